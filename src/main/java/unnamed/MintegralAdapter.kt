/*
 * Connects the MBridge SDK to the AdManager framework: createAd picks a loader for each ad type,
 * and load starts SDK initialization for a request. load first defers to two adapters looked up in
 * AdapterRegistry, returning early while either is in stateLoaded. On the first call, initSdkOnce
 * registers callbacks on both of them that call load again. Otherwise load checks appId and appKey
 * from the request extras, queues the callback, moves state to stateLoaded and calls the SDK's
 * init, then arms scheduleTimeout. Outcomes reach callbacks through cancelAll or cancelAndRun and
 * are reported through logEvent.
 */
package unnamed

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance holds its own once-only flag and its own last blank config, so both are per
 * adapter, not shared.
 */
class MintegralAdapter : AdManager(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {

    /**
     * Starts true and is flipped to false by the first initSdkOnce, so registry callbacks are
     * registered at most once per instance even though every load calls initSdkOnce.
     */
    @JvmField
    val initPending = AtomicBoolean(true)

    /**
     * Together with lastAppKey, this remembers the pair from the last logged missing-config event.
     * Both start null, so the first blank pair is always logged. For example, a blank appId with
     * key "k" logs once, and an identical next call returns before logEvent.
     */
    @JvmField
    var lastAppId: String? = null
    @JvmField
    var lastAppKey: String? = null

    /**
     * Branches are compared in order against adContext.adType, so the first matching value picks
     * the loader, and an unknown type yields null. Every loader receives this adapter.
     */
    override fun createAd(adContext: AdContext, adUnitId: String): AbstractAdLoader? {
        return when (adContext.adType) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MintegralBannerAd(adContext, adUnitId, this)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MintegralSplashAd(adContext, adUnitId, this)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MBridgeRewardVideoAdapter(adContext, adUnitId, this)
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MBridgeInterstitialAdapter(adContext, adUnitId, this)
            else -> null
        }
    }

    override fun load(context: Context, request: AdRequest2, callback: (AdAdapterBase) -> Unit) {
        // super.load runs first, then initSdkOnce, which only acts on the first call.
        super.load(context, request, callback)
        initSdkOnce(context, request, callback)
        val registeredAdapter = AdapterRegistry.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // If the first registry entry is in stateLoaded, this method neither queues nor answers
        // the callback. A null lookup counts as not ready.
        if (isReady(registeredAdapter)) {
            AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // The same check is made against a second registry entry.
        val otherRegisteredAdapter = AdapterRegistry.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (isReady(otherRegisteredAdapter)) {
            AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // Missing extras become an empty string, so absent and blank values both take the failure
        // branch below.
        val appId = request.extras[StringDecoder.decode(byteArrayOf(), byteArrayOf())]?.toString() ?: ""
        val appKey = request.extras[StringDecoder.decode(byteArrayOf(), byteArrayOf())]?.toString() ?: ""
        try {
            if (appId.isBlank() || appKey.isBlank()) {
                AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The request fails with code 303 before the duplicate check, so the callback is
                // answered on every blank call even when the event is not logged again.
                cancelAndRun(callback, FailureResult(AdError2(303, StringDecoder.decode(byteArrayOf(), byteArrayOf()))))
                // the missing-config event is only reported once per distinct id/key pair
                if (appId == lastAppId && appKey == lastAppKey) return
                lastAppId = appId
                lastAppKey = appKey
                logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { cfg ->
                    cfg.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "{\"mintegral_app_id\":\"$appId\",\"mintegral_app_key\":\"$appKey\"}"
                    )
                    cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.unitId)
                    cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.placementId)
                    cfg.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                return
            }
            getCallbacks().add(callback)
            // an initialization is already running; the queued callback is served when it ends
            if (state.get() == stateLoaded) {
                AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }
            // Setting stateLoaded makes later loads take the early return above until state is
            // reset, as the registry callbacks in initSdkOnce do with stateUnset.
            state.set(stateLoaded)
            AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize]mtg start initialize: appId=$appId")

            // The SDK builds its configuration map from appId and appKey. Any exception from this
            // call or from init lands in the catch below.
            val map: Map<String, String> = MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap(appId, appKey)
            MBridgeSDKFactory.getMBridgeSDK().init(
                map,
                context,
                object : SDKInitStatusListener {
                    // A fresh flag for each init call, so only the first of onInitSuccess or
                    // onInitFail answers callbacks. A second or late call only logs its event.
                    private val initCalled = AtomicBoolean(false)

                    override fun onInitSuccess() {
                        if (initCalled.compareAndSet(false, true)) {
                            AdLogger.i(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                "[initialize]mtg sdk init success version:MAL_16.9.91 ${hashCode()} ${Thread.currentThread().name}"
                            )
                            // Success uses cancelAll, while the failure paths pass this load's own
                            // callback to cancelAndRun.
                            cancelAll()
                        }
                        logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { cfg ->
                            cfg.put(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                "{\"mintegral_app_id\":\"$appId\",\"mintegral_app_key\":\"$appKey\"}"
                            )
                            cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.unitId)
                            cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.placementId)
                        }
                    }

                    override fun onInitFail(errorMsg: String) {
                        if (initCalled.compareAndSet(false, true)) {
                            AdLogger.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize]mtg sdk init failed version:MAL_16.9.91, msg:$errorMsg")
                            // Code 315 is also used by the catch path. Here it carries the SDK's
                            // message.
                            cancelAndRun(callback, FailureResult(AdError2(315, errorMsg)))
                        }
                        logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { cfg ->
                            cfg.put(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                "{\"mintegral_app_id\":\"$appId\",\"mintegral_app_key\":\"$appKey\"}"
                            )
                            cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.unitId)
                            cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.placementId)
                            cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorMsg)
                        }
                    }
                }
            )
            // Armed right after init is requested. Its block only logs an event and answers no
            // callback in this method.
            scheduleTimeout {
                logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { cfg ->
                    cfg.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "{\"mintegral_app_id\":\"$appId\",\"mintegral_app_key\":\"$appKey\"}"
                    )
                    cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.unitId)
                    cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.placementId)
                    cfg.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        } catch (error: Exception) {
            // A null exception message becomes an empty string, so the result and the event still
            // carry text.
            val msg = error.message ?: ""
            AdLogger.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize]mtg sdk init error: $msg")
            cancelAndRun(callback, FailureResult(AdError2(315, msg)))
            logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { cfg ->
                cfg.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "{\"mintegral_app_id\":\"$appId\",\"mintegral_app_key\":\"$appKey\"}"
                )
                cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.unitId)
                cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), request.placementId)
                cfg.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), msg)
            }
        }
    }

    fun initSdkOnce(context: Context, request: AdRequest2, callback: (AdAdapterBase) -> Unit) {
        // compareAndSet lets only one caller through, even if load runs on several threads at
        // once.
        if (initPending.compareAndSet(true, false)) {
            AdLogger.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // retry the load once either registered adapter reports back
            AdapterRegistry.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.addCallback { _ ->
                if (!isInProgress(this@MintegralAdapter)) {
                    AdLogger.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // Only reached while this adapter is in neither stateShown nor stateClosed.
                    // Resetting to stateUnset lets the nested load pass its stateLoaded guard and
                    // start a new init, reusing the context, request and callback of the first
                    // call.
                    state.set(stateUnset)
                    this@MintegralAdapter.load(context, request, callback)
                }
            }
            // The same handler is registered on the second registry entry. A null lookup registers
            // nothing.
            AdapterRegistry.get(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.addCallback { _ ->
                if (!isInProgress(this@MintegralAdapter)) {
                    AdLogger.i(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    state.set(stateUnset)
                    this@MintegralAdapter.load(context, request, callback)
                }
            }
        }
    }

    /**
     * Null counts as not in progress. Only stateShown and stateClosed count as in progress, so
     * stateLoaded or stateUnset allow a reload.
     */
    fun isInProgress(adManager: AdManager?): Boolean {
        if (adManager == null) return false
        val current = adManager.state.get()
        return current == stateShown || current == stateClosed
    }

    /**
     * A null adapter gives null, which never equals stateLoaded, so the result is false.
     */
    fun isReady(adapter: AdManager?): Boolean {
        return adapter?.state?.get() == stateLoaded
    }
}
