/*
 * Abstract Bouncy Castle key parameter whose constructor forwards only the private-key flag to
 * AsymmetricKeyParameter.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class FlaggedBase extends AsymmetricKeyParameter {
    public FlaggedBase(boolean privateKey, Settings settings) {
        super(privateKey);
    }
}
