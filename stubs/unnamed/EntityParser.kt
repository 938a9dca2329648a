// Stands in for DivKit's generated per-entity JSON parsers that the parser component (DivComponent) hands out: one
// reader and one writer, under each of the names the first commit calls them by.
package unnamed

import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

open class EntityParser<T : Any>(
    private val reader: (ParsingContext, T?, JSONObject) -> T,
    private val writer: (ParsingContext, T) -> JSONObject,
) : Serializer<JSONObject, T>, Deserializer<JSONObject, T>, TemplateDeserializer<JSONObject, T> {
    override fun serialize(context: ParsingContext, value: T): JSONObject = writer(context, value)

    override fun deserialize(context: ParsingContext, data: JSONObject): T = reader(context, null, data)

    override fun deserialize(context: ParsingContext, parent: T?, data: JSONObject): T = reader(context, parent, data)

    fun write(context: ParsingContext, value: T): JSONObject = serialize(context, value)

    fun toJson(context: ParsingContext, value: T): JSONObject = serialize(context, value)

    fun parse(context: ParsingContext, data: JSONObject): T = deserialize(context, data)

    fun fromJson(context: ParsingContext, data: JSONObject): T = deserialize(context, data)

    fun parseValue(context: ParsingContext, data: JSONObject): T = deserialize(context, data)
}
