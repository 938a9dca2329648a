// Stands in for a DivKit entity (div-data) that the first commit only compares and hashes; it names none of its
// properties, so it holds none.
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.expressions.ExpressionResolver

class DivAction : Hashable {
    /**
     * Any non-null other matches, while DivKit compares every property.
     */
    fun isEquivalent(other: DivAction?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean = other != null

    override fun hash(): Int = DivAction::class.hashCode()
}
