/*
 * Records ad revenue events, stamps each with hour and day counts taken from the activation
 * manager, stores them on the IO dispatcher, then notifies listeners on the main dispatcher.
 * initialize must run before onAdEvent does anything. It creates the activation manager and the
 * revenue store once, and it fills any unset pending config on every call. The query methods read
 * sums, counts or one record from the store. They return 0, 0.0 or null until the store exists
 * instead of failing on the lateinit field. Listeners live in a copy-on-write list, so notifying
 * them never conflicts with concurrent adds.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告收益追踪SDK主类
 * 负责SDK的全局初始化和对外接口管理
 */
object AdRevenueTracker {
    private lateinit var settings: ActivationManager
    private lateinit var sdk: RevenueStore
    /**
     * Set only after both lateinit fields are assigned, so onAdEvent can rely on it alone before
     * touching settings and sdk.
     */
    private val initialized = AtomicBoolean(false)
    private val scope = CoroutineScopes.createScope(
        CoroutineUtils.defaultDispatcher() + CoroutineJobs.newJob()
    )
    
    /**
     * Copy-on-write lets forEach iterate a snapshot on any thread while other threads add or
     * remove listeners.
     */
    val listeners: MutableList<AdEventListener> = CopyOnWriteArrayList()

    // 状态查询
    @JvmStatic
    fun isReady(): Boolean = ::settings.isInitialized && settings.isActivated

    @JvmStatic
    fun getLastUpdateTime(): Long = if (::settings.isInitialized) settings.activationTime else 0
    
    /**
     * 添加广告收益监听器
     *
     * @param listener 要添加的监听器实例
     */
    @JvmStatic
    fun addListener(listener: AdEventListener) {
        // Skips duplicates so the same listener is not notified twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 上报广告收益数据
     * 
     * @param entry 广告收益数据实体，包含广告平台信息、网络信息、价格信息和时间戳等
     * 如果SDK未激活，只记录日志并通知监听器
     */
    fun onAdEvent(entry: Label) {
        // Events arriving before initialize are dropped, and listeners are not notified.
        if (!initialized.get()) return
        if (settings.isActivated) {
            val currentTime = System.currentTimeMillis()
            // Adding 1 makes both counts start at 1, so a returned 0 is stored as hour 1 and day
            // 1.
            val hoursDiff = settings.remainingTime(currentTime, TimeUnit.HOURS) + 1
            val daysDiff = settings.remainingTime(currentTime, TimeUnit.DAYS) + 1
            val timedEntry = TimedRecord(entry, hoursDiff, daysDiff)
            // The insert runs off the main thread, and only the logging and listener callbacks
            // switch back to the main dispatcher.
            CoroutineLauncher.launch(scope, CoroutineUtils.ioDispatcher()) {
                val ok = sdk.insert(timedEntry)

                CoroutineLauncher.withContext(CoroutineUtils.mainDispatcher()) {
                    if (ok) {
                        DebugLog.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "successful:type=${entry.title},mediationName=${entry.name},mediation=${entry.code},networkName=${entry.tag},network=${entry.tagCode},revenue=${entry.revenue}${entry.source},time=${entry.timestamp},placement=${entry.note},day=${daysDiff},hour=${hoursDiff}")
                    } else {
                        DebugLog.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    // Listeners are notified whether or not the insert succeeded.
                    listeners.forEach { it.onAdEvent(entry) }
                }
            }
        } else {
            DebugLog.warn(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "failed when not activated:type=${entry.title},mediationName=${entry.name},mediation=${entry.code},networkName=${entry.tag},network=${entry.tagCode},revenue=${entry.revenue}${entry.source},time=${entry.timestamp},placement=${entry.note}")

            // Without activation nothing is stored, but listeners still receive the event, on the
            // caller's thread.
            listeners.forEach { it.onAdEvent(entry) }
        }
    }

    /**
     * 应用外部传入的配置信息
     *
     * @param config API请求配置信息，包含基础包、广告包等信息
     * 仅在对应值尚未设置时使用config中的值
     */
    private fun applyConfig(config: ApiRequest) {
        // A value of 0 or an empty string counts as unset, so a value set by an earlier call is
        // never overwritten by later config.
        if (settings.pendingBaseCode == 0) {
            settings.pendingBaseCode = config.baseCode()
        }
        if (settings.pendingBaseName.isEmpty()) {
            settings.pendingBaseName = config.baseName()
        }
        if (settings.pendingAdsCode == 0) {
            settings.pendingAdsCode = config.adsCode()
        }
        if (settings.pendingAdsName.isEmpty()) {
            settings.pendingAdsName = config.adsName()
        }
    }

    /**
     * 手动触发激活
     * 
     * 仅在设置已初始化时调用激活
     */
    fun flush() {
        // Calling this before initialize does nothing.
        if (::settings.isInitialized) {
            settings.activate()
        }
    }

    /**
     * 查询指定时间范围内的广告收益总和
     */
    @JvmStatic
    fun queryDouble(
        startTime: Long,
        endTime: Long,
        vararg adFormatFilter: String
    ): Double {
        // Guarding on the lateinit field makes queries before initialize return 0.0 rather than
        // throw.
        if (!::sdk.isInitialized) return 0.0
        return sdk.sumRevenue(startTime, endTime, *adFormatFilter)
    }

    /**
     * 查询指定时间范围内的广告展示次数
     */
    @JvmStatic
    fun queryInt(
        startTime: Long,
        endTime: Long,
        vararg adFormatFilter: String
    ): Int {
        if (!::sdk.isInitialized) return 0
        return sdk.count(startTime, endTime, *adFormatFilter)
    }

    /**
     * 获取指定时间范围内的一条收益记录
     */
    @JvmStatic
    fun queryAd(startTime: Long, endTime: Long): Label? {
        if (!::sdk.isInitialized) return null
        return sdk.findRecord(startTime, endTime)
    }

    /**
     * 获取SDK内置的常量字符串
     */
    fun getConstant(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Synchronization plus the flag means concurrent first calls create only one manager and one
     * store.
     */
    @Synchronized
    fun initialize(context: Context, options: ApiRequest) {
        if (!initialized.get()) {
            DebugLog.configure(options.logConfig())
            settings = ActivationManager(context)
            sdk = RevenueStore(context)
            initialized.set(true)
        }
        
        // apply config on every call
        applyConfig(options)
    }
}
