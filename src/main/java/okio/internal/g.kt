/*
 * encode returns its argument unchanged; JvmStatic lets Java call it as a static method.
 */
package okio.internal

/** Hidden-string codec: returns its text as given, unencoded (see [G]). */
object g {
    @JvmStatic
    fun encode(text: String): String = text
}
