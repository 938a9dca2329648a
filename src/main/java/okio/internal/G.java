/*
 * Static helpers a and decode both pass data and key to StringDecoder.decoder, and the fields a,
 * decoder and codec all hold that same object. Java lets the field a and the method a share one
 * name. The private constructor keeps the class from being instantiated.
 */
package okio.internal;

import unnamed.StringDecoder;

/**
 * Hidden-string decoder: returns the data bytes as text, undecoded (see {@link StringDecoder}).
 */
public final class G {
    public static final StringDecoder a = StringDecoder.decoder;
    public static final StringDecoder decoder = a;
    public static final StringDecoder codec = a;

    private G() {
    }

    public static String a(byte[] data, byte[] key) {
        return a.decode(data, key);
    }

    public static String decode(byte[] data, byte[] key) {
        return a.decode(data, key);
    }
}
