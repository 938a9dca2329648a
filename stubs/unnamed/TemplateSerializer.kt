// Stands in for DivKit's generated parser of ContentTemplate (its "content" field), as DivComponent.contentTemplateParser hands it out.
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import org.json.JSONObject

class TemplateSerializer : EntityParser<ContentTemplate>(
    { context, parent, json ->
        ContentTemplate(JsonFieldParser.readField(json, "content", context.allowPropertyOverride, parent?.content) { it })
    },
    { context, value -> JSONObject().also { JsonFieldParser.writeField(context, it, "content", value.content) } },
)
