/*
 * Defines a data model with five expression-valued settings for an overflow pager: animation, id,
 * item count, offset and overflow mode. JSON conversion in both directions goes through the
 * overflow pager parser from builtInParserComponent. isEquivalentTo compares resolved values under
 * two resolvers, while hash works on the expression objects and caches its result. The nested
 * Overflow enum maps the clamp and ring modes to their JSON strings.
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

class DivOverflowPager(
    @JvmField val animated: Expression<Boolean>,
    @JvmField val id: Expression<String>,
    @JvmField val itemCount: Expression<Long>,
    @JvmField val offset: Expression<Long>,
    @JvmField val overflow: Expression<Overflow>
) : JSONSerializable, Hashable {

    /**
     * Null until hash() first runs; the properties are vals, so the cached value stays valid.
     */
    private var hashCode: Int? = null

    companion object {
        private val defaultAnimated: Expression<Boolean> =
            Expression.constant(true)

        private val defaultItemCount: Expression<Long> =
            Expression.constant(0L)

        private val defaultOffset: Expression<Long> =
            Expression.constant(0L)

        private val defaultOverflow: Expression<Overflow> =
            Expression.constant(Overflow.CLAMP)

        /**
         * CREATOR lets a parser build an instance through fromJson.
         */
        private val CREATOR:
                (ParsingEnvironment, JSONObject) -> DivOverflowPager =
            { env, json ->
                fromJson(env, json)
            }

        fun fromJson(
            env: ParsingEnvironment,
            json: JSONObject
        ): DivOverflowPager {
            return builtInParserComponent.overflowPagerParser().value
                .deserialize(env, json)
        }
    }

    fun isEquivalentTo(
        other: DivOverflowPager?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        // A null other is never equivalent.
        if (other == null) return false

        // Each side is evaluated with its own resolver, so different expressions that resolve
        // alike count as equal; && stops at the first mismatch, so animated true versus false
        // returns false without evaluating id.
        return animated.evaluate(resolver) == other.animated.evaluate(otherResolver) &&
            id.evaluate(resolver) == other.id.evaluate(otherResolver) &&
            itemCount.evaluate(resolver) == other.itemCount.evaluate(otherResolver) &&
            offset.evaluate(resolver) == other.offset.evaluate(otherResolver) &&
            overflow.evaluate(resolver) == other.overflow.evaluate(otherResolver)
    }

    override fun hash(): Int {
        hashCode?.let {
            return it
        }

        // Sums the hash codes of the expression objects, not of their resolved values; since
        // addition is order-free, two pagers whose fields hold the same expressions in swapped
        // places hash the same.
        val computedHash =
            DivOverflowPager::class.hashCode() +
                animated.hashCode() +
                id.hashCode() +
                itemCount.hashCode() +
                offset.hashCode() +
                overflow.hashCode()

        hashCode = computedHash
        return computedHash
    }

    /**
     * Serializes with the shared builtInParsingContext rather than a caller-supplied environment.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.overflowPagerParser().value
            .serialize(builtInParsingContext, this)
    }

    enum class Overflow(
        private val jsonValue: String
    ) {
        CLAMP("clamp"),
        RING("ring");

        companion object {
            /**
             * TO_STRING and FROM_STRING wrap the functions below as values for callers that take
             * lambdas.
             */
            @JvmField
            val TO_STRING:
                    (Overflow) -> String =
                { value -> toString(value) }

            @JvmField
            val FROM_STRING:
                    (String) -> Overflow? =
                { value -> fromString(value) }

            /**
             * The match is exact and case-sensitive, so "Ring" or an empty string yields null.
             */
            fun fromString(value: String): Overflow? {
                return when (value) {
                    CLAMP.jsonValue -> CLAMP
                    RING.jsonValue -> RING
                    else -> null
                }
            }

            fun toString(obj: Overflow): String {
                return obj.jsonValue
            }
        }
    }
}
