/*
 * Holds either an Expression2 or a DivValue and gives them one hash, one equivalence check and one
 * JSON form. The hash is computed once and cached, and serialization in both directions goes
 * through the wrapperParser of builtInParserComponent.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class DivWrapper : JSONSerializable, Hashable {

    class ExpressionVariant(val value: Expression2): DivWrapper()

    class DivVariant(val value: DivValue): DivWrapper()

    fun value(): Any {
        return when (this) {
            is DivVariant -> value
            is ExpressionVariant -> value
        }
    }

    /**
     * Filled on the first hash() call and never cleared, so later changes to the held value's hash
     * are not seen.
     */
    private var hashCache: Int? = null

    override fun hash(): Int {
        val number = hashCache
        return number ?: run {
            // The variant class's hash is added to the value's hash, so the result depends on
            // which variant holds the value.
            val hashCode = this::class.hashCode()
            val hash = when (this) {
                is DivVariant -> value.hash()
                is ExpressionVariant -> value.hash()
            }
            (hashCode + hash)
                .also {
                    hashCache = it
                }
        }
    }

    fun isEquivalent(t: DivWrapper?, resolver: ExpressionResolver,
                     otherResolver: ExpressionResolver): Boolean {
        // A null other wrapper is never equivalent.
        if (t == null)
            return false
        return when (this) {
            is ExpressionVariant -> {
                // The safe cast turns a t of the other variant into null before it reaches
                // isEquivalentTo.
                return value.isEquivalentTo(t.value() as? Expression2, resolver, otherResolver)
            }
            is DivVariant -> {
                return value.isEquivalentTo(t.value() as? DivValue, resolver, otherResolver)
            }
        }
    }

    /**
     * Serializes this wrapper with builtInParsingContext through the same wrapperParser that
     * fromJson uses to read it back.
     */
    override fun writeToJSON() = builtInParserComponent.wrapperParser().value.serialize(builtInParsingContext, this)

    companion object {
        // Factory that creates instances from JSON.
        private val parser = { env: ParsingEnvironment, it: JSONObject ->
            fromJson(env, it)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivWrapper {
            return builtInParserComponent.wrapperParser().value.deserialize(env, json)
        }
    }
}
