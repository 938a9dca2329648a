// Stands in for a DivKit size entity (div-data) holding one integer expression.
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver

class Radius(@JvmField val value: Expression<Long>) : Hashable {
    fun isEquivalent(other: Radius?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean =
        other != null && value.evaluate(resolver) == other.value.evaluate(otherResolver)

    override fun hash(): Int = Radius::class.hashCode() + value.hashCode()
}
