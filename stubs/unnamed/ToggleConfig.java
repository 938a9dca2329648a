// Stands in for a BouncyCastle parameter base built from one flag, over the real AsymmetricKeyParameter.
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class ToggleConfig extends AsymmetricKeyParameter {
    public ToggleConfig(boolean flag) {
        super(flag);
    }
}
