/*
 * Wraps one content field as a JSON template. Writing to JSON goes through the built-in parser
 * component's content template parser. Building an instance from JSON always ends in an exception.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ContentTemplate(val content: Field<*>) : JSONSerializable, JsonTemplate<Any> {
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.contentTemplateParser().value.serialize(builtInParsingContext, this)
    }

    /**
     * Delegates with a null field and then always throws UnsupportedOperationException. Any call
     * through CREATOR or ContentTemplateCreator therefore fails instead of returning a template.
     */
    internal constructor(
        env: ParsingEnvironment,
        @Suppress("UNUSED_PARAMETER") parent: ContentTemplate? = null,
        @Suppress("UNUSED_PARAMETER") topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> ContentTemplate =
            ContentTemplateCreator
    }
}
