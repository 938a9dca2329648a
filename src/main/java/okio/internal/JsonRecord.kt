/*
 * Holds one stored JSON text with its id, type, timestamp and counter, and converts it to and from
 * JSONObject.
 */
package okio.internal

import org.json.JSONException
import org.json.JSONObject
import unnamed.CryptoHelper

/**
 * Json记录类
 */
class JsonRecord {
    var timeMillis: Long = 0

    /**
     * 次数
     */
    var counter = 0

    var id = -1L

    /**
     * Json类型
     */
    var type = -1

    /**
     * Json内容
     */
    var json: String = ""

    constructor()

    constructor(id: Long, type: Int, json: String) {
        this.id = id
        this.type = type
        this.json = json
    }


    fun incrementCounter() = ++counter

    fun getDecodedJson(): String {
        return CryptoHelper.encrypt(CryptoHelper.key, CryptoHelper.iv, this.json)
    }

    /**
     * Malformed text such as "{" yields an empty JSONObject, not null.
     */
    fun toJsonObject(): JSONObject? {
        return try {
            JSONObject(this.json)
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }

    /**
     * Replaces the whole text rather than merging keys; null leaves it unchanged.
     */
    fun mergeJson(jsonObject: JSONObject?) {
        jsonObject?.let {
            this.json = jsonObject.toString()
        }
    }
}
