/*
 * Builds random URL-safe tokens from random UUIDs. generate packs the UUID into a 17-byte buffer,
 * copies the first byte into the spare last slot, and then rewrites the first byte from two fixed
 * bit patterns. The result is base64-encoded and cut to 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class UuidToken {

    private static final byte versionBits = Byte.parseByte("", 2);
    private static final byte variantMask = Byte.parseByte("", 2);

    private static String encodeBase64(byte[] bytes) {
        byte[] copy = Base64.encode(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        // Without padding, 17 bytes encode to 23 characters. Keeping 22 drops the last one, which
        // holds the final 4 bits of the buffer.
        return new String(copy, Charset.defaultCharset()).substring(0, 22);
    }

    private static byte[] packUuid(UUID uuid, byte[] buf) {
        // The two longs fill only the first 16 bytes; generate fills the 17th itself.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        return byteBuffer.array();
    }

    public String generate() {
        UUID uuid = UUID.randomUUID();
        byte[] uuidBytes = packUuid(uuid, new byte[17]);

        // The original first byte is kept in the spare last slot before it is rewritten.
        uuidBytes[16] = uuidBytes[0];
        uuidBytes[0] = (byte) ((uuidBytes[0] & variantMask) | versionBits);

        return encodeBase64(uuidBytes);
    }

}
