/*
 * Builds an initialised AES-GCM cipher that encrypts or decrypts, depending on mode, from the
 * caller's key and IV.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES in GCM mode with a 128-bit tag; the IV is the caller's.
 */
public final class GcmCipherUtils {
    private GcmCipherUtils() {
    }

    public static Cipher createCipher(int mode, byte[] iv, SecretKey key)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; decryption throws if the tag does not verify. A key must
        // never encrypt twice with the same IV, since GCM relies on unique IVs.
        cipher.init(mode, key, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
