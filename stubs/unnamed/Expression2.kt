// Stands in for a DivKit entity (div-data) that the first commit only compares and hashes; it names none of its
// properties, so it holds none.
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.expressions.ExpressionResolver

class Expression2 : Hashable {
    fun isEquivalentTo(other: Expression2?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean = other != null

    override fun hash(): Int = Expression2::class.hashCode()
}
