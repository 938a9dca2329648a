/*
 * Defines a model with no fields that serializes and parses itself through the built-in parser
 * component's jsonModelParser. Its hashing and comparison never look at any content.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class JsonModel : JSONSerializable, Hashable {
    private var cachedHash: Int? = null

    override fun writeToJSON(): JSONObject =
        builtInParserComponent.jsonModelParser().value.toJson(builtInParsingContext, this)

    override fun hash(): Int {
        cachedHash?.let { return it }
        // The hash is the class's own hash code, so every instance gets the same value, and it is
        // cached after the first call.
        val hash = JsonModel::class.hashCode()
        cachedHash = hash
        return hash
    }

    fun isSameAs(
        other: JsonModel?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        // Any non-null other counts as the same, and neither resolver is consulted.
        if (other == null) return false

        return true
    }

    companion object {
        private val CREATOR: (env: ParsingEnvironment, jsonObject: JSONObject) -> JsonModel = { env, json ->
            fromJson(env, json)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): JsonModel {
            return builtInParserComponent.jsonModelParser().value.parseValue(env, json)
        }
    }
}
