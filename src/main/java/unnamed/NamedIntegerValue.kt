/*
 * Pairs a name with a Long expression and hands JSON parsing and serialization to
 * namedIntegerValueParser from the built-in parser component. hash() computes its result on the
 * first call and reuses it afterwards. equalsResolved compares values only after evaluating each
 * side's expression with that side's resolver, so two different expressions can still count as
 * equal.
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

class NamedIntegerValue(
    @JvmField val name: String,
    @JvmField val value: Expression<Long>
) : JSONSerializable, Hashable {

    /**
     * Empty until the first hash() call, then reused. This is consistent because both fields are
     * read-only.
     */
    private var cachedHash: Int? = null

    // Same name and the same value, each side evaluated with its own resolver.
    fun equalsResolved(other: NamedIntegerValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        return this.name == other.name &&
                this.value.evaluate(resolver) == other.value.evaluate(otherResolver)
    }

    override fun writeToJSON(): JSONObject =
        builtInParserComponent.namedIntegerValueParser().value.serialize(builtInParsingContext, this)

    override fun hash(): Int {
        cachedHash?.let { return it }
        // Adds the class hash to the name hash and the expression hash. The result therefore
        // depends on the expression object, not on its evaluated value.
        var result = NamedIntegerValue::class.hashCode() + name.hashCode() + value.hashCode()
        cachedHash = result
        return result
    }

    companion object Parser2 {
        private val fromJson = { env: ParsingEnvironment, json: JSONObject -> parse(env, json) }

        /**
         * Builds an instance through the shared parser, using env as the parsing environment.
         */
        fun parse(env: ParsingEnvironment, json: JSONObject): NamedIntegerValue =
            builtInParserComponent.namedIntegerValueParser().value.deserialize(env, json)
    }
}
