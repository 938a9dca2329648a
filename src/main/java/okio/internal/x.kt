package okio.internal

/** Listener of network changes ([unnamed.NetworkStatusMonitor]). */
interface x {
    fun onResult(isConnect: Boolean, networkType: String?)
}
