/*
 * Wraps a div Field as a JSON template and hands serialization to the built-in parser component's
 * field-template parser, using the built-in parsing context. Only the primary constructor yields
 * an instance, because the JSON-taking constructor always throws.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FieldTemplate(value: Field<*>) : JSONSerializable, JsonTemplate<Any>
{
    @JvmField
    val value: Field<*> = value

    override fun writeToJSON(): JSONObject
    {
        return builtInParserComponent.fieldTemplateParser().value.serialize(builtInParsingContext, this)
    }

    constructor(
        env: ParsingEnvironment,
        parent: FieldTemplate? = null,
        allowMissing: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false))
    {
        // The primary constructor has already run with a null field by this point, and throwing
        // keeps that half-built template from reaching any caller.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object
    {
        // Builds a template from its JSON form
        private val parser: (ParsingEnvironment, JSONObject) -> FieldTemplate =
            { env, json -> FieldTemplate(env, json = json) }
    }
}
