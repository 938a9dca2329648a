/*
 * Each accessor runs G.a on every call and caches nothing. The private constructor means only the
 * nested objects are used. RequestPayloads reads the Params keys e, g, f, b and a for attribution
 * and channel fields. The outer class holds no state.
 */
package okio.internal

/** Keys of the statistics parameters. */
class StatisticsKeys private constructor() {
    /** Keys of the channel and attribution parameters. */
    object Params {
        fun a(): String = G.a(byteArrayOf(), byteArrayOf())

        fun b(): String = G.a(byteArrayOf(), byteArrayOf())

        fun c(): String = G.a(byteArrayOf(), byteArrayOf())

        fun d(): String = G.a(byteArrayOf(), byteArrayOf())

        fun e(): String = G.a(byteArrayOf(), byteArrayOf())

        fun f(): String = G.a(byteArrayOf(), byteArrayOf())

        fun g(): String = G.a(byteArrayOf(), byteArrayOf())
    }

    /** Names of the attribution events. */
    object Events {
        fun a(): String = G.a(byteArrayOf(), byteArrayOf())
    }
}
