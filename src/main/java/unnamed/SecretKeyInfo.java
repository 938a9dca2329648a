/*
 * Converts both ways between an ASN.1 sequence and its fields: a version, an iteration count,
 * three byte strings and a KeyParameters object. getInstance returns an existing instance
 * unchanged, parses any other non-null object as a sequence, and returns null for null. The public
 * constructor takes the bytes out of wrapper objects, and the getters wrap them again in new
 * wrapper objects.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * ASN.1 structure of two integers, three octet strings and a parameter object.
 */
public class SecretKeyInfo
      extends ASN1Object {
      private int version;
      private int iterations;
      private byte[] nonce;
      private byte[] publicKey;
      private byte[] secret;
      private KeyParameters params;

      public static SecretKeyInfo getInstance(Object obj) {
            if (obj instanceof SecretKeyInfo) {
                  return (SecretKeyInfo) obj;
            } else if (obj != null) {
                  return new SecretKeyInfo(ASN1Sequence.getInstance(obj));
            }

            return null;
      }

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
      public ASN1Primitive toASN1Primitive() {
            ASN1EncodableVector v = new ASN1EncodableVector();

            v.add(new ASN1Integer(version));
            v.add(new ASN1Integer(iterations));
            v.add(new DEROctetString(nonce));
            v.add(new DEROctetString(publicKey));
            v.add(new DEROctetString(secret));
            v.add(params);

            return new DERSequence(v);
      }

      private SecretKeyInfo(ASN1Sequence seq) {
            // intValue keeps only the low 32 bits, so an encoded integer outside int range does
            // not round-trip.
            this.version = ((ASN1Integer) seq.getObjectAt(0)).getValue().intValue();
            this.iterations = ((ASN1Integer) seq.getObjectAt(1)).getValue().intValue();
            this.nonce = ((ASN1OctetString) seq.getObjectAt(2)).getOctets();
            this.publicKey = ((ASN1OctetString) seq.getObjectAt(3)).getOctets();
            this.secret = ((ASN1OctetString) seq.getObjectAt(4)).getOctets();
            // The sixth element is handed to KeyParameters.parse rather than cast.
            this.params = KeyParameters.parse(seq.getObjectAt(5));
      }

      public SecretData getSecret() {
            return new SecretData(secret);
      }

      public NonceData getNonce() {
            return new NonceData(nonce);
      }

      /**
       * Built from the stored nonce and public key bytes; the secret is not included.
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
