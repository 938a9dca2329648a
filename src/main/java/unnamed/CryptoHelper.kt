/*
 * Encrypts and decrypts strings with a symmetric cipher or a public key, taking cipher names,
 * charsets, key material and the default key and IV from StringDecoder. Symmetric encrypt and
 * decrypt build a key spec and IV from strings, run the cipher and convert between bytes and text
 * through ByteCodec. On any exception they print the stack trace and return an empty string.
 * Public-key encryption parses an X.509-encoded key on first use and caches it in publicKey.
 */
package unnamed

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoHelper {

    @JvmField
    val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val iv: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Null until getPublicKey first runs, then reused by every later cipher creation.
     */
    private var publicKey: PublicKey? = null

    /**
     * Delegates directly to MapLookupHelper.lookupMap with both arguments unchanged.
     */
    fun parseMap(
        strippedPart1: String,
        strippedPart2: String,
    ): Map<*, *>? = MapLookupHelper.lookupMap(strippedPart1, strippedPart2)

    private fun createPublicKeyCipher(): Cipher {
        val cipher = Cipher.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey())
        return cipher
    }

    private fun decodeBytes(encoded: String): ByteArray =
        ByteCodec.toBytes(encoded)

    /**
     * Decodes the key text through ByteCodec, wraps it in an X509EncodedKeySpec and lets the
     * KeyFactory build the key. Parsing exceptions reach the caller, unlike in encrypt and
     * decrypt.
     */
    private fun getPublicKey(): PublicKey? {

        if (publicKey == null) {

            val pkBytes = decodeBytes(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            val spec = X509EncodedKeySpec(pkBytes)

            val keyFactory = KeyFactory.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            publicKey = keyFactory.generatePublic(spec)
        }

        return publicKey
    }

        /**
         * Uses the object's key and iv fields, so the result matches decrypt called with those
         * same strings.
         */
        fun decryptWithDefaults(encrypted: String?): String {
            return decrypt(key, iv, encrypted)
        }

    /**
     * Converts the data to bytes with the platform default charset, encrypts it in one doFinal
     * call and turns the cipher text into text through ByteCodec.
     */
    fun encryptWithPublicKey(data: String): String {

        val cipher = createPublicKeyCipher()

        val encrypted =
            cipher.doFinal(data.toByteArray())

        return ByteCodec.toText(encrypted)
    }

    fun encrypt(
        keyStr: String,
        ivStr: String,
        plainText: String
    ): String {

        return try {

            val iv = IvParameterSpec(
                ivStr.toByteArray(Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            )

            val keySpec = SecretKeySpec(
                keyStr.toByteArray(Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            val cipher = Cipher.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)

            val encrypted = cipher.doFinal(plainText.toByteArray())

            ByteCodec.toText(encrypted)

        } catch (e: Exception) {

            e.printStackTrace()

            ""
        }
    }

    fun decrypt(
        keyStr: String,
        ivStr: String,
        encryptedText: String?
    ): String {

        return try {

            val iv = IvParameterSpec(ivStr.toByteArray(
                Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ))

            val secretKey = SecretKeySpec(
                keyStr.toByteArray(Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            val cipher = Cipher.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)

            val decoded = ByteCodec.toBytes(encryptedText)

            val decrypted = cipher.doFinal(decoded)

            // Builds the String with the platform default charset, not the decoded charset used
            // for the key and IV bytes.
            String(decrypted)

        } catch (e: Exception) {

            e.printStackTrace()

            ""
        }
    }
}
