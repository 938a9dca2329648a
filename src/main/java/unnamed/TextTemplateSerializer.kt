/*
 * Converts text templates between JSON and TextTemplate for the Div serialization framework. A
 * template has a single "value" string field that may hold an expression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.restrictPropertyOverride

import org.json.JSONObject

class TextTemplateSerializer(
    private val component: DivComponent
) : Serializer<JSONObject, TextTemplate>, TemplateDeserializer<JSONObject, TextTemplate> {
    fun parseTemplate(context: ParsingContext, parent: TextTemplate?, json: JSONObject): TextTemplate {
        // The override permission is read before the context is restricted, then passed on
        // separately, so the field still follows the caller's rule.
        val inheritedRule = context.allowPropertyOverride
        return TextTemplate(
            JsonFieldParser.readFieldWithExpression(
                parsingContext = restrictPropertyOverride(context),
                json = json,
                key = "value",
                typeHelper = TYPE_HELPER_STRING,
                allowPropertyOverride = inheritedRule,
                parent = parent?.value
            )
        )
    }

    fun writeJson(context: ParsingContext, value: TextTemplate): JSONObject {
        return JSONObject().apply {
            // Writes the fixed "type": "text" marker before the value.
            JsonPropertyParser.write(context, this, "type", "text")
            JsonFieldParser.writeExpressionField(context, this, "value", value.value)
        }
    }

    /**
     * Delegates to parseTemplate, with the template argument acting as the parent to inherit from.
     */
    override fun deserialize(context: ParsingContext, template: TextTemplate?, data: JSONObject): TextTemplate {
        return parseTemplate(context, template, data)
    }

    override fun serialize(context: ParsingContext, value: TextTemplate): JSONObject {
        return this.writeJson(context, value)
    }
}
