// Stands in for BouncyCastle's ASN1ObjectIdentifier (renamed xwu): a dotted identifier, DER-encoded on demand.
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class xwu extends B2mv {
    private final String identifier;

    public xwu(String identifier) {
        this.identifier = identifier;
    }

    xwu(byte[] body) {
        StringBuilder id = new StringBuilder();
        BigInteger arc = BigInteger.ZERO;
        boolean first = true;
        for (byte b : body) {
            arc = arc.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    int top = arc.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : arc.intValue() / 40;
                    id.append(top).append('.').append(arc.subtract(BigInteger.valueOf(40L * top)));
                    first = false;
                } else {
                    id.append('.').append(arc);
                }
                arc = BigInteger.ZERO;
            }
        }
        this.identifier = id.toString();
    }

    public String getId() {
        return identifier;
    }

    @Override
    int tag() {
        return 0x06;
    }

    @Override
    byte[] contents() {
        String[] arcs = identifier.split("\\.");
        if (arcs.length < 2) {
            throw new IllegalStateException("not a valid identifier: " + identifier);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, new BigInteger(arcs[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int bits = arc.shiftRight(7 * i).intValue() & 0x7f;
            out.write(i == 0 ? bits : bits | 0x80);
        }
    }
}
