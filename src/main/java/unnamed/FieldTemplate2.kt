/*
 * Holds a template field and writes itself to JSON through the field template parser of the
 * built-in parser component. It is never built from JSON here: the JSON constructor first
 * delegates with a null field and then throws.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

/**
 * Any Field type is accepted. This primary constructor is the only way to get an instance without
 * an exception.
 */
class FieldTemplate2(@JvmField val value: Field<*>): JSONSerializable, JsonTemplate<Any> {

    companion object {

        private val PARSER_FACTORY = { env: ParsingEnvironment, json: JSONObject ->
            FieldTemplate2(env, json = json)
        }

    }

    override fun writeToJSON(): JSONObject = builtInParserComponent.fieldTemplate2Parser().value
        .serialize(builtInParsingContext, this)

    constructor(
        env: ParsingEnvironment,
        parent: FieldTemplate2? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        // Throws on every call, so PARSER_FACTORY, which calls this constructor, throws as well.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

}
