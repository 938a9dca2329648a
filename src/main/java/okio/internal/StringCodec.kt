/*
 * Wraps RsaAesCipher with two key strings that StringDecoder decodes on every call. encode passes
 * its value to RsaAesCipher.decrypt, and decode passes it to RsaAesCipher.encrypt.
 */
package okio.internal

import unnamed.CryptoHelper as RsaAesCipher
import unnamed.StringDecoder

object StringCodec {

    fun encode(value: String): String {
        return RsaAesCipher.decrypt(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            value
        )
    }

    fun decode(value: String): String {
        return RsaAesCipher.encrypt(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            value
        )
    }
}
