/*
 * Builds the request pieces and parses the response of the A/B config exchange. buildDeviceInfo
 * records startTime and collects app, device, locale, network and A/B state into a JSON object.
 * buildRequestJson wraps an encrypted body with that same startTime. buildHeaders signs the body
 * plus startTime and adds the encrypted key, timestamp, signature and API key headers. parseConfig
 * decrypts the response's data field and maps it into an AbEntity, and loadConfig runs the same
 * parse on the copy held in PrefsStore. startTime is set only by buildDeviceInfo, so it must run
 * before the other two builders, or they send 0.
 */
package okio.internal

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.security.GeneralSecurityException
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.AbConfigManager
import unnamed.AppInfoProvider
import unnamed.AppLogger
import unnamed.AppStatsManager
import unnamed.ChannelProvider
import unnamed.CryptoHelper
import unnamed.Clock
import unnamed.DeviceIdentifier
import unnamed.HashUtil
import unnamed.IdentifierProvider
import unnamed.NetworkStateUtils
import unnamed.PrefsStore

object AbConfigProtocol {
    /**
     * Field names and fixed values for the request and response JSON, computed once when this
     * object is initialized.
     */
    private val markerKey = G.decode(byteArrayOf(), byteArrayOf())
    private val endpointKey = G.decode(byteArrayOf(), byteArrayOf())
    private val fallbackUrlKey = G.decode(byteArrayOf(), byteArrayOf())
    private val configKey = G.decode(byteArrayOf(), byteArrayOf())
    private val reservedKey = G.decode(byteArrayOf(), byteArrayOf())
    private val timestampKey = G.decode(byteArrayOf(), byteArrayOf())
    private val appInfoKey = G.decode(byteArrayOf(), byteArrayOf())
    private val packageNameKey = G.decode(byteArrayOf(), byteArrayOf())
    private val identifierKey = G.decode(byteArrayOf(), byteArrayOf())
    private val deviceKey = G.decode(byteArrayOf(), byteArrayOf())
    private val groupIdKey = G.decode(byteArrayOf(), byteArrayOf())
    private val deviceIdKey = G.decode(byteArrayOf(), byteArrayOf())
    private val primaryIdKey = G.decode(byteArrayOf(), byteArrayOf())
    private val timeZoneKey = G.decode(byteArrayOf(), byteArrayOf())
    private val timeOffsetKey = G.decode(byteArrayOf(), byteArrayOf())
    private val modelKey = G.decode(byteArrayOf(), byteArrayOf())
    private val platformKey = G.decode(byteArrayOf(), byteArrayOf())
    private val osVersionKey = G.decode(byteArrayOf(), byteArrayOf())
    private val networkTypeKey = G.decode(byteArrayOf(), byteArrayOf())
    private val countryKey = G.decode(byteArrayOf(), byteArrayOf())
    private val languageKey = G.decode(byteArrayOf(), byteArrayOf())
    private val timeKey = G.decode(byteArrayOf(), byteArrayOf())
    private val platformValue = G.decode(byteArrayOf(), byteArrayOf())
    private val defaultSignature = G.decode(byteArrayOf(), byteArrayOf())
    private val separator = G.decode(byteArrayOf(), byteArrayOf())
    private val requestKey = G.decode(byteArrayOf(), byteArrayOf())

    /**
     * Public so other code can use these two names. buildDeviceInfo uses them as the keys for the
     * channel and sub-channel values.
     */
    @JvmField
    val sdkKey: String = g.encode(G.decode(byteArrayOf(), byteArrayOf()))
    @JvmField
    val appKey: String = g.encode(G.decode(byteArrayOf(), byteArrayOf()))
    /**
     * Gson is built on the first getGson() call and reused after that.
     */
    private val gsonLazy = lazy { Gson() }
    /**
     * Written by buildDeviceInfo and read by buildHeaders and buildRequestJson. It holds the value
     * from the most recent buildDeviceInfo call, and 0 before any call.
     */
    private var startTime: Long = 0

    fun getGson(): Gson = gsonLazy.value


