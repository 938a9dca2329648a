/*
 * Converts StringItem to and from JSON with the div parsing helpers, using a plain name and a
 * string expression stored under value. deserialize and serialize only forward to parseValue and
 * toJson. Writing also adds a constant type field that reading never consults.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class StringItemSerializer(private val component: DivComponent) : Serializer<JSONObject, StringItem>, Deserializer<JSONObject, StringItem> {
    override fun deserialize(context: ParsingContext, data: JSONObject): StringItem {
        return parseValue(context, data)
    }

    override fun serialize(context: ParsingContext, value: StringItem): JSONObject {
        return toJson(context, value)
    }

    fun parseValue(
        context: ParsingContext,
        data: JSONObject
    ): StringItem {
        // Parsing depends only on name and value, so JSON without the type field still reads back.
        val name: String = JsonPropertyParser.read(context, data, "name")
        val value: Expression<String> = JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_STRING)
        return StringItem(name, value)
    }

    fun toJson(context: ParsingContext, value: StringItem): JSONObject {
        val result = JSONObject()
        JsonPropertyParser.write(context, result, "name", value.name)
        // type is always the literal string and is not taken from the item being written.
        JsonPropertyParser.write(context, result, "type", "string")
        JsonExpressionParser.writeExpression(context, result, "value", value.value)
        return result
    }
}
