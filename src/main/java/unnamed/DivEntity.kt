/*
 * Wraps either an ItemValue or a ListValue in one sealed type, so both kinds can be compared,
 * hashed and written to JSON through a single interface. Equivalence and hashing branch on the
 * variant and hand the work to the wrapped value. JSON parsing and writing both go through the
 * built-in parser component's divEntityParser.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class DivEntity : JSONSerializable, Hashable {
    /**
     * Null until hash() first runs and never cleared afterward, so a later change in the wrapped
     * value's hash is not seen.
     */
    private var cachedHash: Int? = null

    class ItemVariant(val value: ItemValue) : DivEntity()

    class ListVariant(val value: ListValue) : DivEntity()

    fun isEquivalent(other: DivEntity?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        /**
         * The other side's value is safe-cast to this variant's kind, so comparing a list with an
         * item passes null to the wrapped isEquivalent.
         */
        return when (this) {
            is ListVariant ->
                value.isEquivalent(other.unwrap() as? ListValue, resolver, otherResolver)

            is ItemVariant ->
                value.isEquivalent(other.unwrap() as? ItemValue, resolver, otherResolver)
        }
    }

    fun unwrap(): Any = when (this) {
        is ListVariant -> this.value
        is ItemVariant -> this.value
    }

    override fun hash(): Int {
        this.cachedHash?.let { return it }
        // Adding the variant class's hash code mixes the variant into the result alongside the
        // wrapped value's own hash.
        val hash = (this::class.hashCode() + when (this) {
            is ListVariant -> this.value.hash()
            is ItemVariant -> this.value.hash()
        }).also {
            this.cachedHash = it
        }

        return hash
    }

    override fun writeToJSON(): JSONObject =
        getBuiltInParsingContext()
            .let { context ->
                getBuiltInParserComponent().divEntityParser().value.write(context, this)
            }

    companion object {
        private val PARSER: (ParsingEnvironment, JSONObject) -> DivEntity = { env, it ->
            fromJson(env, it)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivEntity =
            getBuiltInParserComponent().divEntityParser().value.parse(env, json)
    }
}
