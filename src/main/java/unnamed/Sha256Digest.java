/*
 * Computes SHA-256 on top of Bouncy Castle's GeneralDigest, which buffers input bytes and calls
 * processWord once per 4 bytes. Words collect in schedule until 16 arrive. processBlock then
 * expands them to 64, runs the compression rounds into the chaining words h0 to h7 and clears the
 * block. doFinal lets the base class pad the message, ending with processLength and a last
 * processBlock, then writes the 32-byte result and resets. copy and reset(Memoable) clone the full
 * state, so a partial hash can be forked.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;
import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.util.Memoable;
import org.bouncycastle.util.Pack;

/**
 * <p>SHA-256 message digest.</p>
 */
public class Sha256Digest extends GeneralDigest {
    /**
     * Eight chaining words of 4 bytes each give 32 output bytes.
     */
    private static final int DIGEST_LENGTH = 32;

    /**
     * Running hash state; reset loads the standard SHA-256 initial values, and every processBlock
     * adds its result into them.
     */
    private int h0, h1, h2, h3, h4, h5, h6, h7;
    /**
     * Slots 0 to 15 hold the current block's message words; processBlock fills slots 16 to 63 from
     * them.
     */
    private int[] schedule = new int[64];
    /**
     * Count of message words stored for the current block, from 0 up to 16.
     */
    private int wordIndex;

    /**
     * Bitwise majority: each result bit takes the value held by at least two of A, B and C, so
     * 1100, 1010 and 0110 give 1110.
     */
    private int maj(int A, int B, int C) {
        return (A & B) ^ (A & C) ^ (B & C);
    }

    /**
     * Each left shift by n paired with a right shift by 32 minus n forms a rotation; rotating left
     * by 10, 19 and 30 equals rotating right by 22, 13 and 2.
     */
    private int bigSigma0(int x) {
        return ((x << 10) | (x >>> 22)) ^ ((x << 19) | (x >>> 13)) ^ ((x << 30) | (x >>> 2));
    }

    /**
     * Rotations left by 7, 26 and 21, the same as right by 25, 6 and 11, XORed together.
     */
    private int bigSigma1(int x) {
        return ((x << 7) | (x >>> 25)) ^ ((x << 26) | (x >>> 6)) ^ ((x << 21) | (x >>> 11));
    }

    /**
     * Chooses per bit: Y where X is 1 and Z where X is 0, so X=1100, Y=1010, Z=0110 gives 1000 ^
     * 0010 = 1010.
     */
    private int ch(int X, int Y, int Z) {
        return (X & Y) ^ (~X & Z);
    }

    /**
     * Base constructor.
     */
    public Sha256Digest() {
        reset();
    }

    @Override
    public void reset() {
        // The base reset clears the partial-word buffer and byte count; the lines below restore
        // the initial hash words and empty the schedule.
        super.reset();

        h1 = 0xbb67ae85;
        h2 = 0x3C6EF372;
        h3 = 0xa54ff53a;
        h4 = 0x510e527f;
        h5 = 0x9b05688c;
        h6 = 0x1f83d9ab;
        h7 = 0x5be0cd19;

        wordIndex = 0;

        h0 = 0x6a09e667;
        for (int i = 0; i != schedule.length; i++) {
            schedule[i] = 0;
        }
    }

    @Override
    public int doFinal(byte[] outputBuffer, int outOff) {
        // finish pads the message and appends its length, so the final block is compressed before
        // the words are read.
        finish();

        // Each word is written big-endian, so outputBuffer needs 32 bytes from outOff onward.
        Pack.intToBigEndian(h0, outputBuffer, outOff);
        Pack.intToBigEndian(h1, outputBuffer, outOff + 4);
        Pack.intToBigEndian(h2, outputBuffer, outOff + 8);
        Pack.intToBigEndian(h3, outputBuffer, outOff + 12);
        Pack.intToBigEndian(h4, outputBuffer, outOff + 16);
        Pack.intToBigEndian(h5, outputBuffer, outOff + 20);
        Pack.intToBigEndian(h6, outputBuffer, outOff + 24);
        Pack.intToBigEndian(h7, outputBuffer, outOff + 28);

        // Resetting lets the same instance hash a new message right away.
        reset();

        return DIGEST_LENGTH;
    }

    @Override
    protected void processWord(byte[] msg, int inOff) {
        // The first byte needs no 0xff mask because its sign-extended bits shift out past bit 31.
        // The other bytes are masked so a negative byte cannot fill the word with ones; 0x80 would
        // otherwise become 0xffffff80.
        int num = msg[inOff] << 24;
        num |= (msg[inOff + 1] & 0xff) << 16;
        num |= (msg[inOff + 2] & 0xff) << 8;
        num |= (msg[inOff + 3] & 0xff);
        schedule[wordIndex] = num;

        ++wordIndex;
        // Sixteen words make one 64-byte block, which is compressed at once.
        if (wordIndex == 16) {
            processBlock();
        }
    }

