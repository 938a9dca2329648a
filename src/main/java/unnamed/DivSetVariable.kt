/*
 * Template for a DivKit set-variable action with three Field values: path, value and variableName.
 * Serialization goes through the built-in parser component's set-variable parser. The JSON-parsing
 * constructor always throws, so usable instances come only from the primary constructor.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/**
 * Запись значения в переменную Div-документа.
 */
public class DivSetVariable(
    @JvmField public val path: Field<*>,
    @JvmField public val value: Field<*>,
    @JvmField public val variableName: Field<*>
) : JSONSerializable, JsonTemplate<Any> {
    public constructor(
        env: ParsingEnvironment,
        parent: DivSetVariable? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false), Field.nullField(false),
            Field.nullField(false)) {
        // Because CREATOR calls this constructor, invoking CREATOR also always throws.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Delegates to the parser with the built-in parsing context, so the JSON layout is defined
     * there and not in this class.
     */
    override fun writeToJSON() = getBuiltInParserComponent().setVariableParser().value.write(getBuiltInParsingContext(), this)

    public companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, DivSetVariable> =
            { env, json -> DivSetVariable(env, json = json) }
    }
}
