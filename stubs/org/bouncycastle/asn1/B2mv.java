// Stands in for BouncyCastle's ASN1Primitive (renamed B2mv in the first commit): a DER value with tag and contents,
// read back from bytes by z66gLPx4 (fromByteArray). Self-contained: it uses no class of the real org.bouncycastle.asn1.
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import unnamed.EncodableObject;

public abstract class B2mv extends EncodableObject {
    abstract int tag();

    abstract byte[] contents();

    @Override
    public B2mv toASN1Primitive() {
        return this;
    }

    @Override
    public byte[] getEncoded() {
        byte[] body = contents();
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 6);
        out.write(tag());
        if (body.length < 0x80) {
            out.write(body.length);
        } else {
            int n = (32 - Integer.numberOfLeadingZeros(body.length) + 7) / 8;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) {
                out.write(body.length >>> (8 * i));
            }
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    public static B2mv z66gLPx4(byte[] data) throws IOException {
        int[] pos = {0};
        B2mv value = read(data, pos, data.length);
        if (pos[0] != data.length) {
            throw new IOException("extra data after object");
        }
        return value;
    }

    static B2mv read(byte[] data, int[] pos, int end) throws IOException {
        if (pos[0] + 2 > end) {
            throw new IOException("truncated object");
        }
        int tag = data[pos[0]++] & 0xff;
        int length = data[pos[0]++] & 0xff;
        if (length > 0x80) {
            int n = length & 0x7f;
            if (n > 4 || pos[0] + n > end) {
                throw new IOException("bad length");
            }
            length = 0;
            for (int i = 0; i < n; i++) {
                length = (length << 8) | (data[pos[0]++] & 0xff);
            }
        } else if (length == 0x80) {
            throw new IOException("indefinite length not supported");
        }
        if (length < 0 || pos[0] + length > end) {
            throw new IOException("truncated object");
        }
        int start = pos[0];
        pos[0] += length;
        byte[] body = new byte[length];
        System.arraycopy(data, start, body, 0, length);
        switch (tag) {
            case 0x02:
                return new xQ7ghLG(new BigInteger(body));
            case 0x04:
                return new qF32v(body);
            case 0x06:
                return new xwu(body);
            case 0x30: {
                kxJ8 seq = new kxJ8();
                int[] inner = {start};
                while (inner[0] < start + length) {
                    seq.items.add(read(data, inner, start + length));
                }
                return seq;
            }
            default:
                throw new IOException("unknown tag " + tag);
        }
    }
}
