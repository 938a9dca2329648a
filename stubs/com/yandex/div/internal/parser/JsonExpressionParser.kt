// Stands in for DivKit's JsonExpressionParser (div-json internal.parser): properties that may hold an expression.
package com.yandex.div.internal.parser

import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.missingValue
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

object JsonExpressionParser {
    fun <T : Any> readExpression(
        context: ParsingContext,
        data: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        converter: ((Any) -> T?)? = null,
    ): Expression<T> = readOptionalExpression(context, data, key, typeHelper, converter) ?: throw missingValue(data, key)

    fun <T : Any> readOptionalExpression(
        context: ParsingContext,
        data: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        converter: ((Any) -> T?)? = null,
        defaultValue: Expression<T>? = null,
    ): Expression<T>? {
        val raw = data.opt(key)
        if (raw == null || raw == JSONObject.NULL) return defaultValue
        return readValue(data, key, raw, typeHelper, converter)
    }

    fun <T : Any> writeExpression(
        context: ParsingContext,
        data: JSONObject,
        key: String,
        value: Expression<T>?,
        converter: ((T) -> Any)? = null,
    ) {
        if (value == null) return
        val constant = (value as? Expression.ConstantExpression<T>)?.value
        data.put(key, if (constant != null && converter != null) converter(constant) else value.rawValue)
    }

    internal fun <T : Any> readValue(
        json: JSONObject,
        key: String,
        raw: Any,
        typeHelper: TypeHelper<T>,
        converter: ((Any) -> T?)?,
    ): Expression<T> {
        if (Expression.mayBeExpression(raw)) return Expression.MutableExpression(key, raw as String, typeHelper)
        val value: Any = if (converter == null) raw else converter(raw) ?: throw typeMismatch(json, key, raw)
        if (!typeHelper.isTypeValid(value)) throw typeMismatch(json, key, raw)
        @Suppress("UNCHECKED_CAST")
        return Expression.constant(value as T)
    }
}
