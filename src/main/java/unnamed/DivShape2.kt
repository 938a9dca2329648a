/*
 * Holds a shape built from optional item, corner, border and action parts, and compares, hashes
 * and serializes it. isEquivalent walks each part with two resolvers, so the border's expressions
 * are compared by the values they evaluate to. hash() adds up the part hashes once and caches the
 * total. JSON reading and writing both go through parser objects taken lazily from the built-in
 * parser component, so the JSON layout is defined there. The nested ValueSet holds five optional
 * string expressions and follows the same pattern.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivShape2(

    @JvmField val items: List<DivItem>?,

    @JvmField val corners: DivCorners?,

    @JvmField val border: ValueSet?,

    @JvmField val extras: List<DivAction>?,

    @JvmField val actions: List<DivAction>?
) : JSONSerializable, Hashable {

    /**
     * Returns true only when all five parts match, evaluating this shape with resolver and the
     * other with otherResolver. A part that is null here matches only a null part there, and a
     * list present here but null there fails. Lists must be the same size and match at each index,
     * so [a, b] against [a] fails on size, and [a, b] against [b, a] fails unless a is equivalent
     * to b.
     */
    fun isEquivalent(
        other: DivShape2?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) {
            return false
        }

        return items?.let { itemsList ->
                other.items?.let { otherItemsList ->
                    itemsList.size == otherItemsList.size &&
                        itemsList.indices.all { index ->
                            itemsList[index].isEquivalent(
                                otherItemsList[index],
                                resolver,
                                otherResolver
                            )
                        }
                } ?: false
            } ?: (other.items == null) &&
            corners?.isEquivalent(
                other.corners,
                resolver,
                otherResolver
            ) ?: (other.corners == null) &&
            border?.isEquivalent(
                other.border,
                resolver,
                otherResolver
            ) ?: (other.border == null) &&
            extras?.let { extrasList ->
                other.extras?.let { otherExtrasList ->
                    extrasList.size == otherExtrasList.size &&
                        extrasList.indices.all { index ->
                            extrasList[index].isEquivalent(
                                otherExtrasList[index],
                                resolver,
                                otherResolver
                            )
                        }
                } ?: false
            } ?: (other.extras == null) &&
            actions?.let { actionsList ->
                other.actions?.let { otherActionsList ->
                    actionsList.size == otherActionsList.size &&
                        actionsList.indices.all { index ->
                            actionsList[index].isEquivalent(
                                otherActionsList[index],
                                resolver,
                                otherResolver
                            )
                        }
                } ?: false
            } ?: (other.actions == null)
    }

    /**
     * Filled on the first hash() call and reused after that; the constructor fields are read-only
     * references, and nothing here clears the cache.
     */
    private var hashCache: Int? = null

    override fun hash(): Int = hashCache ?: run {
        // Adds the class hash to each part's hash, using 0 for a null part and the sum of element
        // hashes for a list. Int addition wraps on overflow, and a sum ignores order, so a list
        // with the same elements in another order gives the same total.
        var result = DivShape2::class.hashCode() +
            (items?.sumOf { it.hash() } ?: 0) +
            (corners?.hash() ?: 0) +
            (border?.hash() ?: 0) +
            (extras?.sumOf { it.hash() } ?: 0) +
            (actions?.sumOf { it.hash() } ?: 0)
        hashCache = result
        result
    }

    /**
     * Delegates to the same shape2Parser object that parse uses, so the JSON keys come from that
     * parser rather than from the fields here.
     */
    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().shape2Parser().value
            .write(
                getBuiltInParsingContext(),
                this
            )
    }

    /**
     * Type of the shape's border value: five optional string expressions, compared by their
     * evaluated strings and serialized through shapeValueSetParser.
     */
    class ValueSet(

        @JvmField val first: Expression<String>?,

        @JvmField val second: Expression<String>?,

        @JvmField val third: Expression<String>?,

        @JvmField val fourth: Expression<String>?,

        @JvmField val fifth: Expression<String>?
    ) : JSONSerializable, Hashable {

        fun isEquivalent(
            other: ValueSet?,
            resolver: ExpressionResolver,
            otherResolver: ExpressionResolver
        ): Boolean {
            if (other == null) {
                return false
            }

            // Evaluates each slot on each side with that side's own resolver. A null expression
            // gives null through ?., so a slot missing on both sides matches, and a slot present
            // on only one side fails.
            return first?.evaluate(resolver) ==
                other.first?.evaluate(otherResolver) &&
                second?.evaluate(resolver) ==
                other.second?.evaluate(otherResolver) &&
                third?.evaluate(resolver) ==
                other.third?.evaluate(otherResolver) &&
                fourth?.evaluate(resolver) ==
                other.fourth?.evaluate(otherResolver) &&
                fifth?.evaluate(resolver) ==
                other.fifth?.evaluate(otherResolver)
        }

        private var hashCache: Int? = null

        override fun hash(): Int = hashCache ?: run {
            // Uses each Expression object's hashCode rather than its evaluated string, since
            // hash() has no resolver; null slots add 0.
            var result = ValueSet::class.hashCode() +
                (first?.hashCode() ?: 0) +
                (second?.hashCode() ?: 0) +
                (third?.hashCode() ?: 0) +
                (fourth?.hashCode() ?: 0) +
                (fifth?.hashCode() ?: 0)
            hashCache = result
            result
        }

        override fun writeToJSON(): JSONObject {
            return getBuiltInParserComponent().shapeValueSetParser().value
                .write(
                    getBuiltInParsingContext(),
                    this
                )
        }

        /**
         * parse hands the environment and JSON to the lazily obtained shapeValueSetParser, which
         * is the same object writeToJSON uses; parser wraps parse as a plain function value.
         */
        @Suppress("unused")
        companion object Parser2 {
            private val parser = { env: ParsingEnvironment, json: JSONObject ->
                Parser2.parse(
                    env,
                    json
                )
            }

            fun parse(
                env: ParsingEnvironment,
                json: JSONObject
            ): ValueSet {
                return getBuiltInParserComponent().shapeValueSetParser().value.parse(
                    env,
                    json
                )
            }
        }
    }

    @Suppress("unused")
    companion object Parser2 {
        private val parser = { env: ParsingEnvironment, json: JSONObject ->
            Parser2.parse(
                env,
                json
            )
        }

        fun parse(
            env: ParsingEnvironment,
            json: JSONObject
        ): DivShape2 {
            return getBuiltInParserComponent().shape2Parser().value.parse(
                env,
                json
            )
        }
    }
}
