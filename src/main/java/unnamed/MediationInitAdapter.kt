/*
 * Starts the Google Mobile Ads SDK once and builds the ad loaders that depend on it. load() adds
 * each caller's callback to a shared list, marks the shared state as loaded, then calls
 * MobileAds.initialize and schedules a timeout. onSdkInitialized logs each adapter's status,
 * records an event and calls cancelAll; the timeout instead records an event through initDeferred.
 * If an exception is thrown in that sequence, the caller gets a FailureResult with code 315.
 * createAd picks a loader class by the context's ad type.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.Locale

class MediationInitAdapter : AdManager(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) {
    companion object {
        @JvmField
        val appIdExtraKey = StringDecoder5.decode(byteArrayOf(), byteArrayOf())

        private fun fillAppParams(appId: Any?, config: AdConfiguration, editor: TrackableEvent) {
            // The app id goes into a one-field JSON string, so appId "abc" gives
            // {"google_app_id":"abc"}, and a null appId gives {"google_app_id":"null"}, because
            // Kotlin templates render null as the text null.
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = """{"google_app_id":"$appId"}"""
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adUnitId
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adFormat
        }

        /**
         * Runs from the timeout scheduled in load(), recording an event with the fillTestParams
         * fields.
         */
        private fun initDeferred(adapter: MediationInitAdapter, appId: Any?, config: AdConfiguration) {
            adapter.logEvent(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) {
                fillTestParams(appId, config, it)
            }
        }

        /**
         * Completion listener passed to MobileAds.initialize; it receives the per-adapter status
         * map.
         */
        private fun onSdkInitialized(adapter: MediationInitAdapter, appId: Any?, config: AdConfiguration, status: InitializationStatus) {
            val statusMap: Map<String, AdapterStatus> = status.adapterStatusMap
            for (id in statusMap.keys) {
                val adapterStatus: AdapterStatus? = statusMap[id]
                // A missing status entry logs an empty name instead of throwing.
                val statusName = adapterStatus?.initializationState?.toString() ?: ""
                AdLogger.info(StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "AdmobMediation SDK statusName=" + statusName + " " +
                        String.format(Locale.US, StringDecoder5.decode(byteArrayOf(), byteArrayOf()), id, adapterStatus?.description, adapterStatus?.latency))
            }
            AdLogger.info(StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "[initialize]AdmobMediation SDK init success version:" + MobileAds.getVersion())
            adapter.logEvent(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) {
                fillAppParams(appId, config, it)
            }
            // Called only after the event is logged, so the event is recorded before cancelAll
            // runs.
            adapter.cancelAll()
        }

        private fun fillTestParams(appId: Any?, config: AdConfiguration, editor: TrackableEvent) {
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = """{"google_app_id":"$appId"}"""
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adUnitId
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adFormat
            // Same three fields as fillAppParams, plus one key whose value is fixed rather than
            // taken from the arguments.
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        }

        private fun fillErrorParams(appId: Any?, config: AdConfiguration, reason: String, editor: TrackableEvent) {
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = """{"google_app_id":"$appId"}"""
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adUnitId
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = config.adFormat
            // The reason is the caught exception's message, or an empty string when it had none.
            editor[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = reason
        }
    }

    override fun load(ctx: Context, config: AdRequest2, callback: (AdAdapterBase) -> Unit) {
        super.load(ctx, config, callback)
        val appId = config.extras[appIdExtraKey]
        try {
            // The callback is registered before the state check, so a load that arrives while
            // initialization is pending still queues its callback without starting a second
            // initialization.
            getCallbacks().add(callback)
            // Only the first load that sees a state other than stateLoaded initializes; later
            // calls just log.
            if (state.get() != AdPlatform.stateLoaded) {
                state.set(AdPlatform.stateLoaded)
                AdLogger.info(StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "[initialize]AdmobMediation start initialize thread=" + Thread.currentThread().name)
                // The SDK completion listener and the timeout are both registered, and either may
                // run first.
                MobileAds.initialize(ctx) { onSdkInitialized(this, appId, config, it) }
                scheduleTimeout {
                    initDeferred(this, appId, config)
                }
            } else {
                AdLogger.info(StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            val msg = e.message ?: ""
            AdLogger.error(StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "[initialize]AdmobMediation sdk init error: " + msg)
            logEvent(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) {
                fillErrorParams(appId, config, msg, it)
            }
            // Only this call's callback receives the failure, with error code 315 and the message.
            cancelAndRun(callback, FailureResult(AdError2(315, msg)))
        }
    }

    override fun createAd(ctx: AdContext, placementId: String): AbstractAdLoader? {
        // An ad type that matches no branch gives null, so callers must handle a missing loader.
        return when (ctx.adType) {
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) -> {
                BannerAdAdapter(ctx, placementId, this)
            }
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) -> {
                AdmobInterstitial(ctx, placementId, this)
            }
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) -> {
                AdmobRewardedAd(ctx, placementId, this)
            }
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) -> {
                NativeAdController(ctx, placementId, this)
            }
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) -> {
                AppOpenAdProvider(ctx, placementId, this)
            }
            else -> null
        }
    }
}
