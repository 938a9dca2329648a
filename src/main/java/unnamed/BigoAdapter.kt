/*
 * Connects the Bigo ad SDK to the AdManager contract. load starts SDK initialization unless one is
 * already running, and it queues each caller's callback while initialization runs. It fails the
 * caller at once when the app id is blank or when an exception is thrown. isInitialized moves the
 * shared state to STATE_SHOWN once the SDK reports ready. The initPending flag lets the success
 * event fire only once, whether isInitialized or the init completion claims it first. createAd
 * maps an ad type to one of four Bigo loader classes bound to this adapter.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BigoAdapter : AdManager(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {

    /**
     * Starts true and can be flipped to false by only one successful compareAndSet, so the success
     * event is logged at most once per adapter instance.
     */
    val initPending = AtomicBoolean(true)
    /**
     * Holds the last blank app id that was reported. It starts null, so the first blank id always
     * differs and is reported, while a repeat of the same value is not.
     */
    var lastAppId: String? = null

    override fun isInitialized(primary: String, secondary: String): Boolean {
        // The SDK's own flag is what gets returned; the adapter state is only moved to STATE_SHOWN
        // to match it and is never moved back here.
        val initialized = BigoAdSdk.isInitialized()
        if (initialized) {
            if (state.get() != AdPlatform.STATE_SHOWN) {
                state.set(AdPlatform.STATE_SHOWN)
            }

            // the success event is reported only once
            if (initPending.compareAndSet(true, false)) {
                AdLogger.debug(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )
                logEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) { b ->
                    b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), secondary)
                    b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), primary)
                }
            }
        }

        return initialized
    }

    override fun load(
        context: Context,
        loadInfo: AdRequest2,
        callback: (AdAdapterBase) -> Unit
    ) {
        // Runs before the app id check, so the base class sees every request, including ones that
        // fail below.
        super.load(context, loadInfo, callback)

        // A missing extra becomes an empty string, which isBlank treats the same as one made only
        // of whitespace.
        val appId = (loadInfo.extras[us2.NAfW35vL(byteArrayOf(), byteArrayOf())])?.toString().orEmpty()

        try {

            // check appId
            if (appId.isBlank()) {
                // appId is not available
                AdLogger.error(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )

                // For example, a blank id followed by the same blank id is reported once, but an
                // empty id followed by a single space is reported twice because the strings
                // differ.
                if(appId != lastAppId) {
                    lastAppId = appId
                    logEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) { b ->
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                        b.put(
                            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                            us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                        )
                    }
                }

                // The request fails with code 303 before its callback is queued, so it never waits
                // on initialization.
                cancelAndRun(
                    callback,
                    FailureResult(AdError2(303, us2.NAfW35vL(byteArrayOf(), byteArrayOf())))
                )

                // abort
                return
            }

            // Queued before the in-progress check, so this caller is held along with any that are
            // already waiting.
            getCallbacks().add(callback)
            // an initialization is already in progress, the callback is served when it ends
            if (state.get() == AdPlatform.STATE_LOADED) {
                AdLogger.info(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )
                return
            }
            // Marking the state before initialize is called makes later load calls take the early
            // return above instead of starting another initialization.
            state.set(AdPlatform.STATE_LOADED)

            val builder = AdConfig
                .Builder()
                .setAppId(appId)
                .setDebug(DebugFlags.isEnabled())
                .setChannel(ChannelProvider.getChannel())
                .setActivatedTime(Clock.activatedTime())

            // Null host rules and blank ones both skip the extra.
            val bigoHostRules = loadInfo.hostRules?.bigoHostRules.orEmpty()
            if (bigoHostRules.isNotBlank()) {
                builder.addExtra(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), bigoHostRules)
            }

            AdLogger.info(
                us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                "[initialize]bigo start initialize: appId=$appId host_rules=$bigoHostRules"
            )

            BigoAdSdk.initialize(
                context,
                builder.build()
            ) {
                AdLogger.info(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    "[initialize]bigo sdk init success version:${BigoAdSdk.getSDKVersion()}"
                )

                // cancelAll runs on every completion, while the success event below is logged only
                // if isInitialized has not already claimed initPending.
                cancelAll()

                if (initPending.compareAndSet(true, false)) {
                    logEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                        b -> b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                    }
                }
            }
            // The block handed to scheduleTimeout logs the same app id, consent and coppa fields
            // as the success event, plus one more field.
            scheduleTimeout {
                logEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                    b -> b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                    b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                    b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                    b.put(
                        us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                        us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        } catch (e: Exception) {
            // A null exception message becomes empty, and that same text goes to the log, the 315
            // failure and the event.
            val errorMessage = e.message.orEmpty()
            AdLogger.error(
                us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                "[initialize]bigo sdk init error: $errorMessage"
            )

            cancelAndRun(
                callback,
                FailureResult(AdError2(315, errorMessage))
            )

            logEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                b -> b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), errorMessage)
            }
        }
    }

    /**
     * Any adType that matches none of the four keys yields null rather than a loader.
     */
    override fun createAd(context: AdContext, placement: String): AbstractAdLoader? = when (context.adType) {
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> BigoInterstitialAd(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> BigoBannerAd(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> BigoNativeAd(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> BigoRewardedAd(context, placement, this)
        else -> null
    }
}
