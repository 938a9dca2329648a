/*
 * Turns text into a 32-letter name from its UTF-8 MD5 digest, one letter per half byte.
 */
package unnamed

import java.security.MessageDigest

/**
 * Encodes a text into a fixed name of 32 letters a-p (its MD5 digest, one letter per half byte),
 * fit for a file or table name.
 */
object NameEncoder {
    @JvmStatic
    fun encode(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val out = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Each nibble 0-15 maps to the letters 'a' to 'p'. For the byte 0x3C this gives 'd'
            // then 'm', and the mask keeps the high nibble correct for negative bytes.
            out.append('a' + ((b.toInt() shr 4) and 15)).append('a' + (b.toInt() and 15))
        }
        return out.toString()
    }
}
