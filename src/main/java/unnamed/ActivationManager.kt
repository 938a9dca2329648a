/*
 * ActivationManager records a single snapshot of app, base, ads and user version codes and names
 * in a PrefsStore and reports whether and when that snapshot was taken. On construction it reloads
 * any earlier snapshot from storage, and if logging is on it logs it. Callers set the pending base
 * and ads fields, then call activate(), which copies the current values into the active fields,
 * persists them with the companion keys and logs both sets. The pending fields must be set before
 * activate(), because after the first activation later calls change nothing.
 */
package unnamed

import android.content.Context
import java.util.concurrent.TimeUnit

class ActivationManager(context: Context) {
    /**
     * The app code and name are read once, when the manager is constructed, so activate() stores
     * the version that was running when this instance was created.
     */
    private val appCode = DeviceInfo.versionCode(context)
    private val appName = DeviceInfo.versionName(context)
    /**
     * The user code is fixed and is copied into the snapshot with userName; it is never read from
     * storage.
     */
    private val userCode = 10002
    private val userName = decode(byteArrayOf(),
        byteArrayOf())

    /**
     * Every active field below is loaded once from this store, with defaults of false, 0 and ""
     * when a value is absent, so a store with no saved data starts as not activated.
     */
    private val storage = PrefsStore(context, decode(byteArrayOf(),
        byteArrayOf()))
    private var activated = storage.getBoolean(decode(byteArrayOf(),
        byteArrayOf()), false)
    private var activationTimestamp = storage.getLong(decode(byteArrayOf(),
        byteArrayOf()), 0L)

    private var activeAppCode = storage.getInt(decode(byteArrayOf(),
        byteArrayOf()), 0)
    private var activeAdsCode = storage.getInt(decode(byteArrayOf(),
        byteArrayOf()), 0)
    private var activeBaseCode = storage.getInt(decode(byteArrayOf(),
        byteArrayOf()), 0)
    private var activeUserCode = storage.getInt(decode(byteArrayOf(),
        byteArrayOf()), 0)

    private var activeAppName = storage.getString(decode(byteArrayOf(),
        byteArrayOf()), "")
    private var activeAdsName = storage.getString(decode(byteArrayOf(),
        byteArrayOf()), "")
    private var activeBaseName = storage.getString(decode(byteArrayOf(),
        byteArrayOf()), "")
    private var activeUserName = storage.getString(decode(byteArrayOf(),
        byteArrayOf()), "")

    /**
     * The restored snapshot is logged only when logging is enabled and a stored activation was
     * loaded.
     */
    init {
        if (Logger.isEnabled() && activated) {
            Logger.log(decode(byteArrayOf(),
                byteArrayOf()),
                "[activated]user : code = " + activeUserCode + ", name = " + activeUserName
            )
            Logger.log(decode(byteArrayOf(),
                byteArrayOf()),
                "[activated]base : code = " + activeBaseCode + ", name = " + activeBaseName
            )
            Logger.log(decode(byteArrayOf(),
                byteArrayOf()),
                "[activated]ads  : code = " + activeAdsCode + ", name = " + activeAdsName
            )
            Logger.log(decode(byteArrayOf(),
                byteArrayOf()),
                "[activated]app  : code = " + activeAppCode + ", name = " + activeAppName
            )
        }
    }

    /**
     * These fields are plain mutable state with defaults of 0 and "". activate() reads them only
     * on its first effective call.
     */
    var pendingBaseCode: Int = 0
    var pendingAdsCode: Int = 0
    var pendingBaseName: String = ""
    var pendingAdsName: String = ""

    val isActivated: Boolean
        get() = activated

    /**
     * The result is 0 before activation. Otherwise it is endTime minus the activation timestamp,
     * converted from milliseconds by integer division, so it truncates and is negative when
     * endTime comes before activation. Example: with since=1,000 and endTime=5,401,000, HOURS
     * gives 5,400,000/3,600,000 = 1.
     */
    fun remainingTime(endTime: Long, unit: TimeUnit): Long {
        val since = activationTime
        if (since <= 0L) return 0L
        return when (unit) {
            TimeUnit.MILLISECONDS -> endTime - since
            // Units finer than a millisecond would make toMillis(1) return 0 and cause a division
            // by zero, so they return 0 instead.
            TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS -> 0L
            else -> (endTime - since) / unit.toMillis(1L)
        }
    }

    fun activate() {
        // The guard makes activate() one-shot. It is also a no-op when the constructor restored
        // activated=true, so a persisted snapshot is never overwritten here.
        if (!activated) {
            activated = true
            // The timestamp is wall-clock milliseconds, which is the scale remainingTime expects
            // for endTime.
            activationTimestamp = System.currentTimeMillis()

            activeAppCode = appCode
            activeAdsCode = pendingAdsCode
            activeBaseCode = pendingBaseCode
            activeUserCode = userCode

            activeAppName = appName
            activeAdsName = pendingAdsName
            activeBaseName = pendingBaseName
            activeUserName = userName

            // The in-memory fields are updated first, so isActivated and activationTime change
            // even if a later put fails.
            storage.putBoolean(activatedKey, true)
            storage.putLong(activationTimeKey, activationTimestamp)

            storage.putInt(appCodeKey, activeAppCode)
            storage.putInt(baseCodeKey, activeBaseCode)
            storage.putInt(adsCodeKey, activeAdsCode)
            storage.putInt(userCodeKey, activeUserCode)

            storage.putString(appNameKey, activeAppName)
            storage.putString(baseNameKey, activeBaseName)
            storage.putString(adsNameKey, activeAdsName)
            storage.putString(userNameKey, activeUserName)

            // The "current" lines log the source values and the "activate" lines log the copies
            // just stored. At this point both sets hold the same values.
            if (Logger.isEnabled() && activated) {
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[current]user : code = " + userCode + ", name = " + userName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[current]base : code = " + pendingBaseCode + ", name = " + pendingBaseName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[current]ads  : code = " + pendingAdsCode + ", name = " + pendingAdsName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[current]app  : code = " + appCode + ", name = " + appName
                )

                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[activate]user : code = " + activeUserCode + ", name = " + activeUserName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[activate]base : code = " + activeBaseCode + ", name = " + activeBaseName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[activate]ads  : code = " + activeAdsCode + ", name = " + activeAdsName
                )
                Logger.log(decode(byteArrayOf(),
                    byteArrayOf()),
                    "[activate]app  : code = " + activeAppCode + ", name = " + activeAppName
                )
            }
        }
    }

    /**
     * This reports 0 whenever activated is false, whatever timestamp was loaded from storage.
     */
    val activationTime: Long
        get() = if (activated) activationTimestamp else 0L

    companion object Marker {
       @JvmField
       val fallbackKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val activatedKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val appCodeKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val adsCodeKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val baseCodeKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val userCodeKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val appNameKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val adsNameKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val baseNameKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val userNameKey = decode(byteArrayOf(),
            byteArrayOf())

        @JvmField
        val activationTimeKey = decode(byteArrayOf(),
            byteArrayOf())
    }
}
