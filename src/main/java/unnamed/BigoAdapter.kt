package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BigoAdapter : AdManager(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {

    val initPending = AtomicBoolean(true)
    var lastAppId = ""

    override fun matches(primary: String, secondary: String): Boolean {
        val initialized = BigoAdSdk.isInitialized()
        if (initialized) {
            if (AdSdkGlobals.get() != AdLoader2.STATE_SHOWN) {
                AdSdkGlobals.set(AdLoader2.STATE_SHOWN)
            }

            // the success event is reported only once
            if (initPending.compareAndSet(true, false)) {
                AdLogger.debug(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )
                reportEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) { b ->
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
        callback: (LoadResult) -> Unit
    ) {
        super.load(context, loadInfo, callback)

        val appId = (loadInfo.extras[us2.NAfW35vL(byteArrayOf(), byteArrayOf())])?.toString().orEmpty()

        try {

            // check appId
            if (appId.isBlank()) {
                // appId is not available
                AdLogger.error(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )

                if(appId != lastAppId) {
                    lastAppId = appId
                    reportEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) { b ->
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                        b.put(
                            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                            us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                        )
                    }
                }

                cancelAndRun(
                    callback,
                    ErrorResult(AdError2(303, us2.NAfW35vL(byteArrayOf(), byteArrayOf())))
                )

                // abort
                return
            }

            callbacks.add(callback)
            // an initialization is already in progress, the callback is served when it ends
            if (state.get() == AdLoader2.STATE_UNSET) {
                AdLogger.info(
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                    us2.NAfW35vL(byteArrayOf(), byteArrayOf())
                )
                return
            }
            state.set(AdLoader2.STATE_UNSET)

            val builder = AdConfig
                .Builder()
                .setAppId(appId)
                .setDebug(DebugFlags.isEnabled())
                .setChannel(ChannelProvider.getChannel())
                .setActivatedTime(TimeProvider2.now())

            val bigoHostRules = loadInfo.hostRules?.getBigoHostRules().orEmpty()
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

                cancelAll()

                if (initPending.compareAndSet(true, false)) {
                    reportEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                        b -> b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                        b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                    }
                }
            }
            setTimeout {
                reportEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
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
            val errorMessage = e.message.orEmpty()
            AdLogger.error(
                us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                "[initialize]bigo sdk init error: $errorMessage"
            )

            cancelAndRun(
                callback,
                ErrorResult(AdError2(315, errorMessage))
            )

            reportEvent(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                b -> b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "{\"bigo_app_id\":\"$appId\"}")
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.gdprConsent)
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), loadInfo.coppa)
                b.put(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), errorMessage)
            }
        }
    }

    override fun createAd(context: AdContext, placement: String): Ad2? = when (context.adType) {
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> InterstitialAdapter(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> BannerAdapter(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> NativeAdapter(context, placement, this)
        us2.NAfW35vL(byteArrayOf(), byteArrayOf()) -> RewardedAdapter(context, placement, this)
        else -> null
    }
}
