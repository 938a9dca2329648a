/*
 * Checks the digest, ASN.1 container and key factory classes by round trips. Each digest is
 * compared with the JDK's MessageDigest on the same input, and each key info structure is encoded
 * with getEncoded and parsed back with getInstance. The key factory turns its own specs into keys,
 * then rebuilds those keys from their PKCS#8 or X.509 encodings. Digest objects are reused between
 * messages, so the tests rely on doFinal leaving the object ready for new input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Integer;
import org.junit.Test;

public class BouncyCastlePiecesTest {

    /**
     * Feeds the data, then asks doFinal for the result; doFinal returns the number of bytes
     * written, which is 64 for SHA-512.
     */
    private static byte[] sha512(Sha512Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        assertEquals(64, digest.doFinal(out, 0));
        return out;
    }

    @Test
    public void sha512AndSha256MatchTheStandardDigestsAndResetAfterEachResult() throws Exception {
        Sha512Digest digest = new Sha512Digest();
        byte[] shortInput = "abc".getBytes(StandardCharsets.US_ASCII);
        byte[] longInput = new byte[300];
        for (int i = 0; i < longInput.length; i++) {
            // 300 bytes is more than two 128-byte SHA-512 blocks (2 × 128 + 44), so both
            // full-block processing and the padding of a partial last block run; i * 7 wraps into
            // the byte range.
            longInput[i] = (byte) (i * 7);
        }
        MessageDigest reference = MessageDigest.getInstance("SHA-512");
        assertArrayEquals(reference.digest(shortInput), sha512(digest, shortInput));
        // doFinal resets: the same object gives the next message's digest, not a continuation
        assertArrayEquals(reference.digest(longInput), sha512(digest, longInput));

        // Only 100 bytes go in, still inside the first block, so the copy must carry the buffered
        // bytes and not only the chained state.
        digest.update(longInput, 0, 100);
        Sha512Digest copy = (Sha512Digest) digest.copy();
        copy.update(longInput, 100, 200);
        // Feeding the other 200 bytes to the copy and finishing with empty input must give the
        // digest of all 300 bytes.
        assertArrayEquals(reference.digest(longInput), sha512(copy, new byte[0]));

        Sha256Digest sha256 = new Sha256Digest();
        sha256.update(longInput, 0, longInput.length);
        byte[] out = new byte[32];
        // SHA-256 writes 32 bytes and returns that count.
        assertEquals(32, sha256.doFinal(out, 0));
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(longInput), out);
    }

    @Test
    public void secretKeyInfoReadsBackWhatItWrites() throws Exception {
        KeyParameters params = new KeyParameters(new ASN1Integer(42L));
        // Every field gets a distinct value, so a field read back from the wrong slot fails its
        // check.
        SecretKeyInfo info = new SecretKeyInfo(2, 1000, new NonceData(new byte[]{1, 2}),
                new KeyPairData(new NonceData(new byte[]{9}), new byte[]{3, 4, 5}), new SecretData(new byte[]{6}), params);

        SecretKeyInfo read = SecretKeyInfo.getInstance(info.getEncoded());

        assertEquals(2, read.getVersion());
        assertEquals(1000, read.getIterations());
        assertArrayEquals(new byte[]{1, 2}, read.getNonce().getValue());
        assertArrayEquals(new byte[]{6}, read.getSecret().getValue());
        assertArrayEquals(new byte[]{3, 4, 5}, read.toKeyPair().getValue());
        // The params are compared through their encodings.
        assertArrayEquals(params.getEncoded(), read.getParams().getEncoded());
    }

    @Test
    public void protectedKeyInfoKeepsEachBlockInItsPlace() throws Exception {
        // The constructor and the getters order the blocks differently: the last argument comes
        // back from getThirdBlock, and the two EncodedBlocks from getFourthBlock and
        // getFifthBlock.
        ProtectedKeyInfo info = new ProtectedKeyInfo(1, 64, new FirstBlock(new byte[]{1}),
                new CombinedBlock(new FirstBlock(new byte[]{1}), new byte[]{2}), new EncodedBlock(new byte[]{4}),
                new EncodedBlock(new byte[]{5}), new ThirdBlock(new byte[]{3}));

        ProtectedKeyInfo read = ProtectedKeyInfo.getInstance(info.getEncoded());

        assertEquals(1, read.getVersion());
        assertEquals(64, read.getMaxLength());
        assertArrayEquals(new byte[]{1}, read.getFirstBlockObject().getEncoded());
        // The combined block encodes as its own bytes, {2}, not as the first block it wraps.
        assertArrayEquals(new byte[]{2}, read.getCombinedBlock().getEncoded());
        assertArrayEquals(new byte[]{3}, read.getThirdBlock().getEncoded());
        assertArrayEquals(new byte[]{4}, read.getFourthBlock().getEncoded());
        assertArrayEquals(new byte[]{5}, read.getFifthBlock().getEncoded());
    }

    @Test
    public void keyFactoryRebuildsKeysFromTheirEncodingsAndRefusesOtherSpecs() throws Exception {
        AsymmetricKeyFactory factory = new AsymmetricKeyFactory();
        // The values include -1 and 70000, so a negative short and an int above the 16-bit range
        // must both survive encoding; layers is a ragged three-level array.
        short[][] invA1 = {{1, 2}, {3, 4}};
        short[][][] layers = {{{7, 8}}, {{9}}};
        PrivateKey privateKey = factory.engineGeneratePrivate(
                new CustomPrivateKeySpec(invA1, new short[]{5}, new short[][]{{6}}, new short[]{-1}, new int[]{2, 70000}, layers));

        // Rebuilt from its PKCS#8 bytes, the key returns every array with the same values.
        CustomPrivateKey read = (CustomPrivateKey) factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(privateKey.getEncoded()));
        assertArrayEquals(invA1, read.getInvA1());
        assertArrayEquals(new short[]{-1}, read.getB2());
        assertArrayEquals(new int[]{2, 70000}, read.getVi());
        assertArrayEquals(layers, read.getLayers());
        // The rebuilt key converts back into the factory's own spec type.
        CustomPrivateKeySpec spec = (CustomPrivateKeySpec) factory.engineGetKeySpec(read, CustomPrivateKeySpec.class);
        assertArrayEquals(new short[][]{{6}}, spec.getInvA2());

        PublicKey publicKey = factory.engineGeneratePublic(
                new CustomPublicKeySpec(12, new short[][]{{1}}, new short[][]{{2, 3}}, new short[]{4}));
        CustomPublicKey readPublic = (CustomPublicKey) factory.engineGeneratePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
        assertEquals(12, readPublic.getDocLength());
        assertArrayEquals(new short[][]{{2, 3}}, readPublic.getCoeffSingular());
        assertTrue(factory.engineGetKeySpec(readPublic, X509EncodedKeySpec.class) instanceof X509EncodedKeySpec);

        try {
            // Only two bytes, so the encoding ends early and must be rejected with
            // InvalidKeySpecException.
            factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(new byte[]{0x30, 0x05}));
            fail("truncated encoding accepted");
        } catch (InvalidKeySpecException expected) {
        }
        try {
            // Asking a public key for a private-key spec type must be refused rather than
            // converted.
            factory.engineGetKeySpec(publicKey, PKCS8EncodedKeySpec.class);
            fail("a public key gave a PKCS#8 spec");
        } catch (InvalidKeySpecException expected) {
        }
    }
}
