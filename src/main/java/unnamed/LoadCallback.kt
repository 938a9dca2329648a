/*
 * Gets either the zone's parsed ad config or an error code with its message.
 */
package unnamed

/** Result of a zone's ad-config fetch. */
interface LoadCallback {
    fun onLoadSuccess(config: ZoneAdConfig)

    fun onLoadFailed(code: Int, message: String)
}
