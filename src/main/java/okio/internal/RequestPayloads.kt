/*
 * Builds the parts of outgoing requests. deviceInfo gathers package, locale, screen, version,
 * device, network, time, attribution, channel and A/B state into one JSON object. urlForm wraps a
 * single url in a form body. headers adds a timestamp and, on request, a hash signature over the
 * body and that timestamp. When the stored id is empty, deviceInfo starts loadStoredId on the
 * background executor and still sends the current value.
 */
package okio.internal

import android.content.Context
import android.os.Build
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.AbConfigManager
import unnamed.AppInfoProvider
import unnamed.AppStatsManager
import unnamed.ChannelProvider
import unnamed.Clock
import unnamed.DeviceIdentifier
import unnamed.ExecutorHub
import unnamed.HashUtil
import unnamed.NetworkStateUtils
import unnamed.PrefsStore
import kotlin.text.Charsets

object RequestPayloads {
    /**
     * JvmStatic lets Java callers reach it directly; the result of getStoredId is dropped, so it
     * is called only for its effect.
     */
    @JvmStatic
    fun loadStoredId(context: Context) {
        DeviceIdentifier.getStoredId(context)
    }

    fun deviceInfo(context: Context): JSONObject {
        val bodyObj = JSONObject()
        // Any exception is printed and the object built so far is returned; if getPackageInfo
        // throws, for example, nothing has been put yet and the result is empty.
        try {
            val packageName = context.packageName

            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)

            val resources = context.resources
            val displayMetrics = resources.displayMetrics

            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), packageName)
            val locale = resources.configuration.locale
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), locale.language)
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), locale.country)
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), displayMetrics.densityDpi.toString())
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), displayMetrics.widthPixels.toString())
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), displayMetrics.heightPixels.toString())
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), packageInfo.versionName)
            // versionCode goes in as a number, while density and screen sizes are sent as text.
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), packageInfo.versionCode)
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), Build.VERSION.RELEASE ?: "")
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), Build.MANUFACTURER + "-" + Build.MODEL)
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), DeviceIdentifier.getDeviceId(context))
            var googleAdid: String? = PrefsStore.readString(G.a(byteArrayOf(), byteArrayOf()))
            if (googleAdid!!.isEmpty()) {
                // The read value is sent unchanged even when empty; the stored id is loaded in the
                // background, not awaited.
                ExecutorHub.backgroundExecutor().execute { loadStoredId(context) }
            }
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), googleAdid)
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), AppStatsManager.getUpdatedFlag())
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), NetworkStateUtils.getNetworkTypeName())
            // Wall-clock time and elapsed time are both sent as text.
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), Clock.currentTime().toString())

            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), Clock.elapsedTime().toString())

            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), AppInfoProvider.getAppInfo(context))

            val keys = StatisticsKeys.Params
            // The keys from e() and g() both receive the same media source from the shared facade.
            bodyObj.put(keys.e(), SdkFacade.Key.get().mediaSource())

            val ipt = SdkFacade.Key.get()
            bodyObj.put(keys.g(), ipt.mediaSource())
            bodyObj.put(keys.f(), ChannelProvider.primary())
            bodyObj.put(keys.b(), ChannelProvider.secondary())
            bodyObj.put(keys.a(), ChannelProvider.tertiary())

            val ab = AbConfigManager
            val abDomain = ab.getEndpoint()
            val abConf = ab.getEntries()
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), abDomain)
            // A missing A/B entry set is sent as an empty string rather than left out.
            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), abConf?.toString() ?: "")

            bodyObj.put(G.a(byteArrayOf(), byteArrayOf()), AppStatsManager.getGroupId())


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bodyObj
    }

    fun urlForm(url: String): RequestBody {
        val params = HashMap<String, String>()
        params[G.a.NAfW35vL(byteArrayOf(), byteArrayOf())] = url

        val builder = FormBody.Builder()
        // Null values are skipped, so only entries with text reach the form.
        for (name in params.keys) {
            val value = params[name]
            if (value != null) {
                builder.add(name, value)
            }
        }
        return builder.build()
    }

    fun headers(bodyContent: String, sign: Boolean): Headers {
        // The timestamp is taken once, so the header and the signed text always carry the same
        // value.
        val ts = System.currentTimeMillis()
        var signature = G.a(byteArrayOf(), byteArrayOf())

        val prefix = G.a(byteArrayOf(), byteArrayOf())

        // Without signing, the signature header keeps the default value computed above.
        if (sign) {
            // The body and the timestamp, each enclosed by the same fixed text, are hashed into the signature
            val signatureBytes = (prefix + bodyContent + prefix + ts + prefix).toByteArray(Charsets.UTF_8)

            signature = HashUtil.hexDigest(signatureBytes)
        }

        val headersMap = HashMap<String, String>()
        headersMap[G.a(byteArrayOf(), byteArrayOf())] = G.a(byteArrayOf(), byteArrayOf())
        headersMap[G.a(byteArrayOf(), byteArrayOf())] = ts.toString()
        headersMap[G.a(byteArrayOf(), byteArrayOf())] = signature

        // A HashMap has no fixed order, so the header order is not defined.
        return headersMap.toHeaders()
    }
}
