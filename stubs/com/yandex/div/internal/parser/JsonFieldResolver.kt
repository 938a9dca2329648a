// Stands in for DivKit's JsonFieldResolver (div-json internal.parser): a template field resolved against data. A value
// stays unless it is overridable and the data holds the key; a reference reads its data key; an absent field reads key.
package com.yandex.div.internal.parser

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.missingValue
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

object JsonFieldResolver {
    fun <T : Any> resolveExpression(
        context: ParsingContext,
        field: Field<Expression<T>>,
        data: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        converter: ((Any) -> T?)? = null,
    ): Expression<T> = resolveOptionalExpression(context, field, data, key, typeHelper, converter) ?: throw missingValue(data, key)

    fun <T : Any> resolveOptionalExpression(
        context: ParsingContext,
        field: Field<Expression<T>>,
        data: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        converter: ((Any) -> T?)? = null,
        defaultValue: Expression<T>? = null,
    ): Expression<T>? = resolveField(field, data, key) { raw, dataKey ->
        JsonExpressionParser.readValue(data, dataKey, raw, typeHelper, converter)
    } ?: defaultValue

    inline fun <reified T : Any> resolve(context: ParsingContext, field: Field<T>, data: JSONObject, key: String): T =
        resolveField(field, data, key) { raw, dataKey -> raw as? T ?: throw typeMismatch(data, dataKey, raw) }
            ?: throw missingValue(data, key)

    fun <T> resolveField(field: Field<T>, data: JSONObject, key: String, read: (Any, String) -> T): T? {
        if (field is Field.Value && !(field.overridable && data.has(key))) return field.value
        val dataKey = if (field is Field.Reference) field.reference else key
        val raw = data.opt(dataKey)
        if (raw == null || raw == JSONObject.NULL) return (field as? Field.Value)?.value
        return read(raw, dataKey)
    }
}
