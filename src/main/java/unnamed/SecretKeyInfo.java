package unnamed;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;
import org.bouncycastle.asn1.kxJ8;
import org.bouncycastle.asn1.qF32v;
import org.bouncycastle.asn1.x2E;
import org.bouncycastle.asn1.xQ7ghLG;

/**
 * ASN.1 structure of two integers, three octet strings and a parameter object.
 */
public class SecretKeyInfo
      extends EncodableObject {
      private int version;
      private int iterations;
      private byte[] nonce;
      private byte[] publicKey;
      private byte[] secret;
      private KeyParameters params;

      /**
       * Returns obj itself if it is already a SecretKeyInfo, parses any other non-null object as a
       * sequence, and returns null for null.
       */
      public static SecretKeyInfo getInstance(Object obj) {
            if (obj instanceof SecretKeyInfo) {
                  return (SecretKeyInfo) obj;
            } else if (obj != null) {
                  return new SecretKeyInfo(Mo.iuofR(obj));
            }

            return null;
      }

      /**
       * Copies the byte values out of the three holders, so none of them may be null.
       */
      public SecretKeyInfo(int version, int iterations, NonceData nonce, KeyPairData keyPair, SecretData secret, KeyParameters params) {
            this.version = version;
            this.iterations = iterations;
            this.nonce = nonce.getValue();
            this.publicKey = keyPair.getValue();
            this.secret = secret.getValue();
            this.params = params;
      }

      /**
       * Encodes the fields, in order, as a sequence.
       */
      @Override
      public B2mv toASN1Primitive() {
            // The order here must match the indices the parsing constructor reads: 0 and 1 are
            // integers, 2 to 4 are octet strings, 5 is the parameters.
            EncodableVector v = new EncodableVector();

            v.add(new xQ7ghLG(version));
            v.add(new xQ7ghLG(iterations));
            v.add(new qF32v(nonce));
            v.add(new qF32v(publicKey));
            v.add(new qF32v(secret));
            v.add(params);

            return new kxJ8(v);
      }

      /**
       * Elements are read by fixed index; an element of another type makes the cast fail.
       */
      private SecretKeyInfo(Mo seq) {
            this.version = ((xQ7ghLG) seq.s05g1R20(0)).s336M9().intValue();
            this.iterations = ((xQ7ghLG) seq.s05g1R20(1)).s336M9().intValue();
            this.nonce = ((x2E) seq.s05g1R20(2)).s05g1R20();
            this.publicKey = ((x2E) seq.s05g1R20(3)).s05g1R20();
            this.secret = ((x2E) seq.s05g1R20(4)).s05g1R20();
            this.params = KeyParameters.parse(seq.s05g1R20(5));
      }

      public SecretData getSecret() {
            return new SecretData(secret);
      }

      public NonceData getNonce() {
            return new NonceData(nonce);
      }

      /**
       * Combines the nonce with the public key; the secret is not included.
       */
      public KeyPairData toKeyPair() {
            return new KeyPairData(getNonce(), publicKey);
      }

      public int getIterations() {
            return iterations;
      }

      public int getVersion() {
            return version;
      }

      public KeyParameters getParams() {
            return params;
      }
}
