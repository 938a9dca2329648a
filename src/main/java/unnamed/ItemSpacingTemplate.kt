/*
 * Wraps a single template field for an item-spacing entry and serializes it through the built-in
 * parser component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class ItemSpacingTemplate(value: Field<*>) : JSONSerializable, JsonTemplate<Any> {

    @JvmField
    val value: Field<*> = value

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().itemSpacingTemplateParser().value.serialize(getBuiltInParsingContext(), this)
    }

    companion object Parser { // static fields and methods

        /**
         * The creator goes through the JSON constructor below, which throws, so calling it never
         * yields a template.
         */
        private val CREATOR: (env: ParsingEnvironment, data: JSONObject) -> ItemSpacingTemplate = { env, it -> ItemSpacingTemplate(env, json = it) }
    }

    /**
     * Delegates to the primary constructor with a null field and then throws, leaving the primary
     * constructor as the way to build an instance.
     */
    constructor(env: ParsingEnvironment, parent: ItemSpacingTemplate? = null, topLevel: Boolean = false, json: JSONObject) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }
}
