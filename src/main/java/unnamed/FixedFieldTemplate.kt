/*
 * Wraps a single div template Field as a JSON template, and serializes it through the built-in
 * fixed-field template parser. The JSON-parsing constructor always throws, so working instances
 * come only from the primary constructor.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FixedFieldTemplate(@JvmField val value: Field<*>) : JSONSerializable,
    JsonTemplate<Any> {
    
    constructor(
        env: ParsingEnvironment,
        parent: FixedFieldTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Serialization goes through the shared built-in parsing context rather than any per-instance
     * environment.
     */
    override fun writeToJSON(): JSONObject = builtInParserComponent.fixedFieldTemplateParser().value.serialize(builtInParsingContext, this)
    
    companion object {
        private val creator: (env: ParsingEnvironment, json: JSONObject) -> FixedFieldTemplate = {
            env, json -> FixedFieldTemplate(env, json = json)
        }
    }
}
