package okio.internal

/** Keys of the Adjust settings, and the mark of an organic media source. */
object l {
    @JvmField
    val b: String = G.a(byteArrayOf(), byteArrayOf())

    fun a(): String = G.a(byteArrayOf(), byteArrayOf())

    fun b(): String = G.a(byteArrayOf(), byteArrayOf())
}
