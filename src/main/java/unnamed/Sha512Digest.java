/*
 * SHA-512 built on Bouncy Castle's LongDigest, which holds the eight 64-bit chaining words H1 to
 * H8 and does padding and block processing. This class supplies the starting values and writes the
 * 64-byte result. It also copies and encodes state through the Memoable contract.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;
import org.bouncycastle.crypto.digests.LongDigest;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.util.Pack;

public class Sha512Digest
        extends LongDigest {
    @Override
    public int doFinal(byte[] out, int outOff) {
        // finish pads the message and processes the last block, so H1 to H8 hold the final hash.
        finish();

        // Each word takes 8 big-endian bytes, so output fills out[outOff] through out[outOff +
        // 63]. The array needs 64 bytes from outOff.
        Pack.longToBigEndian(H1, out, outOff);
        Pack.longToBigEndian(H2, out, outOff + 8);
        Pack.longToBigEndian(H3, out, outOff + 16);
        Pack.longToBigEndian(H4, out, outOff + 24);
        Pack.longToBigEndian(H5, out, outOff + 32);
        Pack.longToBigEndian(H6, out, outOff + 40);
        Pack.longToBigEndian(H7, out, outOff + 48);
        Pack.longToBigEndian(H8, out, outOff + 56);

        // Resetting afterwards leaves the instance ready to hash a new message.
        reset();

        return 64;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }

    @Override
    public int getDigestSize() {
        return 64;
    }

    /**
     * reset the chaining variables
     */
    @Override
    public void reset() {
        // The superclass reset clears the buffered input and counters before the chaining words
        // are reloaded.
        super.reset();

        /* SHA-512 initial hash value */
        H1 = 0x6a09e667f3bcc908L;
        H2 = 0xbb67ae8584caa73bL;
        H3 = 0x3c6ef372fe94f82bL;
        H4 = 0xa54ff53a5f1d36f1L;
        H5 = 0x510e527fade682d1L;
        H6 = 0x9b05688c2b3e6c1fL;
        H7 = 0x1f83d9abfb41bd6bL;
        H8 = 0x5be0cd19137e2179L;
    }

    @Override
    public Memoable copy() {
        // The new digest takes this instance's full state through copyIn, so both can continue
        // independently.
        Sha512Digest d = new Sha512Digest();
        d.copyIn(this);
        return d;
    }

    @Override
    public void reset(Memoable other) {
        // other must be an Sha512Digest, or the cast throws ClassCastException.
        copyIn((Sha512Digest) other);
    }

    @Override
    public byte[] getEncodedState() {
        // The array is sized by getEncodedStateSize and filled by populateState.
        byte[] state = new byte[getEncodedStateSize()];
        populateState(state);
        return state;
    }

    @Override
    protected CryptoServiceProperties cryptoServiceProperties() {
        // Reports a security strength of 256 bits, half of the 512-bit output.
        return new DefaultServiceProperties(getAlgorithmName(), 256, null, purpose);
    }
}
