/*
 * A div-kit JSON template holding one boolean field, serialised through the built-in parser
 * component's boolean field template parser. The parsing constructor always throws, so instances
 * come only from the primary constructor, and FROM_JSON, which uses the parsing constructor,
 * throws too.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class BooleanFieldTemplate(valueField: Field<Boolean>) : JSONSerializable, JsonTemplate<JSONSerializable> {
    val valueField: Field<Boolean> = valueField

    override fun writeToJSON(): JSONObject = builtInParserComponent.booleanFieldTemplateParser().value.toJson(builtInParsingContext, this)

    companion object {
        private val FROM_JSON: (ParsingEnvironment, JSONObject) -> BooleanFieldTemplate =
            { env: ParsingEnvironment, json: JSONObject -> BooleanFieldTemplate(env, json = json) }
    }

    constructor(env: ParsingEnvironment, topLevel: BooleanFieldTemplate? = null, isLenient: Boolean = false, json: JSONObject) : this(
        Field.nullField(false)
    ) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

}
