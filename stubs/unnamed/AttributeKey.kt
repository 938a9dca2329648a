// Stands in for Ktor's AttributeKey as the attribute-store pieces use it (untyped).
package unnamed

class AttributeKey(val name: String) {
    override fun toString(): String = "AttributeKey: $name"
}
