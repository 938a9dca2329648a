// Stands in for DivKit's built-in serializers holder: FieldSerializer is the generated parser of FieldTemplate (its
// "value" field), as DivComponent.fieldTemplateParser hands it out.
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import org.json.JSONObject

class BuiltInSerializers {
    class FieldSerializer : EntityParser<FieldTemplate>(
        { context, parent, json ->
            FieldTemplate(JsonFieldParser.readField(json, "value", context.allowPropertyOverride, parent?.value) { it })
        },
        { context, value -> JSONObject().also { JsonFieldParser.writeField(context, it, "value", value.value) } },
    )
}
