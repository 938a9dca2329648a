/*
 * One UTF-8 conversion reached under several names. decrypt, decodeBytes and NAfW35vL call decode;
 * the companion's decoder, cipher and instance are one object; and the top-level decode forwards
 * too. All of them give the same text, and the key is never read.
 */
package unnamed

/**
 * Hidden-string decoder. No key is applied: the data bytes come back as text, undecoded.
 */
open class StringDecoder {
    /**
     * Bytes that aren't valid UTF-8 become replacement characters rather than an error.
     */
    fun decode(data: ByteArray, key: ByteArray): String = String(data, Charsets.UTF_8)

    fun decrypt(data: ByteArray, key: ByteArray): String = decode(data, key)

    fun decodeBytes(data: ByteArray, key: ByteArray): String = decode(data, key)

    fun NAfW35vL(data: ByteArray, key: ByteArray): String = decode(data, key)

    companion object {
        @JvmField
        val decoder = StringDecoder()

        @JvmField
        val cipher = decoder

        @JvmField
        val instance = decoder

        fun decode(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)
    }
}

fun decode(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
