/*
 * Converts a name/value pair between a JSONObject and PairData.Entries.NameValuePair, with both
 * fields held as string-typed expressions. deserialize and serialize only forward to readPair and
 * writePair, so callers of the Serializer/Deserializer interfaces and callers of the direct
 * methods get the same mapping.
 */
package unnamed

import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

class NameValueSerializer(private val component: DivComponent) :
    Serializer<JSONObject, PairData.Entries.NameValuePair>,
    Deserializer<JSONObject, PairData.Entries.NameValuePair> {
    fun readPair(context: ParsingContext, data: JSONObject): PairData.Entries.NameValuePair {
        // Both keys are read through the same ParsingContext with the string type helper, so each
        // field becomes a string-typed expression.
        val name = JsonExpressionParser.readExpression(context, data, "name", TYPE_HELPER_STRING)
        val value = JsonExpressionParser.readExpression(context, data, "value", TYPE_HELPER_STRING)
        return PairData.Entries.NameValuePair(name, value)
    }

    fun writePair(context: ParsingContext, value: PairData.Entries.NameValuePair): JSONObject {
        val json = JSONObject()
        // Keys are written under the same names readPair reads, so a written object can be read
        // back.
        JsonExpressionParser.writeExpression(context, json, "name", value.name)
        JsonExpressionParser.writeExpression(context, json, "value", value.value)
        return json
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): PairData.Entries.NameValuePair {
        return readPair(context, data)
    }

    override fun serialize(context: ParsingContext, value: PairData.Entries.NameValuePair): JSONObject {
        return writePair(context, value)
    }
}
