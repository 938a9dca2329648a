/*
 * Wraps exactly one of two inner templates, a regex template or an expression template, in a
 * sealed type. Reading from JSON and writing to JSON both go through the same template parser from
 * builtInParserComponent.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

/**
 * Template holding either a regex or an expression value.
 */
sealed class Template: JSONSerializable, JsonTemplate<Any> {

    /**
     * Maps each case to a fixed label; a new subclass needs a branch here and in value2, because
     * these when expressions must stay exhaustive.
     */
    val typeName: String
        get() = when (this) {
            is RegexValue -> "regex"
            is ExpressionValue -> "expression"
        }
    /**
     * Unwraps the inner template as Any; callers recover its type by checking the subclass.
     */
    val value2: Any
        get() = when (this) {
            is RegexValue -> value
            is ExpressionValue -> value
        }

    override fun writeToJSON(): JSONObject {
        // Uses the shared builtInParsingContext instead of a caller-supplied environment.
        return builtInParserComponent.templateParser().value.serialize(builtInParsingContext, this)
    }

    class RegexValue(val value: RegexTemplate) : Template()

    class ExpressionValue(val value: ExpressionTemplate) : Template()

    companion object {
        /**
         * Adapts fromJson to a two-argument creator, leaving validate at its default false.
         */
        private val templateCreator: (env: ParsingEnvironment, json: JSONObject) -> Template =
            { env, json ->   fromJson(env, json = json) }

        fun fromJson(env: ParsingEnvironment, validate: Boolean = false, json: JSONObject): Template {
            // The parser, not this method, picks which subclass comes back.
            return builtInParserComponent.templateParser().value.deserialize(env, json)
        }
    }
}
