// Stands in for DivKit's JsonPropertyParser (div-json internal.parser): plain (non-expression) properties.
package com.yandex.div.internal.parser

import com.yandex.div.json.missingValue
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

object JsonPropertyParser {
    inline fun <reified T : Any> read(context: ParsingContext, data: JSONObject, key: String): T {
        val raw = data.opt(key)
        if (raw == null || raw == JSONObject.NULL) throw missingValue(data, key)
        return raw as? T ?: throw typeMismatch(data, key, raw)
    }

    fun readString(context: ParsingContext, data: JSONObject, key: String): String = read(context, data, key)

    fun write(context: ParsingContext, data: JSONObject, key: String, value: Any?) {
        if (value != null) data.put(key, value)
    }
}
