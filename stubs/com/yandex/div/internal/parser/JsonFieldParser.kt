// Stands in for DivKit's JsonFieldParser (div-json internal.parser): template fields read from and written to JSON.
// A field is the value under its key, else a "$key" reference to a data key, else the parent template's field.
package com.yandex.div.internal.parser

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

object JsonFieldParser {
    fun <T : Any> readFieldWithExpression(
        parsingContext: ParsingContext,
        json: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        allowPropertyOverride: Boolean,
        parent: Field<Expression<T>>?,
    ): Field<Expression<T>> = readField(json, key, allowPropertyOverride, parent) {
        JsonExpressionParser.readValue(json, key, it, typeHelper, null)
    }

    fun <T : Any> readOptionalFieldWithExpression(
        parsingContext: ParsingContext,
        json: JSONObject,
        key: String,
        typeHelper: TypeHelper<T>,
        allowPropertyOverride: Boolean,
        parent: Field<Expression<T>>?,
        converter: (Any) -> T?,
    ): Field<Expression<T>> = readField(json, key, allowPropertyOverride, parent) {
        JsonExpressionParser.readValue(json, key, it, typeHelper, converter)
    }

    fun <T> readField(json: JSONObject, key: String, allowPropertyOverride: Boolean, parent: Field<T>?, read: (Any) -> T): Field<T> {
        val raw = json.opt(key)
        if (raw != null && raw != JSONObject.NULL) return Field.Value(allowPropertyOverride, read(raw))
        val reference = json.opt("$$key")
        if (reference is String) return Field.Reference(allowPropertyOverride, reference)
        return parent ?: Field.nullField(allowPropertyOverride)
    }

    fun writeExpressionField(context: ParsingContext, json: JSONObject, key: String, field: Field<Expression<*>>) {
        writeField(context, json, key, field) { it.rawValue }
    }

    fun <T> writeField(context: ParsingContext, json: JSONObject, key: String, field: Field<T>, convert: (T) -> Any? = { it }) {
        when (field) {
            is Field.Value -> json.put(key, convert(field.value))
            is Field.Reference -> json.put("$$key", field.reference)
            is Field.Null -> Unit
        }
    }
}
