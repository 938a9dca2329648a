package okio.internal

/** Keys of the cached attribution fields. */
object F {
    fun a(): String = G.a(byteArrayOf(), byteArrayOf())

    fun b(): String = G.a(byteArrayOf(), byteArrayOf())

    fun c(): String = G.a(byteArrayOf(), byteArrayOf())

    fun e(): String = G.a(byteArrayOf(), byteArrayOf())

    fun f(): String = G.a(byteArrayOf(), byteArrayOf())

    fun g(): String = G.a(byteArrayOf(), byteArrayOf())

    fun h(): String = G.a(byteArrayOf(), byteArrayOf())
}
