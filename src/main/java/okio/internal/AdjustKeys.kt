/*
 * Supplies the Adjust token key names, produced on each call, and the organic mark, fixed when the
 * object is initialized.
 */
package okio.internal

/** Keys of the Adjust settings, and the mark of an organic media source. */
object AdjustKeys {
    @JvmField
    val organicMark: String = G.a(byteArrayOf(), byteArrayOf())

    fun appTokenKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun eventTokenKey(): String = G.a(byteArrayOf(), byteArrayOf())
}
