/*
 * Models an expression value that carries no fields of its own. Reading from and writing to JSON
 * both go through the expression model parser taken from the built-in parser component.
 * Equivalence and hashing ignore content.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionModel: JSONSerializable, Hashable {

    companion object {

        /**
         * Wraps fromJson as a function of environment and JSON.
         */
        private val PARSER_FACTORY = { env: ParsingEnvironment, json: JSONObject ->
            fromJson(env, json)
        }

        fun fromJson(
            env: ParsingEnvironment,
            json: JSONObject
        ): ExpressionModel = builtInParserComponent.expressionModelParser().value.deserialize(env, json)

    }

    // Cached hash
    private var cachedHash: Int? = null

    /**
     * Returns true when [other] is not null.
     */
    fun isEquivalent(
        other: ExpressionModel?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean = other != null

    /**
     * The hash is the class's own hashCode, so every instance gets the same value. The first call
     * stores it in cachedHash, and later calls return the stored value.
     */
    override fun hash(): Int = cachedHash?.toInt() ?: run {
        val result = ExpressionModel::class.hashCode()
        cachedHash = result
        result
    }

    override fun writeToJSON(): JSONObject = builtInParserComponent.expressionModelParser().value
        .serialize(builtInParsingContext, this)

}
