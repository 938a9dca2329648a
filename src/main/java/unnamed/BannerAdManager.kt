/*
 * Routes string-keyed bridge commands to ad objects of four kinds, each kept per position id. Each
 * ad is built the first time it is needed, from an ad id read from preferences, and then cached by
 * position. Most actions try the kinds in a fixed order (FirstAd, ThirdAd, SecondAd, BannerAd),
 * and the first kind whose ad exists for that position handles the call. putBoolean and getBoolean
 * are the entry points, and most work is handed to ExecutorHub, so callers return before the ad
 * acts. Banners draw into one FrameLayout per position, held in a shared root layout on the
 * activity's decor view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 横幅广告管理器，处理横幅广告的预加载和展示
 */
class BannerAdManager : ValueAccessor, ActivityListener {

    // 根容器
    private var rootLayout: FrameLayout? = null
    // 内容容器，每个广告位置一个
    private val bannerContainers = mutableMapOf<Int, FrameLayout>()

    // Activity 引用
    private var activityRef: WeakReference<Activity>? = null

    // 横幅广告缓存
    private val bannerAds = mutableMapOf<Int, BannerAd>()
    // 第一种广告缓存
    private val firstAds = mutableMapOf<Int, FirstAd>()
    // 第二种广告缓存
    private val secondAds = mutableMapOf<Int, SecondAd>()
    // 第三种广告缓存
    private val thirdAds = mutableMapOf<Int, ThirdAd>()

    private val unusedDataMap = mutableMapOf<Any?, Any?>()
    private val unusedAdMap = mutableMapOf<Any?, Any?>()

    private val keyString = StringDecoder5.decode(byteArrayOf(), byteArrayOf())

