/*
 * Maps modal entities to and from JSON for the div serialization framework. Deserializing ignores
 * both the template and the input and returns a fresh ModalEntity, while serializing emits only a
 * type tag.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import org.json.JSONObject

class ModalSerializer(private val component: DivComponent) :
    Serializer<JSONObject, ModalEntity>, TemplateDeserializer<JSONObject, ModalEntity>
{
    override fun deserialize(context: ParsingContext, template: ModalEntity?, data: JSONObject): ModalEntity
    {
        return ModalEntity()
    }

    override fun serialize(context: ParsingContext, value: ModalEntity): JSONObject
    {
        return JSONObject().apply {
            // The output holds only "type": "modal", which matches deserialize reading nothing
            // from the data.
            JsonPropertyParser.write(context, this, "type", "modal")
        }
    }
}
