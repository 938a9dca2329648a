/*
 * A serializable JSON template with no fields of its own: writing it out is handed to the parser
 * held by builtInParserComponent.divTemplateBaseParser, using builtInParsingContext. The
 * JSON-taking constructor always throws, so direct construction works only through the no-argument
 * constructor.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class DivTemplateBase() : JSONSerializable, JsonTemplate<JSONSerializable> {

    constructor(
        env: ParsingEnvironment,
        parent: DivTemplateBase? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this() {
        // Throws unconditionally, so env, parent, topLevel and json are never read.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.divTemplateBaseParser.value.serialize(builtInParsingContext, this)
    }

    companion object {

        // Builds a template from its JSON form.
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DivTemplateBase =
            { env, json -> DivTemplateBase(env, json = json) }
    }
}
