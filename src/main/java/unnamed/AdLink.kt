/*
 * A value pair naming the experiment group and experiment id of a zone's config, read through two
 * getters.
 */
package unnamed

/** The A/B experiment a zone's ad config belongs to. */
class AdLink(private val groupId: String, private val experimentId: String) {
    fun groupId(): String = groupId

    fun experimentId(): String = experimentId
}
