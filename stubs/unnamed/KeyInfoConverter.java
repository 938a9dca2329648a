// Stands in for BouncyCastle's AsymmetricKeyInfoConverter: keys from their PKCS#8 and X.509 info structures.
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyInfoConverter {
    PrivateKey privateKeyFromInfo(PrivateKeyInfoData info) throws IOException;

    PublicKey publicKeyFromInfo(PublicKeyInfoData info) throws IOException;
}
