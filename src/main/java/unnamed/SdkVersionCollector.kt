/*
 * Runs the app's one-time ad and analytics startup and then logs a plain-text diagnostic report. A
 * single instance, reached through the companion's lazy property, has initialize call each
 * component in a fixed sequence: revenue tracking and its milestone events, debug flags, the ad
 * strategy and stored preferences, then ad loading. The report is built last in one StringBuilder
 * that the append helpers share. It holds app identifiers, extra app info, manifest meta-data and
 * one line per SDK. Each SDK version comes from getVersionFor, which matches a key decoded at
 * construction and falls back to a default text when a lookup fails.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.alxad.api.AlxAdSDK
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.gson.Gson
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils
import net.pubnative.lite.sdk.HyBid
import okio.internal.FirebaseEventLogger
import sg.bigo.ads.BigoAdSdk

/**
 * The private constructor means the companion's lazy instance is the only way to get one, so all
 * key fields below are decoded once per process.
 */
internal class SdkVersionCollector private constructor() {
    /**
     * The SDK key fields each serve two purposes: getVersionFor compares its argument to them with
     * string equality to choose a lookup, and the key itself begins the report line. If two keys
     * decode to the same text, the earlier branch in getVersionFor wins for both.
     */
    private val primarySdkKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val secondarySdkKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val tertiarySdkKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val quaternarySdkKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val adStrategyKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val senarySdkKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val applovinKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val bigoKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val inlineVersionKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val pangleKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val googleKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val pinnedVersionKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val chartboostKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val inneractiveKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val fallbackVersionKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val inMobiKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val ironSourceKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val presetVersionKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val placeholderVersionKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val unityKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val hyBidKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val yandexKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val amazonKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val smaatoKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    private val pubMaticKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val alxKey = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private val loopMeKey = StringCipher.decode(byteArrayOf(), byteArrayOf())
    /**
     * Every get...Version helper starts from this value and keeps it when its lookup throws.
     */
    private val unknownVersion = StringCipher.decode(byteArrayOf(), byteArrayOf())

    /**
     * A decoded text that is not a plain integer yields 0; for example "42" gives 42 and "4x2"
     * gives 0.
     */
    fun getSdkId(): Int {
        return StringCipher.decode(byteArrayOf(), byteArrayOf()).toIntOrNull() ?: 0
    }