    @Override
    protected void processLength(long bitLength) {
        // The 64-bit length needs words 14 and 15; if padding has already taken word 14, that
        // block is compressed first, and the length goes into a fresh, zeroed block.
        if (wordIndex > 14) {
            processBlock();
        }

        // High half first, then low half, giving a big-endian bit count; 3 bytes are 24 bits, so
        // word 14 is 0 and word 15 is 24.
        schedule[14] = (int) (bitLength >>> 32);
        schedule[15] = (int) (bitLength);
    }

    /**
     * The 64 standard SHA-256 round constants, one per round, indexed together with schedule.
     */
    static final int[] ROUND_CONSTANTS = {
        0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
        0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
        0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
        0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
        0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
        0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
        0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
        0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
    };


    /**
     * Used in schedule expansion: right rotations by 7 and 18 XORed with a plain right shift by 3.
     */
    private int smallSigma0(int x) {
        return ((x >>> 7) | (x << 25)) ^ ((x >>> 18) | (x << 14)) ^ (x >>> 3);
    }

    /**
     * Same pattern, with rotations by 17 and 19 and a shift by 10.
     */
    private int smallSigma1(int x) {
        return ((x >>> 17) | (x << 15)) ^ ((x >>> 19) | (x << 13)) ^ (x >>> 10);
    }

    @Override
    protected void processBlock() {
        // Each new word mixes four earlier ones; sums wrap modulo 2^32, as Java int addition does.
        for (int j = 16; j <= 63; j++) {
            schedule[j] = smallSigma1(schedule[j - 2]) + schedule[j - 7] + smallSigma0(schedule[j - 15]) + schedule[j - 16];
        }


        // The rounds work on copies, so the chaining words stay intact until the feed-forward
        // below.
        int phrase1 = h0;
        int phrase2 = h1;
        int phrase3 = h2;

        int phrase4 = h3;
        int phrase5 = h4;
        int phrase6 = h5;

        int un1 = h6;
        int un2 = h7;

        int a10 = phrase1;
        int b10 = phrase2;
        int c10 = phrase3;
        int d10 = phrase4;
        int e10 = phrase5;
        int f10 = phrase6;
        int g10 = un1;
        int h10 = un2;

        int index = 0;

        // Eight passes of eight unrolled rounds cover all 64 rounds; index advances by 8 to pick
        // each round's constant and schedule word.
        for (int round = 0; round < 8; round++) {
            // t1 and t2 are computed from the old registers before the shift below moves each
            // register down one place.
            int t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index] + schedule[index];
            int t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 1] + schedule[index + 1];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 2] + schedule[index + 2];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 3] + schedule[index + 3];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 4] + schedule[index + 4];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 5] + schedule[index + 5];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 6] + schedule[index + 6];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            t1 = h10 + bigSigma1(e10) + ch(e10, f10, g10) + ROUND_CONSTANTS[index + 7] + schedule[index + 7];
            t2 = bigSigma0(a10) + maj(a10, b10, c10);

            h10 = g10;
            g10 = f10;
            f10 = e10;
            e10 = d10 + t1;
            d10 = c10;
            c10 = b10;
            b10 = a10;
            a10 = t1 + t2;

            index += 8;
        }

        // Feed-forward: each register is added to its previous chaining word, wrapping on
        // overflow.
        h0 += a10;
        h1 += b10;
        h2 += c10;
        h3 += d10;
        h4 += e10;
        h5 += f10;
        h6 += g10;
        h7 += h10;

        // Clearing words 0 to 15 makes every word the padding skips read as zero, which
        // processLength relies on when it writes only words 14 and 15.
        wordIndex = 0;

        for (int i = 0; i < 16; i++) {
            schedule[i] = 0;
        }
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-256";
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public Memoable copy() {
        // reset(Memoable) copies every field, so the copy carries on hashing from the same point
        // on its own.
        Sha256Digest d = new Sha256Digest();
        d.reset(this);
        return d;
    }

    @Override
    public void reset(Memoable other) {
        // Any Memoable other than a Sha256Digest fails here with ClassCastException; copyIn brings
        // over the base class's buffer and byte count.
        Sha256Digest d = (Sha256Digest) other;
        copyIn(d);
        h0 = d.h0;
        h1 = d.h1;
        h2 = d.h2;
        h3 = d.h3;
        h4 = d.h4;
        h5 = d.h5;
        h6 = d.h6;
        h7 = d.h7;
        // The whole 64-word schedule is copied, not only the pending block.
        System.arraycopy(d.schedule, 0, schedule, 0, schedule.length);
        wordIndex = d.wordIndex;
    }

    @Override
    protected CryptoServiceProperties cryptoServiceProperties() {
        // Describes this digest to Bouncy Castle's crypto services: its name, a 128-bit security
        // strength and its purpose.
        return new DefaultServiceProperties(getAlgorithmName(), 128, null, purpose);
    }
}
