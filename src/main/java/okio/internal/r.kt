package okio.internal

/** Keys of the statistics parameters. */
class r private constructor() {
    /** Keys of the channel and attribution parameters. */
    object d {
        val a: d
            get() = this

        fun a(): String = G.a(byteArrayOf(), byteArrayOf())

        fun b(): String = G.a(byteArrayOf(), byteArrayOf())

        fun c(): String = G.a(byteArrayOf(), byteArrayOf())

        fun d(): String = G.a(byteArrayOf(), byteArrayOf())

        fun e(): String = G.a(byteArrayOf(), byteArrayOf())

        fun f(): String = G.a(byteArrayOf(), byteArrayOf())

        fun g(): String = G.a(byteArrayOf(), byteArrayOf())
    }

    /** Names of the attribution events. */
    object b {
        fun a(): String = G.a(byteArrayOf(), byteArrayOf())
    }
}
