/*
 * Callback interface that receives the server's attribution once it arrives.
 */
package unnamed

/** Told of the attribution the app's server answers. */
interface AttributionListener {
    fun onServerAttrSuccess(attribution: AttributionJson)
}
