/*
 * Keeps one process-wide list of listeners and tells each of them when a system broadcast reports
 * a connectivity change. init stores the context and registers a ConnectivityReceiver for an
 * action string built at runtime. For each broadcast it handles, the receiver reads the current
 * state from NetworkStateUtils. When the network is up and the AB configuration is stale or
 * missing, it asks for a new one, then calls notifyListeners on the shared instance. Listeners may
 * be added before or after init, but nothing reaches them until init has registered the receiver.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList
import okio.internal.AbConfigAccess
import okio.internal.G
import okio.internal.NetworkChangeListener

class NetworkStatusMonitor private constructor() {
    /**
     * Copy-on-write, so notifyListeners can iterate while other threads add listeners; each add
     * copies the list.
     */
    private val listeners = CopyOnWriteArrayList<NetworkChangeListener>()

    // BroadcastReceiver for network changes
    private var receiver: ConnectivityReceiver? = null
    private var appContext: Context? = null

    // --------------------- 初始化-------------------------

    fun init(context: Context): NetworkStatusMonitor {
        // Must be set before registerReceiver, which dereferences it with !!.
        appContext = context
        registerReceiver()
        return getInstance()
    }

    private fun registerReceiver() {
        val intentFilter =
            IntentFilter(G.a(byteArrayOf(), byteArrayOf()))
        receiver = ConnectivityReceiver()
        appContext!!.registerReceiver(receiver, intentFilter)
    }

    fun addListener(listener: NetworkChangeListener) {
        // Adding a listener that is already present does nothing, so each listener gets one
        // callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyListeners(connected: Boolean, connectType: String?) {
        if (listeners.size > 0) {
            for (networkListener in listeners) {
                networkListener.onResult(connected, connectType)
            }
        }
    }

    class ConnectivityReceiver : BroadcastReceiver() {
        /**
         * True only when the network is already up at construction; then exactly one broadcast is
         * dropped, while a false start processes every broadcast.
         */
        private var skipFirst = NetworkStateUtils.isNetworkConnected()

        init {
            AppLogger.instance.logNetDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                "App start isNetworkOK=" + skipFirst
            )
        }

        override fun onReceive(context: Context, intent: Intent) {
            // App启动时系统会自动执行一次,尝试过滤一下
            if (skipFirst) {
                skipFirst = false
                return
            }

            // State is read fresh from NetworkStateUtils rather than from the intent's extras.
            val isNetworkOK = NetworkStateUtils.isNetworkConnected()
            val netType = NetworkStateUtils.getNetworkTypeName()

            val procedure =
                if (isNetworkOK) G.a(byteArrayOf(), byteArrayOf()) else G.a(byteArrayOf(), byteArrayOf())
            AppLogger.instance.logNetDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                "The network status changes. Procedure:$procedure"
            )
            if (isNetworkOK) {
                val abManager = AbConfigAccess.getInstance()
                // Refetch only when connected and the cached config is expired or absent; for
                // example, being connected with a fresh cached config skips straight to notifying.
                if (abManager.isCacheExpired() || !abManager.hasConfig()) {
                    val reason =
                        if (abManager.isCacheExpired()) G.a(byteArrayOf(), byteArrayOf()) else G.a(byteArrayOf(), byteArrayOf())
                    AppLogger.instance.logNetDebug(
                        G.a(byteArrayOf(), byteArrayOf()),
                        "Network Resume: " + reason + "，request ab"
                    )
                    abManager.fetchIfIdle()
                }
            }
            // Runs for every broadcast that is not dropped, whether connected or not, after any
            // fetchIfIdle call has returned.
            getInstance().notifyListeners(isNetworkOK, netType)
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, and the constructor is private, so every
         * getInstance call returns this one instance.
         */
        private val lazyInstance = lazy { createInstance() }

        private fun createInstance(): NetworkStatusMonitor {
            return NetworkStatusMonitor()
        }

        fun getInstance(): NetworkStatusMonitor {
            return lazyInstance.value
        }
    }

}