    @JvmStatic
    fun buildHeaders(
        body: String,
        withSig: Boolean,
        apiKey: String,
        extra: Map<String, String>? = null
    ): okhttp3.Headers {
        // Without withSig, the fixed defaultSignature is sent instead of a hash.
        var signature = defaultSignature
        if (withSig) {
            // The signed input is separator, body, separator, startTime, separator, so the
            // signature changes with both body and startTime. For example, body "x" with startTime
            // 1000 hashes the bytes of separator + "x" + separator + "1000" + separator.
            val rawData = (separator + body + separator + startTime + separator).toByteArray()
            signature = HashUtil.hash(rawData)
        }
        var encAesKey = ""
        // If encryption throws a GeneralSecurityException, encAesKey stays empty and the key
        // header is left out below, but the headers are still built.
        try {
            encAesKey = CryptoHelper.encryptWithPublicKey(G.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
        val sigStr = signature
        val keyStr = encAesKey
        return headersOf(object : HashMap<String, String>() {
            init {
                // extra goes in first, so any fixed header put after it overwrites an extra entry
                // with the same name.
                if (extra != null) {
                    putAll(extra.toMap())
                }
                if (keyStr.isNotEmpty()) {
                    put(G.decode(byteArrayOf(), byteArrayOf()), keyStr)
                }
                put(
                    G.decode(byteArrayOf(), byteArrayOf()),
                    G.codec.decodeBytes(byteArrayOf(), byteArrayOf())
                )
                put(G.codec.decodeBytes(byteArrayOf(), byteArrayOf()), startTime.toString())
                put(G.codec.decodeBytes(byteArrayOf(), byteArrayOf()), sigStr)
                put(G.codec.decodeBytes(byteArrayOf(), byteArrayOf()), apiKey)
            }
        })
    }

    /**
     * Returns null on any exception, such as malformed response JSON, a failed decrypt or
     * decrypted text that is not a JSON object. Missing optional fields default to an empty string
     * or 0 instead.
     */
    fun parseConfig(jsonResp: String): AbEntity? {
        try {
            val config = AbEntity()
            val root = JSONObject(jsonResp)
            config.etag = (root.optString(G.decode(byteArrayOf(), byteArrayOf())))
            config.code = (root.optString(G.decode(byteArrayOf(), byteArrayOf())))
            config.timestamp = (root.optLong(timeKey))
            config.message = (root.optString(G.decode(byteArrayOf(), byteArrayOf())))
            val encData = root.optString(G.decode(byteArrayOf(), byteArrayOf()))
            // The decrypted text must itself be a JSON object, or the JSONObject below throws and
            // the whole parse returns null.
            val decData = CryptoHelper.decryptWithDefaults(encData)


            val dataObj = JSONObject(decData)
            val dataEntity = AbEntity.AbEntityData()
            dataEntity.title = (dataObj.optString(countryKey, ""))
            dataEntity.count = (dataObj.optInt(G.decode(byteArrayOf(), byteArrayOf())))
            // The raw data object is kept next to the parsed fields.
            dataEntity.json = (dataObj)


            val itemsList = dataObj.optJSONArray(G.decode(byteArrayOf(), byteArrayOf()))
            if (itemsList != null && itemsList.length() > 0) {
                dataEntity.jsonList = (itemsList)
                val headerEntity = AbEntity.AbEntityHeader()
                val subtitleObj = JSONObject()
                // Each element is sorted by its type field. One type adds a key/value pair to
                // subtitleObj, another fills headerEntity, and any other type is only logged. If
                // several elements carry the header type, the last one's values win, and channel
                // is set to the matched type string itself.
                for (i in 0 until itemsList.length()) {
                    // getJSONObject throws on a non-object element, which ends the whole parse
                    // with null.
                    val obj = itemsList.getJSONObject(i)
                    if (obj == null) continue
                    val type = obj.optString(G.decode(byteArrayOf(), byteArrayOf()))
                    if (type == G.decode(byteArrayOf(), byteArrayOf())) {
                        subtitleObj.put(
                            obj.optString(G.decode(byteArrayOf(), byteArrayOf())),
                            obj.optString(G.decode(byteArrayOf(), byteArrayOf()))
                        )
                    } else if (type == G.decode(byteArrayOf(), byteArrayOf())) {
                        headerEntity.version = (obj.optString(G.decode(byteArrayOf(), byteArrayOf())))
                        headerEntity.platform = (obj.optString(G.decode(byteArrayOf(), byteArrayOf())))
                        headerEntity.appId = (obj.optString(G.decode(byteArrayOf(), byteArrayOf())))
                        headerEntity.name = (obj.optString(G.decode(byteArrayOf(), byteArrayOf())))
                        headerEntity.channel = (type)
                    } else {
                        AppLogger.logNetDebug(
                            G.decode(byteArrayOf(), byteArrayOf()),
                            G.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
                // subtitle stays unset when no element of the subtitle type was found.
                if (subtitleObj.length() > 0) {
                    dataEntity.subtitle = (subtitleObj.toString())
                }
                // header is set whenever the array is non-empty, even if no element matched, in
                // which case it keeps default field values.
                dataEntity.header = (headerEntity)
            } else {
                AppLogger.logNetDebug(
                    G.decode(byteArrayOf(), byteArrayOf()),
                    G.decode(byteArrayOf(), byteArrayOf())
                )
            }

            // items is always set, to an empty list when the array is missing or empty.
            val itemsEntityList = mutableListOf<AbEntity.AbEntityItem>()
            val list = dataObj.optJSONArray(G.decode(byteArrayOf(), byteArrayOf()))
            if (list != null && list.length() > 0) {
                dataEntity.jsonItems = (list)
                for (i in 0 until list.length()) {
                    // A non-object element throws here too, so one bad item makes parseConfig
                    // return null.
                    val item = list.getJSONObject(i)
                    val entityItem = AbEntity.AbEntityItem()
                    entityItem.id = (item.optString(G.decode(byteArrayOf(), byteArrayOf()), ""))
                    entityItem.name = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    entityItem.url = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    entityItem.imageUrl = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    entityItem.summary = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    entityItem.extra = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    entityItem.remark = (
                        item.optString(
                            G.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), ""
                        )
                    )
                    itemsEntityList.add(entityItem)
                }
            }

            dataEntity.items = (itemsEntityList)
            config.data = (dataEntity)
            // type is read from the decrypted data object, not from the response root.
            config.type = (dataObj.optString(G.decode(byteArrayOf(), byteArrayOf())))
            return config

        } catch (e: Exception) {
            AppLogger.logNetDebug(
                G.decode(byteArrayOf(), byteArrayOf()),
                "Data parsing failure:" + e.message
            )
            return null
        }
    }

    /**
     * True only when the text starts with a JSON object; an array, a bare value or bad syntax
     * gives false. nextValue reads only the first value, so text after the object is not checked.
     */
    fun isValidJson(obj: String): Boolean {
        var result = false
        try {
            val value = JSONTokener(obj).nextValue()
            if (value is JSONObject) {
                result = true
            }

        } catch (ex: Exception) {
            AppLogger.logNetDebug(
                G.decode(byteArrayOf(), byteArrayOf()),
                "checkNetConfigCorrect Data parsing failure:" + ex.message
            )
        }
        return result
    }

    /**
     * Pairs an already encrypted body with startTime under timeKey. A JSONException is printed,
     * and the object built so far is still returned.
     */
    @JvmStatic
    fun buildRequestJson(encryptedBody: String): JSONObject {
        var json = JSONObject()
        try {
            json.put(requestKey, encryptedBody)
            json.put(timeKey, startTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    fun loadConfig(): AbEntity? {
        // !! throws if PrefsStore returns null.
        val raw = PrefsStore.getString(
            G.decode(byteArrayOf(), byteArrayOf()),
            ""
        )!!
        // Empty means nothing is cached, giving null without parsing.
        if (raw.isEmpty()) {
            return null
        } else {
            return parseConfig(raw)
        }
    }

    @JvmStatic
    fun buildDeviceInfo(context: Context): JSONObject {
        // Sets the shared startTime that later buildHeaders and buildRequestJson calls send.
        startTime = System.currentTimeMillis()
        val json = JSONObject()
        val configManager = AbConfigManager

        val switchState = configManager.getEndpoint()
        val urlState = configManager.getFallbackUrl()

        // Endpoint and fallback URL are sent only as a pair; if either is empty, both are left
        // out.
        if (switchState.length > 0 && urlState.length > 0) {
            json.put(endpointKey, switchState)
            json.put(fallbackUrlKey, urlState)
        }

        val groupName = AbConfigManager.getGroupName()
        if (groupName.length > 0) {
            // groupName must be JSON object text. Otherwise JSONObject throws, and since nothing
            // here catches, the exception leaves this method.
            json.put(configKey, JSONObject(groupName))
        }

        json.put(markerKey, G.decode(byteArrayOf(), byteArrayOf()))
        json.put(appInfoKey, AppInfoProvider.getAppInfo(context))
        json.put(identifierKey, IdentifierProvider.getIdentifier())
        json.put(packageNameKey, context.packageName)
        json.put(appKey, ChannelProvider.getChannel())
        json.put(sdkKey, ChannelProvider.getSubChannel())
        // Country here and language below both come from the resources' current locale.
        json.put(countryKey, context.resources.configuration.locale.country)
        json.put(primaryIdKey, DeviceIdentifier.getStoredId(context))
        json.put(deviceIdKey, DeviceIdentifier.getDeviceId(context))
        json.put(timeZoneKey, Clock.getTimeZone())
        json.put(timeOffsetKey, Clock.getTimeOffset())
        json.put(languageKey, context.resources.configuration.locale.language)
        json.put(networkTypeKey, NetworkStateUtils.getNetworkTypeName())
        json.put(osVersionKey, Build.VERSION.RELEASE)
        json.put(platformKey, platformValue)
        json.put(modelKey, Build.BRAND + " " + Build.MODEL)
        // 0x7E6 equals 2022, so a startTime of 1000 is sent as the string "2022000"; millisecond
        // times stay well within Long range.
        json.put(timestampKey, (startTime * 0x7E6).toString())
        json.put(deviceKey, AppInfoProvider.getDeviceInfo(context))
        json.put(groupIdKey, AppStatsManager.getGroupId())
        // Same key and value that buildRequestJson writes, since both read startTime.
        json.put(timeKey, startTime)

        return json
    }


}
