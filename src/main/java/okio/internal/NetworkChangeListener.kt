/*
 * Callback contract with one method, given a connection flag and a nullable network type.
 */
package okio.internal

/** Listener of network changes ([unnamed.NetworkStatusMonitor]). */
interface NetworkChangeListener {
    fun onResult(isConnect: Boolean, networkType: String?)
}
