package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {
    public static final String TRANSFORMATION;
    private static final String CHARSET;
    private static final String ALGORITHM;

    static {
        CHARSET = TextDecoder.decode(new byte[]{}, new byte[]{});
        ALGORITHM = TextDecoder.decode(new byte[]{}, new byte[]{});
        TRANSFORMATION = TextDecoder.decode(new byte[]{}, new byte[]{});
        Security.addProvider(new CryptoProvider());
    }

    /**
     * Normalizes key to 16 characters. If key is longer than 16 characters, it takes the first 16 characters,
     * otherwise it is padded to 16 characters with the default filler.
     */
    public static String normalizeKey(String key) {
        if (key != null && key.length() > 16) {
            // If key is longer than 16 characters, take the first 16 characters
            return key.substring(0, 16);
        } else {
            // Otherwise pad it to 16 characters with the default filler
            return padTo(key, 16, TextDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Pads text to desired length with the provided filler string.
     * If filler is null or empty, text is returned unchanged; a null text gives an empty string.
     */
    public static String padTo(String text, int length, String filler) {
        if (text == null) {
            return "";
        }

        if (filler != null && filler.length() != 0) {
            StringBuilder sb = new StringBuilder(text);
            while (sb.length() < length) {
                sb.append(filler);
            }
            text = sb.toString();
        }

        return text;
    }

    public static String encrypt(String data, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec k = new SecretKeySpec(key.getBytes(CHARSET), ALGORITHM);
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv.getBytes()));
        return ByteCodec.toText(cipher.doFinal(data.getBytes(CHARSET)));
    }
}