    // ActivityListener 相关方法
    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        // Only a weak reference is kept, so the manager does not hold the activity alive; once it
        // is cleared, getCurrentActivity falls back to ActivityTracker.
        activityRef = WeakReference(activity)
    }

    // The cached ads were made for this activity: they go with it, and the next one makes its own.
    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        // The identity check makes the destroy of any other activity a no-op. bannerContainers and
        // rootLayout are kept, so the containers are reused and ensureRootLayout moves the root
        // onto the next activity's decor view.
        if (activityRef?.get() === activity) {
            firstAds.clear()
            bannerAds.clear()
            secondAds.clear()
            thirdAds.clear()
        }
    }

    /**
     * 加载广告（异步）
     */
    @Synchronized
    private fun loadAdAsync(posId: Int, adInfo: String) {
        // @Synchronized covers only the submission. The block runs later on ExecutorHub, where
        // each getOrCreate call takes the lock itself. Once one kind is found and loaded, the
        // kinds after it are never looked up, so they are not created.
        ExecutorHub.execute {
            try {
                // 根据广告类型加载不同的广告
                val adFirst = getOrCreateFirstAd(posId)
                if (adFirst != null) {
                    adFirst.load()
                    return@execute
                }
                
                val adThird = getOrCreateThirdAd(posId)
                if (adThird != null) {
                    adThird.load()
                    return@execute
                }
                
                val adSecond = getOrCreateSecondAd(posId)
                if (adSecond != null) {
                    adSecond.load()
                    return@execute
                }
                
                val adBanner = getOrCreateBannerAd(posId)
                adBanner?.load()
                return@execute
            } catch (e: Exception) {
                // Errors from creating or loading an ad are printed and logged, never rethrown, so
                // the bridge sees no failure.
                e.printStackTrace()
                AppLogger.instance.logBridgeDebug(TAG, "loadAd error: ${e.message}")
            }
        }
    }

    /**
     * 检查广告是否就绪
     */
    private fun queryAdState(posId: Int, isRecover: Boolean): Boolean {
        // Runs on the caller's thread, so this lookup may create and cache an ad as a side effect.
        // If no kind has an ad for posId, the answer is false.
        val adFirst = getOrCreateFirstAd(posId)
        if (adFirst != null) {
            return adFirst.queryState(isRecover)
        }
        
        val adThird = getOrCreateThirdAd(posId)
        if (adThird != null) {
            return adThird.queryState(isRecover)
        }
        
        val adSecond = getOrCreateSecondAd(posId)
        if (adSecond != null) {
            return adSecond.queryState(isRecover)
        }
        
        val adBanner = getOrCreateBannerAd(posId)
        return adBanner?.queryState(isRecover) ?: false
    }

    /**
     * 显示广告
     */
    private fun showAdAndReturn(posId: Int, adInfo: String?): Boolean {
        // Returns true as soon as the show is queued, so the result does not say whether anything
        // was shown; failures end in the catch below.
        AppLogger.instance.logBridgeDebug(TAG, "showAd: $posId")
        
        // 根据广告类型显示不同的广告
        ExecutorHub.execute {
            try {
                // 尝试显示第一种广告
                val adFirst = getOrCreateFirstAd(posId)
                if (adFirst != null) {
                    val params = createAdParams(adInfo)
                    adFirst.show(params)
                    return@execute
                }
                
                // 尝试显示第三种广告
                val adThird = getOrCreateThirdAd(posId)
                if (adThird != null) {
                    val params = createAdParams(adInfo)
                    adThird.show(params)
                    return@execute
                }
                
                // 尝试显示第二种广告
                val adSecond = getOrCreateSecondAd(posId)
                if (adSecond != null) {
                    val params = createAdParams(adInfo)
                    adSecond.contains(params)
                    return@execute
                }
                
                // 显示横幅广告
                val adBanner = getOrCreateBannerAd(posId)
                if (adBanner != null) {
                    // adInfo is read twice: as raw JSON that attachBannerContainer uses for
                    // placement, and as AdData for the ad. Invalid JSON throws here and is caught
                    // below.
                    val adParams = if (TextUtils.isEmpty(adInfo)) null else JSONObject(adInfo!!)
                    val params = createAdParams(adInfo)
                    // setBannerVisible queues a separate task, so its visibility change is not
                    // ordered against the showIn call below.
                    setBannerVisible(posId, true, params)
                    val container = attachBannerContainer(posId, adParams)
                    adBanner.showIn(container, params)
                    return@execute
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.instance.logBridgeDebug(TAG, "showAd: $posId ,${e.message}")
            }
        }
        return true
    }

    /**
     * 通知广告页面展示
     */
    @Synchronized
    fun notifyPageShowWithData(posId: Int, adInfo: String?) {
        AppLogger.instance.logBridgeDebug(TAG, "adPageShow: $posId")
        
        // Unlike load and show, this task has no catch, so an exception from creating the ad or
        // from onPageShowWithData reaches ExecutorHub.
        ExecutorHub.execute {
            // 优先尝试第一种广告
            val adFirst = getOrCreateFirstAd(posId)
            if (adFirst != null) {
                val params = createAdParams(adInfo)
                adFirst.onPageShowWithData(params)
                return@execute
            }
            
            // 其次尝试第三种广告
            val adThird = getOrCreateThirdAd(posId)
            if (adThird != null) {
                val params = createAdParams(adInfo)
                adThird.onPageShowWithData(params)
                return@execute
            }
            
            // 再尝试第二种广告
            val adSecond = getOrCreateSecondAd(posId)
            if (adSecond != null) {
                val params = createAdParams(adInfo)
                adSecond.onPageShowWithData(params)
                return@execute
            }
            
            // 最后尝试横幅广告
            val adBanner = getOrCreateBannerAd(posId)
            if (adBanner != null) {
                val params = createAdParams(adInfo)
                adBanner.onPageShowWithData(params)
                return@execute
            }
        }
    }

    /**
     * 创建广告参数对象
     */
    fun createAdParams(jsonStr: String?): AdData {
        // A fresh AdData is built on every call, so no params object is shared between ads or
        // calls.
        return AdData().setParams(jsonStr)
    }

    /**
     * 延迟加载并显示横幅广告
     */
    @Synchronized
    private fun loadAndShowLater(posId: Int, adInfo: String?) {
        AppLogger.instance.logBridgeDebug(TAG, "load to show banner:$posId, string:$adInfo")
        
        // The activity is checked only when scheduling. It may finish during the 2000 ms delay,
        // and the task does not check again.
        if (!isActivityFinished()) {
            ExecutorHub.executeDelayed({
                try {
                    // 加载横幅
                    val adBanner = getOrCreateBannerAd(posId) ?: return@executeDelayed
                    val adParams = if (TextUtils.isEmpty(adInfo)) null else JSONObject(adInfo!!)
                    // Only a nested object of adInfo reaches the ad as params. If that object is
                    // missing or adInfo is empty, the params get an empty string.
                    val posParams = adParams?.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))?.toString() ?: ""
                    // The container is attached before the state check, so adParams places it both
                    // when the ad is shown at once and when it is loaded into it.
                    val container = attachBannerContainer(posId, adParams)
                    val params = AdData()
                    params.setParams(posParams)
                    // A ready ad is shown right away; otherwise loadIn starts loading into the
                    // same container. getBannerContainer(posId) returns the very object
                    // attachBannerContainer returned, since both read bannerContainers.
                    if (adBanner.queryState(false)) {
                        adBanner.showIn(getBannerContainer(posId), params)
                        return@executeDelayed
                    }
                    adBanner.loadIn(container, params)
                } catch (e: Exception) {
                    AppLogger.instance.logBridgeDebug(TAG, "load to show banner error: ${e.message}")
                }
            }, 2000)
        } else {
            AppLogger.instance.logBridgeDebug(TAG, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 设置广告可见性
     */
    private fun setBannerVisible(posId: Int, isVisible: Boolean, adData: AdData?) {
        AppLogger.instance.logBridgeDebug(TAG, "setBannerVisible: $isVisible params=$adData")
        
        // The callbacks run before the visibility change: onVisible before the container is shown,
        // onHidden before it turns INVISIBLE. INVISIBLE keeps the container's space in the root,
        // unlike GONE.
        ExecutorHub.execute {
            try {
                val adBanner = getOrCreateBannerAd(posId)
                // getBannerContainer creates a detached container if none exists yet, so hiding a
                // position that was never shown just sets state on an unattached view.
                val container = getBannerContainer(posId)
                
                if (isVisible) {
                    container.requestFocus()
                    adBanner?.onVisible(adData)
                } else {
                    adBanner?.onHidden(adData)
                }
                
                container.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
                
                val isContainerVisible = container.visibility == View.VISIBLE
                AdLogger.log(TAG, "banner container: ${container.hashCode()} visible=$isContainerVisible")
            } catch (e: Exception) {
                AppLogger.instance.logBridgeDebug(TAG, "setBannerVisible: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取或创建第一种广告
     */
    @Synchronized
    private fun getOrCreateFirstAd(posId: Int): FirstAd? {
        // If the activity is missing or the id is empty, this returns null and caches nothing, so
        // the next call tries again. A cached ad is returned as is until onDestroy clears the map.
        return if (firstAds.containsKey(posId)) {
            firstAds[posId]
        } else {
            val activity = getCurrentActivity()
            val adId = readAdIdFromCache(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), posId)
            if (activity != null && adId.isNotEmpty()) {
                val ad = FirstAd(activity, adId)
                // Each ad gets its own EventTracker bound to posId.
                val tracker = EventTracker(posId)
                ad.setEventTracker(tracker)
                firstAds[posId] = ad
                ad
            } else {
                null
            }
        }
    }

    /**
     * 获取或创建横幅广告
     */
    @Synchronized
    private fun getOrCreateBannerAd(posId: Int): BannerAd? {
        return if (bannerAds.containsKey(posId)) {
            bannerAds[posId]
        } else {
            // Same create-and-cache rule as getOrCreateFirstAd; here the id is read before the
            // activity.
            val adId = readAdIdFromCache(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), posId)
            val activity = getCurrentActivity()
            if (activity != null && adId.isNotEmpty()) {
                val ad = BannerAd(activity, adId)
                val tracker = EventTracker(posId)
                ad.setEventTracker(tracker)
                bannerAds[posId] = ad
                ad
            } else {
                null
            }
        }
    }

    /**
     * 获取或创建第二种广告
     */
    @Synchronized
    private fun getOrCreateSecondAd(posId: Int): SecondAd? {
        return if (secondAds.containsKey(posId)) {
            secondAds[posId]
        } else {
            val activity = getCurrentActivity()
            val adId = readAdIdFromCache(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), posId)
            if (activity != null && adId.isNotEmpty()) {
                val ad = SecondAd(activity, adId)
                // Of the four kinds, only SecondAd gets an AdEventReporter rather than an
                // EventTracker.
                val reporter = AdEventReporter(posId)
                ad.setEventReporter(reporter)
                secondAds[posId] = ad
                ad
            } else {
                null
            }
        }
    }

    /**
     * 获取或创建第三种广告
     */
    @Synchronized
    private fun getOrCreateThirdAd(posId: Int): ThirdAd? {
        return if (thirdAds.containsKey(posId)) {
            thirdAds[posId]
        } else {
            val activity = getCurrentActivity()
            val adId = readAdIdFromCache(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), posId)
            if (activity != null && adId.isNotEmpty()) {
                // Same create-and-cache rule as getOrCreateFirstAd, with an EventTracker bound to
                // posId.
                val ad = ThirdAd(activity, adId)
                val tracker = EventTracker(posId)
                ad.setEventTracker(tracker)
                thirdAds[posId] = ad
                ad
            } else {
                null
            }
        }
    }

    /**
     * 解析广告额外信息
     */
    @Synchronized
    private fun parseAdExtras(posId: Int, jsonStr: String?) {
        ExecutorHub.execute {
            // An empty or null string ends the task quietly. Invalid JSON throws out of the task,
            // since nothing here catches it.
            if (TextUtils.isEmpty(jsonStr)) return@execute
            
            JSONObject(jsonStr!!)
            synchronized(this) {
            }
        }
    }

    /**
     * 从缓存读取广告ID
     */
    @Synchronized
    private fun readAdIdFromCache(keyStr: String, posId: Int): String {
        // The read holds the lock on the EventHub2 class object as well as this one, which
        // serialises it with any code that locks the same class.
        synchronized(EventHub2::class.java) {
            val prefs = AppInfoProvider.prefsHelper.readPrefs(getAppContext())
            // The key is the position id, an underscore, then keyStr; posId 3 gives "3_" followed
            // by keyStr.
            val prefKey = "$posId" + "_" + keyStr
            // A null prefs object and a missing key both end as an empty string, and every caller
            // treats that as no ad for the position.
            val adId = prefs?.optString(prefKey) ?: ""
            if (adId.length <= 0) {
                return ""
            } else {
                AdLogger.log(TAG, "$posId" + "_" + keyStr)
                return adId
            }
        }
    }

    /**
     * Activity 不存在或正在结束时返回 true
     */
    private fun isActivityFinished(): Boolean {
        return activityRef?.get()?.isFinishing ?: true
    }

    /**
     * 获取当前Activity
     */
    private fun getCurrentActivity(): Activity? {
        // The weak reference wins. ActivityTracker is asked only when the reference is null or
        // cleared.
        var activity = if (activityRef != null) activityRef!!.get() else null
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity()
        }
        return activity
    }

    /**
     * 获取应用上下文
     */
    private fun getAppContext(): Context {
        return ActivityTracker.getContext()
    }

    /**
     * 创建根布局
     */
    private fun ensureRootLayout() {
        val activity = if (activityRef != null) activityRef!!.get() else null
        // With no activity or decor view, nothing is attached and rootLayout stays as it was.
        // attachBannerContainer then adds into the existing root, or does nothing if there is
        // none.
        val decorView = activity?.window?.decorView as? ViewGroup ?: return
        // This is a reference check: the root is added again only when it is not already a child
        // of this decor view, as after a new activity. It is first removed from its old parent,
        // because a view may have only one parent.
        if (rootLayout?.parent !== decorView) {
            val context = getAppContext()
            (rootLayout?.parent as? ViewGroup)?.removeView(rootLayout)
            // The same FrameLayout is kept across activities, built with the application context,
            // so its banner children move with it.
            rootLayout = rootLayout ?: FrameLayout(context)
            
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            decorView.addView(rootLayout, layoutParams)
        }
    }

    /**
     * 获取广告容器
     */
    private fun getBannerContainer(posId: Int): FrameLayout {
        // There is one container per posId. Each is made with the application context and kept for
        // the life of the manager.
        var container = bannerContainers[posId]
        if (container == null) {
            container = FrameLayout(getAppContext())
            bannerContainers[posId] = container
        }
        return container
    }

    /**
     * 广告容器添加到根布局
     */
    private fun attachBannerContainer(posId: Int, adParams: JSONObject?): FrameLayout {
        // The default is full width and 50 dp high. With no adParams the gravity stays
        // unspecified, which FrameLayout treats as top-start.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(50f)
        )
        
        adParams?.let {
            // 是否显示在顶部
            val isTop = it.optBoolean(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            
            // 边距
            val left = it.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            val right = it.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            val top = it.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            val bottom = it.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            
            // Negative margins are clamped to 0: a left of -8 becomes 0, while 12 stays 12.
            // Missing keys already read as 0 through optInt.
            val l = if (left < 0) 0 else left
            val r = if (right < 0) 0 else right
            val t = if (top < 0) 0 else top
            val b = if (bottom < 0) 0 else bottom
            
            // If isTop is false or absent (optBoolean gives false), the banner goes to the bottom,
            // centred horizontally.
            val gravityVertical = if (isTop) Gravity.TOP else Gravity.BOTTOM
            val gravity = Gravity.CENTER_HORIZONTAL or gravityVertical
            
            layoutParams.leftMargin = l
            layoutParams.rightMargin = r
            layoutParams.topMargin = t
            layoutParams.bottomMargin = b
            layoutParams.gravity = gravity
        }
        
        val container = getBannerContainer(posId)
        ensureRootLayout()
        // Removing first lets the same container be added again with new layout params. Adding a
        // view that already has a parent would throw.
        rootLayout?.removeView(container)
        rootLayout?.addView(container, layoutParams)
        return container
    }

    /**
     * 关闭广告
     */
    private fun closeAd(posId: Int) {
        // Only the banner kind is closed. If no banner is cached but an id is stored, this lookup
        // creates a BannerAd just to close it.
        ExecutorHub.execute {
            val adBanner = getOrCreateBannerAd(posId)
            if (adBanner != null) {
                adBanner.close()
                return@execute
            }
        }
    }

    override fun putBoolean(key: String, id: Int, value: Boolean, adInfo: String?) {
        AppLogger.instance.logBridgeDebug(TAG, "Do() - key: $key, intValue:$id, strValue:$adInfo")
        
        // Keys match case-insensitively, the first match wins, and unknown keys are ignored. value
        // is used only by the visibility key. For load and select, a null adInfo becomes an empty
        // string; the extras key runs only when adInfo is non-null.
        when {
            key.equals(StringConstants.constant58, ignoreCase = true) -> loadAdAsync(id, adInfo ?: "")
            key.equals(StringConstants.constant59, ignoreCase = true) -> onAdSelected(id, adInfo ?: "")
            key.equals(StringConstants.constant61, ignoreCase = true) -> notifyPageShowWithData(id, adInfo)
            key.equals(StringConstants.constant62, ignoreCase = true) -> notifyPageShow(id, adInfo)
            key.equals(StringConstants.constant66, ignoreCase = true) -> setBannerVisible(id, value, createAdParams(adInfo))
            key.equals(StringConstants.constant67, ignoreCase = true) -> adInfo?.let { parseAdExtras(id, adInfo) }
            key.equals(StringConstants.constant65, ignoreCase = true) -> closeAd(id)
        }
    }

    override fun getBoolean(key: String, intValue: Int, strValue: String?): Boolean? {
        AppLogger.instance.logBridgeDebug(TAG, "Is() - key: $key, intValue:$intValue, strValue:$strValue")
        
        // Keys this method does not handle return null, so callers can tell "not handled" from
        // false. The two state keys differ only in isRecover: true for constant63, false for
        // constant60.
        return when {
            key.equals(StringConstants.constant63, ignoreCase = true) -> queryAdState(intValue, true)
            key.equals(StringConstants.constant60, ignoreCase = true) -> queryAdState(intValue, false)
            key.equals(StringConstants.constant64, ignoreCase = true) -> showAdAndReturn(intValue, strValue)
            else -> null
        }
    }

    /**
     * 上报广告页面展示事件
     * @param posId 广告位置ID
     * @param adInfo 广告信息
     */
    @Synchronized
    fun notifyPageShow(posId: Int, adInfo: String?) {
        AppLogger.instance.logBridgeDebug(TAG, "adPageShow: $posId")
        
        // The chain moves to the next kind whenever the expression before ?: is null. That happens
        // when the ad is missing, and also whenever onPageShow itself yields null.
        ExecutorHub.execute {
            val adFirst = getOrCreateFirstAd(posId)
            adFirst?.onPageShow(createAdParams(adInfo))
                ?: getOrCreateThirdAd(posId)?.onPageShow(createAdParams(adInfo))
                ?: getOrCreateSecondAd(posId)?.onPageShow(createAdParams(adInfo))
                ?: getOrCreateBannerAd(posId)?.onPageShow(createAdParams(adInfo))
        }
    }

    /**
     * 广告被选中回调
     * @param posId 广告位置ID
     * @param adInfo 广告信息
     */
    private fun onAdSelected(posId: Int, adInfo: String?) {
        AppLogger.instance.logBridgeDebug(TAG, "$posId")
        
        // The order here differs from the other dispatchers: SecondAd first, then FirstAd and
        // ThirdAd. A banner is not acted on here; its show is deferred through loadAndShowLater.
        ExecutorHub.execute {
            // 优先尝试第二种广告
            val adSecond = getOrCreateSecondAd(posId)
            if (adSecond != null) {
                val params = createAdParams(adInfo)
                adSecond.put(params)
                return@execute
            }
            
            // 其次尝试第一种广告
            val adFirst = getOrCreateFirstAd(posId)
            if (adFirst != null) {
                val params = createAdParams(adInfo)
                adFirst.sendData(params)
                return@execute
            }
            
            // 再尝试第三种广告
            val adThird = getOrCreateThirdAd(posId)
            if (adThird != null) {
                val params = createAdParams(adInfo)
                adThird.sendData(params)
                return@execute
            }
            
            // 最后尝试横幅广告
            val adBanner = getOrCreateBannerAd(posId)
            if (adBanner != null) {
                // adBanner only checks that a banner exists; loadAndShowLater looks it up again
                // after its 2000 ms delay.
                loadAndShowLater(posId, adInfo)
                return@execute
            }
        }
    }

    companion object {
        /**
         * Used as the tag for every AppLogger and AdLogger call in this class.
         */
        private val TAG = StringConstants.constant01
    }
}
