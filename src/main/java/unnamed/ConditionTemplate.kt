/*
 * Holds a template whose single field is a boolean expression field. Serialization goes through
 * the built-in parser component's condition template parser, while building from JSON is not done
 * here.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class ConditionTemplate(@JvmField val condition: Field<Expression<Boolean>>) : JSONSerializable, JsonTemplate<ConditionJsonEntity> {
    override fun writeToJSON(): JSONObject =
        getBuiltInParserComponent().conditionTemplateParser().value.serialize(getBuiltInParsingContext(), this)

    /**
     * Passes a null field to the primary constructor and then always throws, so every call fails
     * with UnsupportedOperationException, including calls made through creator.
     */
    constructor(
        env: ParsingEnvironment,
        parent: ConditionTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> ConditionTemplate =
            { env, it -> ConditionTemplate(env, json = it) }
    }
}
