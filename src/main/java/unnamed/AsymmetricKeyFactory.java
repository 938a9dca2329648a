/*
 * Implements a JCA KeyFactorySpi for a custom asymmetric key type, converting between key specs,
 * encoded bytes and key objects. A private key comes either from a CustomPrivateKeySpec or from
 * PKCS#8 bytes, which are parsed as ASN.1, wrapped in PrivateKeyInfoData and unpacked through
 * PrivateKeyStructure. A public key takes the same route, from a CustomPublicKeySpec or from X.509
 * bytes via PublicKeyStructure. engineGetKeySpec runs the other way, exporting a key as its
 * standard encoding or as the matching custom spec, and only CustomPrivateKey and CustomPublicKey
 * instances are accepted for export and translation.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;

public class AsymmetricKeyFactory extends KeyFactorySpi implements KeyInfoConverter {
    /**
     * Reads the info object's key data as a PrivateKeyStructure and copies its six components into
     * a new CustomPrivateKey, in the same order engineGetKeySpec uses for CustomPrivateKeySpec.
     */
    public PrivateKey privateKeyFromInfo(PrivateKeyInfoData info) throws IOException {
        PrivateKeyStructure structure = PrivateKeyStructure.getInstance(info.getKeyData());
        return new CustomPrivateKey(structure.getInvA1(), structure.getB1(), structure.getInvA2(), structure.getB2(), structure.getVi(), structure.getLayers());
    }

    /**
     * The four components read through PublicKeyStructure go straight into the CustomPublicKey
     * constructor.
     */
    public PublicKey publicKeyFromInfo(PublicKeyInfoData info) throws IOException {
        PublicKeyStructure structure = PublicKeyStructure.getInstance(info.getKeyData());
        return new CustomPublicKey(structure.getDocLength(), structure.getCoeffQuadratic(), structure.getCoeffSingular(), structure.getCoeffScalar());
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // A custom spec is tested first and builds the key directly, with no parsing.
        if (keySpec instanceof CustomPrivateKeySpec) {
            return new CustomPrivateKey((CustomPrivateKeySpec) keySpec);
        }
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            // Any failure during parsing or key construction, checked or unchecked, is rethrown as
            // InvalidKeySpecException carrying only the original exception's text, not the
            // exception as a cause.
            try {
                return privateKeyFromInfo(PrivateKeyInfoData.getInstance(ASN1Primitive.fromByteArray(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof CustomPublicKeySpec) {
            return new CustomPublicKey((CustomPublicKeySpec) keySpec);
        }
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // Unlike the PKCS#8 branch, the encoded bytes go straight to
                // PublicKeyInfoData.getInstance with no ASN1Primitive parse first.
                return publicKeyFromInfo(PublicKeyInfoData.getInstance(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // The requested class is tested with isAssignableFrom, so asking for a supertype of a spec
        // class also matches; a private key whose class matches neither branch reaches the final
        // throw.
        if (key instanceof CustomPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
            if (CustomPrivateKeySpec.class.isAssignableFrom(cls)) {
                CustomPrivateKey privateKey = (CustomPrivateKey) key;
                return new CustomPrivateKeySpec(privateKey.getInvA1(), privateKey.getB1(), privateKey.getInvA2(), privateKey.getB2(), privateKey.getVi(), privateKey.getLayers());
            }
        } else {
            // A key of neither custom type is rejected here, before the requested class is
            // checked.
            if (!(key instanceof CustomPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
            if (CustomPublicKeySpec.class.isAssignableFrom(cls)) {
                CustomPublicKey publicKey = (CustomPublicKey) key;
                return new CustomPublicKeySpec(publicKey.getDocLength(), publicKey.getCoeffQuadratic(), publicKey.getCoeffSingular(), publicKey.getCoeffScalar());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + cls + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Only keys already of the custom types are accepted, and they are returned unchanged; no
        // other key is converted.
        if (key instanceof CustomPrivateKey) {
            return key;
        }
        if (key instanceof CustomPublicKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}
