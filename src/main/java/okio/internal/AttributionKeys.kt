/*
 * Key names for the cached attribution fields. Each one is a function, so its string is produced
 * anew on every call instead of being stored.
 */
package okio.internal

/** Keys of the cached attribution fields. */
object AttributionKeys {
    fun networkKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun adGroupKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun creativeKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun campaignKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun adIdKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun organicKey(): String = G.a(byteArrayOf(), byteArrayOf())

    fun mediaSourceKey(): String = G.a(byteArrayOf(), byteArrayOf())
}
