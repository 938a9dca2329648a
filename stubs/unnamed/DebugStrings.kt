// Stands in for kotlinx.coroutines' DebugStrings (classSimpleName, hexAddress).
package unnamed

object DebugStrings {
    @JvmStatic
    fun classSimpleName(obj: Any): String = obj.javaClass.simpleName

    @JvmStatic
    fun simpleClassName(obj: Any): String = obj.javaClass.simpleName

    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}
