/*
 * Encrypts a string with a cipher built by GcmCipherUtils.createCipher, using a new random 12-byte
 * IV for each call, and streams the UTF-8 bytes through a CipherOutputStream into memory. The
 * result is a Pair of Base64 strings: the IV first and the ciphertext second. Both are needed to
 * decrypt.
 */
package unnamed;

import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class AesEncryptor {
    public static Pair encrypt(SecretKey key, String plaintext)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] iv = new SecureRandom().generateSeed(12);
        Cipher cipherCreate = GcmCipherUtils.createCipher(Cipher.ENCRYPT_MODE, iv, key);
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(arrayOutputStream,
                cipherCreate);
        cipherOutputStream.write(plaintext.getBytes("UTF-8"));
        // Closing finishes the cipher and writes any output it still holds, so the buffer must be
        // read only after this call or the ciphertext would be incomplete.
        cipherOutputStream.close();
        byte[] cipherBytes = arrayOutputStream.toByteArray();
        arrayOutputStream.close();
        // Flag 0 is Base64.DEFAULT, which inserts line breaks in long output, so whatever decodes
        // these strings must accept newlines.
        String cipherBase64 = Base64.encodeToString(cipherBytes, 0);
        return new Pair(Base64.encodeToString(iv, 0), cipherBase64);
    }
}
