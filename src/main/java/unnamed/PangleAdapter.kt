/*
 * Starts the Pangle SDK with an app id read from the ad request's extras, and creates Pangle
 * banner, reward, app-open and interstitial loaders for this adapter. load queues each caller's
 * callback and starts PAGSdk.init only while the shared state is not stateLoaded. Blank ids, init
 * failures and exceptions are returned through cancelAndRun with an error result. The init success
 * callback and isInitialized share initStarted, so whichever sees success first logs its event and
 * the other skips it. Each logEvent call gets a companion builder that fills the event with the
 * app id, placement and slot.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import java.util.concurrent.atomic.AtomicBoolean

class PangleAdapter : AdManager(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) {
    // 保证初始化成功事件只上报一次
    private val initStarted = AtomicBoolean(true)
    /**
     * Last app id seen on the blank-id path; starts empty and is compared there so the init event
     * for a given blank value is logged once.
     */
    private var appId: String = ""

    override fun load(context: Context, adRequest: AdRequest2, callback: (AdAdapterBase) -> Unit) {
        super.load(context, adRequest, callback)
        val config = adRequest.extras[StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )]
        // A missing extra or a null value becomes an empty string, which takes the blank-id path
        // below.
        val sdkAppId = config?.toString() ?: ""

        try {
            if (sdkAppId.isBlank()) {
                AdLogger.debug(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))

                // With appId still at its initial empty value, an id that is exactly empty matches
                // and logs nothing. A whitespace-only id such as a single space differs, so it is
                // stored and logged, and a repeat of it is then skipped.
                if (sdkAppId != appId) {
                    appId = sdkAppId

                    logEvent(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    ) { event -> buildInitPayload(sdkAppId, adRequest, event) }
                }

                // Error code 303 marks a blank app id; the method returns before the callback is
                // queued or init starts.
                val adError = FailureResult(AdError2(
                    303,
                    StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
                ))
                cancelAndRun(callback, adError)
                return
            }

            // The callback is queued before the state check, so a request arriving while init is
            // already running waits on the pending result instead of starting a second init.
            getCallbacks().add(callback)
            if (state.get() ==
                AdPlatform.stateLoaded) {
                AdLogger.debug(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
            )
                return
            }
            // Setting the state before calling PAGSdk.init makes later calls take the early return
            // above, even while init is still running.
            state.set(AdPlatform.stateLoaded)

            AdLogger.debug(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "[initialize]pangle start initialize: appId=$sdkAppId"
            )

            PAGSdk.init(context, buildConfig(sdkAppId), object : PAGSdk.PAGInitCallback {
                override fun success() {
                    AdLogger.debug(
                StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                "[initialize]pangle sdk init success version:" + PAGSdk.getSDKVersion())

                    // Completion is handed to cancelAll on this adapter, and this runs before the
                    // one-time success event.
                    onInitSuccess(this@PangleAdapter)

                    if (initStarted.compareAndSet(true, false)) {
                        logEvent(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) { event ->
                            buildSuccessPayload(sdkAppId, adRequest, event)
                        }
                    }
                }

                override fun fail(code: Int, msg: String?) {
                    AdLogger.debug(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        "[initialize]pangle sdk init failed version:" + PAGSdk.getSDKVersion() + ", code:$code, msg:$msg"
                    )
                    // Only this call's callback is passed to cancelAndRun, with the SDK's code and
                    // with a null message turned into an empty string. Unlike the success event,
                    // the failure event is logged on every failure.
                    cancelAndRun(callback, FailureResult(AdError2(code, msg ?: "")))
                    logEvent(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) { event ->
                        buildFailurePayload(sdkAppId, adRequest, msg, event)
                    }
                }
            })

            // scheduleTimeout receives a block that logs the report event with the same app id and
            // request.
            scheduleTimeout{
                logEvent(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )) { event ->
                    buildReportPayload(sdkAppId,adRequest,event)
                }
            }
        } catch (e: Exception) {
            val message = e.message ?: ""

            AdLogger.error(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "[initialize]pangle sdk init error: $message"
            )
            // Any exception thrown while starting init is reported with code 315 and the exception
            // message, or with an empty message when it has none.
            cancelAndRun(callback, FailureResult(AdError2(315, message)))

            logEvent(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) { event ->
                buildFailurePayload(sdkAppId,adRequest,message,event)
            }

        }
    }

    /**
     * Picks the loader by comparing adType against four fixed values in order; each loader gets
     * this adapter, and an unmatched type yields null.
     */
    override fun createAd(
        adConfiguration: AdContext,
        placementId: String
    ): AbstractAdLoader? {
        when (adConfiguration.adType) {
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) -> {
                return PangleBannerAdapter(adConfiguration, placementId, this)
            }
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) -> {
                return PangleRewardAdapter(adConfiguration, placementId, this)
            }
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) -> {
                return PangleAppOpenAd(adConfiguration, placementId, this)
            }

            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) -> {
                return  PangleInterstitialAdapter(
                    adConfiguration,
                    placementId,
                    this
                )
            }

            else -> return  null
        }
    }

    /**
     * Returns PAGSdk.isInitSuccess as it is; adType and bidResponse are used only for the bidding
     * event.
     */
    override fun isInitialized(adType: String, bidResponse: String): Boolean {
        val initSuccess = PAGSdk.isInitSuccess()
        if (initSuccess) {
            // On success the state is moved to stateShown, regardless of what load last set.
            if (state.get() !=
                AdPlatform.stateShown) {
                // SDK 已初始化时同步状态
                state.set(
                    AdPlatform.stateShown
                )
            }

            // Shares initStarted with the success callback: if this check reaches success first,
            // the bidding event is logged and the later success event is skipped.
            if (initStarted.compareAndSet(true, false)) {
                AdLogger.info(
                    StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
                    StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()))

                logEvent(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) { event ->
                    buildBiddingPayload(adType, bidResponse, event)
                }
            }
        }

        return initSuccess
    }

    /**
     * Debug logging in the SDK is on only when DebugFlags.isEnabled returns true.
     */
    fun buildConfig(appId: String): PAGConfig {
        val pagConfigBuilder = PAGConfig.Builder()
        pagConfigBuilder.appId(appId)
        pagConfigBuilder.debugLog(DebugFlags.isEnabled())

        return pagConfigBuilder.build()
    }

    companion object {
        /**
         * Fills a failure event with the app id wrapped as a one-field JSON string, such as
         * {"pangle_app_id":"123"} for id 123, plus the placement id, the slot id and the message,
         * with a null message stored as empty.
         */
        private fun buildFailurePayload(appId: String, adRequest: AdConfiguration, s: String?, event: TrackableEvent) {
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), "{\"pangle_app_id\":\"$appId\"}"
            )
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.placementId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.slotId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), s ?: "")
        }

        /**
         * Same three fields as the failure payload, without a message.
         */
        private fun buildSuccessPayload(appId: String, adRequest: AdConfiguration, event: TrackableEvent) {
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), "{\"pangle_app_id\":\"$appId\"}")
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.placementId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.slotId)
        }

        private fun onInitSuccess(pangleAdapter: PangleAdapter) {
            pangleAdapter.cancelAll()

        }

        /**
         * Adds a fourth fixed value after the app id, placement and slot fields.
         */
        private  fun buildInitPayload(appId: String, adRequest: AdConfiguration, event: TrackableEvent) {
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), "{\"pangle_app_id\":\"$appId\"}")
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.placementId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.slotId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
        }

        /**
         * Same layout as the init payload, used for the event logged through scheduleTimeout.
         */
        private  fun buildReportPayload(appId: String, adRequest: AdConfiguration, event: TrackableEvent) {
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), "{\"pangle_app_id\":\"$appId\"}")
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.placementId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adRequest.slotId)

            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
        }

        /**
         * Records the raw bid response and ad type passed to isInitialized, without app id,
         * placement or slot.
         */
        private fun buildBiddingPayload(
            adType: String,
            bidResponse: String,
            event: TrackableEvent
        ) {
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), bidResponse)
            event.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adType)
        }
    }
}
