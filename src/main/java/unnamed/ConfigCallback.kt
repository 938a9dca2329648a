/*
 * Receives the A/B config fetch's outcome, either the parsed entity data or an error code and
 * message, plus the server's timestamp and channel callback notices.
 */
package unnamed

import okio.internal.AbEntity

/** Results of the A/B config request, and the app callbacks bound to them. */
interface ConfigCallback {
    fun onSuccess(cache: AbEntity.AbEntityData)

    fun onFailed(errorCode: String?, message: String)

    fun serverTime(timestamp: Long)

    fun onBind(callback: ChannelCallback)

    fun onUnbind(callback: ChannelCallback)

    fun onEvent(callback: ChannelCallback)
}
