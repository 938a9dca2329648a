/*
 * Holds one string, computed once through G.a when the object is first used.
 */
package okio.internal

/** The channel used before the core is active. */
object LocaleHolder {
    @JvmField
    val defaultValue: String = G.a(byteArrayOf(), byteArrayOf())
}
