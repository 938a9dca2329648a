/*
 * Registers the MAX platform with AdManager and maps an ad context's type to the matching MAX or
 * AppLovin loader class.
 */
package unnamed

import android.content.Context

/**
 * The AppLovin MAX platform. MAX has no SDK init step of its own here (its ads load once asked, the
 * Amazon pre-bid first), so its ads are always ready to request; it creates the MAX adapters by type.
 */
class MaxAdapter : AdManager(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {

    /**
     * Reports ready for any pair of arguments.
     */
    override fun isInitialized(first: String, second: String): Boolean = true

    /**
     * After the base load, the onLoad callback is added to getCallbacks() before cancelAll() runs.
     */
    override fun load(context: Context, request: AdRequest2, onLoad: (AdAdapterBase) -> Unit) {
        super.load(context, request, onLoad)
        getCallbacks().add(onLoad)
        cancelAll()
    }

    /**
     * Returns null for any ad type without a MAX loader, so callers must handle a missing loader.
     */
    override fun createAd(context: AdContext, type: String): AbstractAdLoader? = when (context.adType) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MaxBannerAd(context, type, this)
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MaxInterstitialAdapter(context, type, this)
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> MaxRewardedAdapter(context, type, this)
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> AppLovinAppOpenAd(context, type, this)
        else -> null
    }
}
