/*
 * Converts ArrayValue to and from a JSON object whose "value" field holds a JSON array or an
 * expression that yields one. The Serializer and Deserializer overrides only delegate to
 * writeArray and readArray, so both interfaces share one format.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_JSON_ARRAY
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class ArrayValueConverter(private val component: DivComponent) :
    Serializer<JSONObject, ArrayValue>, Deserializer<JSONObject, ArrayValue> {

    fun readArray(context: ParsingContext, data: JSONObject): ArrayValue {
        return ArrayValue(
            value = JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_JSON_ARRAY)
        )
    }

    fun writeArray(context: ParsingContext, value: ArrayValue): JSONObject {
        val data = JSONObject()
        // The "type" discriminator is written on output, but readArray never checks it, so input
        // without it still parses.
        JsonPropertyParser.write(context, data, "type", "array")
        JsonExpressionParser.writeExpression(context, data, "value", value.value)
        return data
    }

    override fun serialize(context: ParsingContext, value: ArrayValue): JSONObject {
        return writeArray(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): ArrayValue {
        return readArray(context, data)
    }

}
