/*
 * Reads and writes the regex variant of a value template as JSON, carrying a single pattern string
 * expression. deserialize and serialize only forward to deserializeRegex and serializeRegex.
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

class RegexTemplateSerializer(private val component: DivComponent) : Serializer<JSONObject, PatternValueTemplate>,
    TemplateDeserializer<JSONObject, PatternValueTemplate> {
    fun deserializeRegex(
        context: ParsingContext,
        template: PatternValueTemplate?,
        data: JSONObject
    ): PatternValueTemplate {
        // allowOverride is taken from the caller's context before restrictPropertyOverride builds
        // the context used for the read. The parent template's pattern, when present, is passed in
        // as the field that data may fall back on or override.
        val allowOverride = context.allowPropertyOverride
        val pattern = JsonFieldParser.readFieldWithExpression(
            restrictPropertyOverride(context),
            data,
            "pattern",
            TYPE_HELPER_STRING,
            allowOverride,
            template?.pattern
        )
        return PatternValueTemplate(
            pattern = pattern
        )
    }

    fun serializeRegex(context: ParsingContext, value: PatternValueTemplate): JSONObject {
        return JSONObject().apply {
            JsonFieldParser.writeExpressionField(
                context,
                this,
                "pattern",
                value.pattern
            )

            // The type discriminator "regex" is written after pattern, so the output names its
            // variant alongside the value.
            JsonPropertyParser.write(context, this, "type", "regex")
        }
    }

    override fun deserialize(
        context: ParsingContext,
        template: PatternValueTemplate?,
        data: JSONObject,
    ): PatternValueTemplate {
        return deserializeRegex(context = context, template = template, data = data)
    }

    override fun serialize(
        context: ParsingContext,
        value: PatternValueTemplate,
    ): JSONObject {
        return serializeRegex(context = context, value = value)
    }
}
