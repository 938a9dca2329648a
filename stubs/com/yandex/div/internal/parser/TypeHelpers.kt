// Stands in for DivKit's parser type helpers and value converters (div-json internal.parser).
package com.yandex.div.internal.parser

import org.json.JSONArray

class TypeHelper<T : Any>(private val valid: (Any) -> Boolean) {
    fun isTypeValid(value: Any): Boolean = valid(value)
}

@JvmField val TYPE_HELPER_BOOLEAN = TypeHelper<Boolean> { it is Boolean }
@JvmField val TYPE_HELPER_DOUBLE = TypeHelper<Double> { it is Double }
@JvmField val TYPE_HELPER_INT = TypeHelper<Long> { it is Long }
@JvmField val TYPE_HELPER_STRING = TypeHelper<String> { it is String }
@JvmField val TYPE_HELPER_JSON_ARRAY = TypeHelper<JSONArray> { it is JSONArray }

@JvmField val ANY_TO_BOOLEAN: (Any) -> Boolean? = { value ->
    when (value) {
        is Boolean -> value
        is Number -> when (value.toInt()) {
            0 -> false
            1 -> true
            else -> null
        }
        else -> null
    }
}
@JvmField val NUMBER_TO_DOUBLE: (Any) -> Double? = { (it as? Number)?.toDouble() }
@JvmField val NUMBER_TO_INT: (Any) -> Long? = { (it as? Number)?.toLong() }
