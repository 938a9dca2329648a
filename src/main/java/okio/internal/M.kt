package okio.internal

/** Locator of the SDK core's parts by key. */
object M {
    @JvmStatic
    fun a(key: D.b): D = key.a()
}
