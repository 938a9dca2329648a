/*
 * Static front end that routes every decode call through one shared StringDecoder instance.
 */
package unnamed;

public abstract class TextDecoder {
    private static final StringDecoder decoder = new StringDecoder();

    public static String decode(byte[] encrypted, byte[] seed) {
        return decoder.decode(encrypted, seed);
    }
}
