/*
 * Checks the two AES helpers. The first is an AES-GCM encryptor whose Base64 IV and ciphertext
 * pair round-trips through GcmCipherUtils. The second is AesCipher's key trimming, padding and
 * installed provider.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;

public class MiscCryptoTest {

    @Test
    public void aesEncryptorOutputDecryptsWithItsIvAndEachCallDrawsANewIv() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        String text = "{\"id\":7,\"name\":\"é\"}";

        Pair first = AesEncryptor.encrypt(key, text);
        Pair second = AesEncryptor.encrypt(key, text);

        // The pair's first member is the Base64 IV of 12 bytes; together with the same key it
        // builds the decrypting cipher.
        byte[] iv = Base64.decode((String) first.first, 0);
        assertEquals(12, iv.length);
        Cipher decrypt = GcmCipherUtils.createCipher(Cipher.DECRYPT_MODE, iv, key);
        byte[] plain = decrypt.doFinal(Base64.decode((String) first.second, 0));
        // The round trip is compared as UTF-8 bytes, so the non-ASCII character must survive
        // intact.
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), plain);

        // A fresh IV on each call changes the ciphertext too, even for the same key and text.
        assertNotEquals(first.first, second.first);
        assertNotEquals(first.second, second.second);
    }

    @Test
    public void aesCipherKeyIsCutTo16AndPaddingRepeatsTheFillerUpToTheLength() throws Exception {
        assertEquals("0123456789abcdef", AesCipher.normalizeKey("0123456789abcdefXYZ"));
        assertEquals("ab", AesCipher.normalizeKey("ab"));
        // The filler is repeated whole until the length is at least 7, so "ab" plus three "xy"
        // gives 8 characters.
        assertEquals("abxyxyxy", AesCipher.padTo("ab", 7, "xy"));
        assertEquals("ab", AesCipher.padTo("ab", 7, ""));
        assertEquals("", AesCipher.padTo(null, 7, "x"));
        // AesCipher's provider is installed: a padding only Bouncy Castle knows is served.
        assertEquals("CryptoProvider", Security.getProvider("CryptoProvider").getName());
        // PKCS7Padding resolves through the installed provider, and AES blocks are 16 bytes.
        assertEquals(16, Cipher.getInstance("AES/CBC/PKCS7Padding").getBlockSize());
    }
}
