// Stands in for kotlinx.serialization's SerialKind (sealed there) as ScreenState extends it.
package unnamed

abstract class PrimitiveKinds {
    override fun toString(): String = javaClass.simpleName
}