    fun getVersionTag(): String {
        return StringCipher.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Order matters here: the options are built and AdRevenueTracker is initialized before the
     * revenue event router is wired to it. The report comes last, so it is written after every
     * other step has run.
     */
    fun initialize(application: Application) {
        val options =
            ApiRequest.builder()
                .setSdkId(
                    this.getSdkId(),
                )
                .setVersionTag(
                    this.getVersionTag(),
                )
                .setDebug(
                    DebugFlags.isEnabled(),
                )
                .build()
        // The options object carries the SDK id, the version tag and the debug flag read through
        // DebugFlags.isEnabled at the time of this call.
        AdRevenueTracker.initialize(application, options)
        startRevenueEvents(application)
        DebugFlags.initialize(application)
        this.setupAdStrategy(application)
        PrefStore.load()
        AdInitializer.instance.start(application)
        // The value is read and thrown away, so only any effect of reading it matters here.
        PlatformNames.helper
        // Any exception from a version lookup that is not guarded stops here and leaves
        // initialize.
        reportDeviceInfo(application)
    }

    /** The revenue milestone events: each recorded revenue entry is checked against the shipped definitions, and what they send goes to Firebase Analytics. */
    private fun startRevenueEvents(context: Context) {
        val router = SessionEventRouter()
        // The listener casts its arguments to String and Bundle, so a call with other types throws
        // ClassCastException.
        router.setListener { target, extras -> FirebaseEventLogger.logEvent(target as String, extras as Bundle) }
        // The reader is closed by use even if parsing fails, and a missing asset throws out of
        // initialize.
        val definitions = context.assets.open("revenue_events.json").reader().use { Gson().fromJson(it, Array<AnalyticsContext>::class.java) }
        // The router must receive its definitions and be subscribed to the client before dispatch
        // runs.
        router.regroup(definitions.asList())
        val client = StatsClient()
        client.subscribe(router)
        router.dispatch(client)
    }

    /**
     * Each analytics event that AdStrategyConfig's listener reports is forwarded to uploadEvent in
     * the companion, which hands it to EventBuilder.
     */
    private fun setupAdStrategy(context: Context) {
        AdStrategyManager.setup(
            context,
            AdStrategyConfig.builder()
                .addListener { s, bundle ->
                    uploadEvent(
                        s,
                        bundle,
                    )
                }
                .setDebug(
                    DebugFlags.isEnabled(),
                )
                .build(),
        )
        // onSuccess is called directly once, so the stored strategy is applied immediately; only
        // then is the callback handed to StorageGateway.writeValue.
        val callback = StrategyCallback()
        callback.onSuccess()
        StorageGateway.writeValue(callback)
    }

    /**
     * The sections are written in this fixed order into one builder, and the finished text is
     * logged in a single AdLogger call.
     */
    private fun reportDeviceInfo(context: Context) {
        val sb = StringBuilder()
        appendSection(sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        appendProductInfo(context, sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        appendExtraInfo(context, sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        appendMetaData(context, sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        appendSection(sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        appendSection(sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        // appendSdkVersions writes its own group headings rather than using appendSection.
        appendSdkVersions(context, sb)
        appendSection(sb, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), sb.toString())
    }

    /**
     * The title is framed by the same decoded marker on both sides, with a space on each side and
     * CRLF before and after, so title T gives "\r\n<marker> T <marker>\r\n".
     */
    private fun appendSection(sb: StringBuilder, title: String) {
        sb.append("\r\n")
        sb.append(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        sb.append(" ")
        sb.append(title)
        sb.append(" ")
        sb.append(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        sb.append("\r\n")
    }

    /**
     * When AppInfoProvider returns null, only the title line is written and the four product lines
     * are omitted.
     */
    private fun appendProductInfo(context: Context, sb: StringBuilder, title: String) {
        sb.append(title)
        sb.append("\n")
        val appInfoJs =
            AppInfoProvider.getInfo(context)
        // The packageName line comes from the Context, but it is written only together with the
        // other lines from the app info.
        if (appInfoJs != null) {
            appendLine(sb, "product_id:" + appInfoJs.optString(StringCipher.decode(byteArrayOf(), byteArrayOf())))
            appendLine(
                sb,
                "release_product_id:" + appInfoJs.optString(StringCipher.decode(byteArrayOf(), byteArrayOf())),
            )
            appendLine(sb, "packageName:" + context.packageName)
            appendLine(sb, "host:" + appInfoJs.optString(StringCipher.decode(byteArrayOf(), byteArrayOf())))
        }
    }

    /**
     * Writes one "key:value" line for each entry of a nested object in the app info. If either the
     * app info or that object is missing, only the title line is written.
     */
    private fun appendExtraInfo(context: Context, sb: StringBuilder, title: String) {
        sb.append(title)
        sb.append("\n")
        val appInfoJs =
            AppInfoProvider.getInfo(context) ?: return
        val extraObj = appInfoJs.optJSONObject(StringCipher.decode(byteArrayOf(), byteArrayOf())) ?: return
        // Lines follow the order of the object's key iterator.
        val it: Iterator<String> = extraObj.keys()
        while (it.hasNext()) {
            val key = it.next()
            appendLine(sb, key + ":" + extraObj.optString(key))
        }
    }

    /**
     * Lists the application's manifest meta-data as "key: value" lines. This format has a space
     * after the colon, unlike the other sections.
     */
    private fun appendMetaData(context: Context, sb: StringBuilder, title: String) {
        sb.append(title)
        sb.append("\n")
        try {
            // Bundle metaData is filled only when GET_META_DATA is passed.
            val applicationInfo = context
                .packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            // With no meta-data the section keeps just its title line and the report continues.
            val bundle = applicationInfo.metaData ?: return
            for (key in bundle.keySet() ?: return) {
                // Each value is turned into text by string concatenation, so a null value appears
                // as null.
                appendLine(sb, key + ": " + bundle[key])
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes two headed groups, first six internal components and then the ad network SDKs. The
     * report's line order follows the order of these calls.
     */
    private fun appendSdkVersions(context: Context, sb: StringBuilder) {
        sb.append(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        sb.append("\n")
        appendLine(sb, this.getVersionFor(this.primarySdkKey))
        appendLine(sb, this.getVersionFor(this.secondarySdkKey))
        appendLine(sb, this.getVersionFor(this.tertiarySdkKey))
        appendLine(sb, this.getVersionFor(this.quaternarySdkKey))
        appendLine(sb, this.getVersionFor(this.adStrategyKey))
        appendLine(sb, this.getVersionFor(this.senarySdkKey))
        sb.append(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        sb.append("\n")
        appendLine(sb, this.getVersionFor(this.applovinKey))
        appendLine(sb, this.getVersionFor(this.bigoKey))
        appendLine(sb, this.getVersionFor(this.inlineVersionKey))
        appendLine(sb, this.getVersionFor(this.pangleKey))
        appendLine(sb, this.getVersionFor(this.googleKey))
        appendLine(sb, this.getVersionFor(this.pinnedVersionKey))
        appendLine(sb, this.getVersionFor(this.chartboostKey))
        appendLine(sb, this.getVersionFor(this.inneractiveKey))
        appendLine(sb, this.getVersionFor(this.fallbackVersionKey))
        appendLine(sb, this.getVersionFor(this.inMobiKey))
        appendLine(sb, this.getVersionFor(this.ironSourceKey))
        appendLine(sb, this.getVersionFor(this.presetVersionKey))
        appendLine(sb, this.getVersionFor(this.placeholderVersionKey))
        appendLine(sb, this.getVersionFor(this.unityKey))
        appendLine(sb, this.getVersionFor(this.hyBidKey))
        appendLine(sb, this.getVersionFor(this.yandexKey))
        appendLine(sb, this.getVersionFor(this.amazonKey))
        appendLine(sb, this.getVersionFor(this.smaatoKey))
        appendLine(sb, this.getVersionFor(this.pubMaticKey))
        appendLine(sb, this.getVersionFor(this.alxKey))
        appendLine(sb, this.getVersionFor(this.loopMeKey))
    }

    /**
     * Every body line gets a leading tab and ends with CRLF, whereas section titles end with a
     * bare "\n".
     */
    private fun appendLine(sb: StringBuilder, text: String) {
        sb.append("\t")
        sb.append(text)
        sb.append("\r\n")
    }

    // Builds the "<name> <version>" line for the given SDK key.
    private fun getVersionFor(source: String): String {
        val sb = StringBuilder("$source ")
        // The result may be null, and StringBuilder then appends the text null after the key and
        // space.
        var result: String?
        if (source == this.primarySdkKey) {
            result = PrefKeys.getKey()
        } else if (source == this.secondarySdkKey) {
            result = AppStatsManager.getSdkName()
        } else if (source == this.tertiarySdkKey) {
            result = EventHub2.getTag()
        } else if (source == this.quaternarySdkKey) {
            result = AdRevenueTracker.getConstant()
        } else if (source == this.adStrategyKey) {
            result = AdStrategyManager.VERSION
        } else if (source == this.senarySdkKey) {
            // A throwing decode here yields an empty version, so the line becomes just the key
            // followed by a space.
            result = runCatching {
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            }.getOrNull() ?: ""
        } else if (source == this.applovinKey) {
            // These three lookups, and the earlier component lookups, are called without a guard,
            // so an exception from any of them leaves reportDeviceInfo.
            result = AppLovinSdk.VERSION
        } else if (source == this.bigoKey) {
            result = BigoAdSdk.getSDKVersionName()
        } else if (source == this.inlineVersionKey) {
            result = StringCipher.decode(byteArrayOf(), byteArrayOf())
        } else if (source == this.pangleKey) {
            result = PAGSdk.getSDKVersion()
        } else if (source == this.googleKey) {
            result = this.getGoogleVersion()
        } else if (source == this.pinnedVersionKey) {
            result = this.getPinnedVersion()
        } else if (source == this.chartboostKey) {
            result = this.getChartboostVersion()
        } else if (source == this.inneractiveKey) {
            result = this.getInneractiveVersion()
        } else if (source == this.fallbackVersionKey) {
            result = this.getFallbackVersion()
        } else if (source == this.inMobiKey) {
            result = this.getInMobiVersion()
        } else if (source == this.ironSourceKey) {
            result = this.getIronSourceVersion()
        } else if (source == this.presetVersionKey) {
            result = this.getPresetVersion()
        } else if (source == this.placeholderVersionKey) {
            result = this.getPlaceholderVersion()
        } else if (source == this.unityKey) {
            result = this.getUnityVersion()
        } else if (source == this.hyBidKey) {
            result = this.getHyBidVersion()
        } else if (source == this.yandexKey) {
            result = this.getYandexVersion()
        } else if (source == this.amazonKey) {
            result = this.getAmazonVersion()
        } else if (source == this.smaatoKey) {
            result = this.getSmaatoVersion()
        } else if (source == this.pubMaticKey) {
            result = this.getPubMaticVersion()
        } else if (source == this.alxKey) {
            result = this.getAlxAdVersion()
        } else if (source == this.loopMeKey) {
            result = this.getLoopMeVersion()
        } else {
            // Only a key that matches none of the fields above reaches this branch and gets a
            // fixed decoded text.
            result = StringCipher.decode(byteArrayOf(), byteArrayOf())
        }
        // For key K and version V this returns "K V", which appendLine then frames with a tab and
        // CRLF.
        return sb.append(result).toString()
    }

    /**
     * Catching Throwable, not just Exception, also covers errors thrown when an SDK class cannot
     * be loaded. In that case this helper and the ones below return unknownVersion.
     */
    private fun getPresetVersion(): String {
        var version = this.unknownVersion
        try {
            version = StringCipher.decode(byteArrayOf(), byteArrayOf())
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getPlaceholderVersion(): String {
        var version = this.unknownVersion
        try {
            version = StringCipher.decode(byteArrayOf(), byteArrayOf())
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getAlxAdVersion(): String {
        var version = this.unknownVersion
        try {
            version = AlxAdSDK.getNetWorkVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getGoogleVersion(): String {
        var version = this.unknownVersion
        try {
            // getVersion returns an object, and its toString output is what appears in the report.
            version = com.google.android.gms.ads.MobileAds.getVersion().toString()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getFallbackVersion(): String {
        var version = this.unknownVersion
        try {
            version = StringCipher.decode(byteArrayOf(), byteArrayOf())
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getPinnedVersion(): String {
        var version = this.unknownVersion
        try {
            version = StringCipher.decode(byteArrayOf(), byteArrayOf())
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getChartboostVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.chartboost.sdk.Chartboost.getSDKVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getInneractiveVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.fyber.inneractive.sdk.external.InneractiveAdManager.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getInMobiVersion(): String {
        var version = this.unknownVersion
        try {
            version = InMobiSdk.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getPubMaticVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.pubmatic.sdk.common.OpenWrapSDK.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }
    private fun getIronSourceVersion(): String {
        var version = this.unknownVersion
        try {
            version = IronSourceUtils.getSDKVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getUnityVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.unity3d.ads.UnityAds.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getHyBidVersion(): String {
        var version = this.unknownVersion
        try {
            version = HyBid.getSDKVersionInfo()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getYandexVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.yandex.mobile.ads.common.MobileAds.getLibraryVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getAmazonVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.amazon.device.ads.AdRegistration.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getSmaatoVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.smaato.sdk.core.SmaatoSdk.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    private fun getLoopMeVersion(): String {
        var version = this.unknownVersion
        try {
            version = com.loopme.LoopMeSdk.getVersion()
        } catch (t: Throwable) {
        }
        return version
    }

    /**
     * Of its callback methods, only onSuccess does anything. It reads the stored strategy through
     * StorageGateway and passes it to AdStrategyManager.
     */
    class StrategyCallback : ChannelCallback {
        override fun onFailed(code: String?, message: String) {
        }

        override fun onMediaSourceChange() {
        }

        override fun onSuccess() {
            // The key is decoded on every call, and the resolved value is logged before it is
            // applied.
            val strategy: String = StorageGateway.resolve(StringCipher.decode(byteArrayOf(), byteArrayOf()))
            AppLogger.logVerbose(StringCipher.decode(byteArrayOf(), byteArrayOf()), "load ad data strategy:$strategy")
            AdStrategyManager.setStrategy(strategy)
        }

        override fun serverTime(time: Long) {
        }
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still create a
         * single instance.
         */
        val instance: SdkVersionCollector by lazy { SdkVersionCollector() }


        /**
         * The event name must not be null: the !! throws NullPointerException before anything is
         * built.
         */
        private fun uploadEvent(event: String?, params: Bundle) {
            AppLogger
                .logVerbose(StringCipher.decode(byteArrayOf(), byteArrayOf()), "upload event:$event, params:$params")
            val eventBuilder = EventBuilder.createEvent(512, event!!)
            // When createEvent returns null, the event is dropped silently after the log line.
            if (eventBuilder != null) {
                for (key in params.keySet()) {
                    // Null values are skipped with continue, so their keys are absent from the
                    // event instead of being sent as null.
                    eventBuilder.put(key, params[key] ?: continue)
                }
                // commit runs once, after all non-null parameters have been put.
                eventBuilder.commit()
            }
        }

    }

}
