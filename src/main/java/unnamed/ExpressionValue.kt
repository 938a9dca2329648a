/*
 * Wraps an integer expression so it can be compared by its evaluated value, hashed once on first
 * request, and converted to and from JSON. Both reading and writing are delegated to the built-in
 * parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionValue(val value: Expression<Int>) : JSONSerializable, Hashable {

    private var cachedHash: Int? = null

    fun isEqualTo(
        other: ExpressionValue?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        // A null argument is never equal; otherwise each side is evaluated with its own resolver,
        // so two different expressions that both yield 5 count as equal.
        if (other == null) return false

        return value.evaluate(resolver) ==
                other.value.evaluate(otherResolver)
    }

    override fun hash(): Int {
        // The first computed hash is stored and reused; value is a val, so the cached result stays
        // consistent with it.
        cachedHash?.let { return it }

        return (ExpressionValue::class.hashCode() + value.hashCode())
            .also { cachedHash = it }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.expressionValueParser().value.write(builtInParsingContext, this@ExpressionValue)
    }

    companion object {
        fun fromJson(
            env: ParsingEnvironment,
            json: JSONObject
        ): ExpressionValue {
            return builtInParserComponent.expressionValueParser().value.parse(env, json)
        }

        private val PARSER: (ParsingEnvironment, JSONObject) -> ExpressionValue = { env, it ->
            fromJson(env, it)
        }
    }

}
