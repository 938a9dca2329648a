/*
 * Parses and writes the Boolean expression stored under "is_enabled", defaulting to constant true.
 * Serializer2 turns JSON directly into an IsEnabledValue and back. TemplateSerializer reads an
 * IsEnabledTemplate whose field can come with a parent template's field. Resolver later merges
 * such a template with concrete JSON data into an IsEnabledValue. All three share the single
 * defaultIsEnabled constant from the companion object.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import com.yandex.div.serialization.TemplateDeserializer
import com.yandex.div.serialization.TemplateResolver
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

abstract class IsEnabledParsers {
    private companion object {
        @JvmField
        val defaultIsEnabled: Expression<Boolean> = Expression.constant(true)
    }

    class Serializer2(private val component: DivComponent) :
        Serializer<JSONObject, IsEnabledValue>, Deserializer<JSONObject, IsEnabledValue> {
        override fun deserialize(context: ParsingContext, data: JSONObject): IsEnabledValue {
            val value = defaultIsEnabled
            val isEnabled = JsonExpressionParser.readOptionalExpression(
                context,
                data,
                "is_enabled",
                TYPE_HELPER_BOOLEAN,
                ANY_TO_BOOLEAN,
                value
            )
            // The default is passed to the parser and applied again here, so a null result still
            // yields true.
            return IsEnabledValue(isEnabled ?: value)
        }

        override fun serialize(context: ParsingContext, value: IsEnabledValue): JSONObject {
            return JSONObject().also {
                JsonExpressionParser.writeExpression(context, it, "is_enabled", value.isEnabled)
            }
        }
    }

    class TemplateSerializer(private val component: DivComponent) :
        Serializer<JSONObject, IsEnabledTemplate>, TemplateDeserializer<JSONObject, IsEnabledTemplate> {
        override fun deserialize(context: ParsingContext, parent: IsEnabledTemplate?, data: JSONObject): IsEnabledTemplate {
            // The override permission is read from the incoming context before
            // restrictPropertyOverride derives the context handed to the field parser.
            val overridePropertyReference = context.allowPropertyOverride
            val parserContext = context.restrictPropertyOverride()
            val isEnabled = JsonFieldParser.readOptionalFieldWithExpression(
                parserContext,
                data,
                "is_enabled",
                TYPE_HELPER_BOOLEAN,
                overridePropertyReference,
                parent?.valueField,
                ANY_TO_BOOLEAN
            )
            // The template keeps only the field as read; no default is applied until Resolver
            // runs.
            return IsEnabledTemplate(isEnabled)
        }

        override fun serialize(context: ParsingContext, value: IsEnabledTemplate): JSONObject {
            return JSONObject().also {
                JsonFieldParser.writeExpressionField(context, it, "is_enabled", value.valueField)
            }
        }
    }

    class Resolver(private val component: DivComponent) :
        TemplateResolver<JSONObject, IsEnabledTemplate, IsEnabledValue> {
        override fun resolve(context: ParsingContext, template: IsEnabledTemplate, data: JSONObject): IsEnabledValue {
            val value = defaultIsEnabled
            val isEnabled = JsonFieldResolver.resolveOptionalExpression(
                context,
                template.valueField,
                data,
                "is_enabled",
                TYPE_HELPER_BOOLEAN,
                ANY_TO_BOOLEAN,
                value
            )
            // Same fallback as Serializer2: a null result from the resolver becomes true.
            return IsEnabledValue((isEnabled ?: value))
        }
    }
}
