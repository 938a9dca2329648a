/*
 * Describes a shadow with an optional color expression, a radius that defaults to a constant of
 * 10, and an optional stroke, for Div JSON data. isEquivalent compares two shadows by evaluated
 * values, resolving each side with its own resolver. hash caches a combined hash, and JSON reading
 * and writing go through the built-in parser component.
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

class ColorShadow(
    @JvmField val color: Expression<Int>? = null,
    @JvmField val radius: Radius = DEFAULT_RADIUS,
    @JvmField val stroke: StrokeStyle? = null
): JSONSerializable, Hashable {

    fun isEquivalent(other: ColorShadow?, expressionResolver: ExpressionResolver, otherExpressionResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        // Compares evaluated colors, not expressions, so two different expressions that give the
        // same color match, and two null colors match.
        if (color?.evaluate(expressionResolver) != other.color?.evaluate(otherExpressionResolver)) return false
        if (!radius.isEquivalent(other.radius, expressionResolver, otherExpressionResolver)) return false
        if (stroke != null) {
            if (!stroke.isEquivalent(other.stroke, expressionResolver, otherExpressionResolver)) return false
        } else {
            if (other.stroke != null) return false
        }

        return true
    }

    private var hashCache: Int? = null

    /**
     * Computed on the first call and reused after that; the sum adds the class hash and each part,
     * with 0 for a missing color or stroke.
     */
    override fun hash(): Int = hashCache ?: run {
        var result = ColorShadow::class.hashCode()
        result += color?.hashCode() ?: 0
        result += radius.hash()
        result += stroke?.hash() ?: 0
        hashCache = result
        result
    }

    override fun writeToJSON(): JSONObject = builtInParserComponent.colorShadowParser().value.toJson(builtInParsingContext, this)

    companion object {
        private val DEFAULT_RADIUS = Radius(value = Expression.constant(10L))

        private val CREATOR: (ParsingEnvironment, JSONObject) -> ColorShadow = { env, it -> ColorShadow.fromJson(env, it) }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): ColorShadow =
            builtInParserComponent.colorShadowParser().value.fromJson(env, json)
    }
}
