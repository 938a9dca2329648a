/*
 * Stores strings in application SharedPreferences under digested, hex-encoded keys, so the raw key
 * names are not kept. init must run first: it derives the file name from the package name, hashes
 * that name the same way, and saves the preferences in a static field. getString, putString and
 * contains all pass their key through hashKey, so a value is found only through the same plain
 * key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class PreferenceStore {
    /**
     * Null until init runs, so get, put and contains called earlier would fail.
     */
    private static SharedPreferences preferences;
    private static final char[] hexDigits = {};

    public static String getString(String key, String defaultValue) {
        return preferences.getString(hashKey(key), defaultValue);
    }

    // Stored keys are digested and hex-encoded; falls back to the plain key if the digest is unavailable
    private static String hashKey(String key) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(StringDecryptorHelper.decrypt(new byte[]{},
                    new byte[]{}));
        } catch (NoSuchAlgorithmException unused) {
            return key;
        }
        return new String(toHex(instance.digest(key.getBytes())));
    }

    public static void init(Context context) {
        String name = context.getPackageName() + StringDecryptorHelper.decrypt(new byte[]{},
                new byte[]{});
        // Mode 0 is Context.MODE_PRIVATE. The application context is used, so no Activity is held
        // by the static field.
        preferences = context.getApplicationContext().getSharedPreferences(hashKey(name), 0);
    }

    public static void putString(String key, String value) {
        // apply commits in memory immediately and writes to disk asynchronously.
        preferences.edit().putString(hashKey(key), value).apply();
    }

    public static boolean contains(String key) {
        return preferences.contains(hashKey(key));
    }

    private static char[] toHex(byte[] bytes) {
        // Encodes only the first 16 digest bytes into 32 characters, two per byte with the high
        // nibble first.
        char[] chars = new char[32];
        for (int i = 0; i < 32; i += 2) {
            byte b = bytes[i / 2];
            char[] digits = hexDigits;
            chars[i] = digits[(b >>> 4) & 15];
            chars[i + 1] = digits[b & 15];
        }
        return chars;
    }
}
