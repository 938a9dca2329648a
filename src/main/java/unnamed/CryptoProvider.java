/*
 * Registers under a name of its own while every service lookup is answered by an inner Bouncy
 * Castle provider.
 */
package unnamed;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Provider;
import java.util.Set;

/**
 * The security provider that {@link AesCipher} installs before it builds its ciphers: it answers
 * with Bouncy Castle's algorithms (whose provider class is final, so it is wrapped, not extended).
 */
public final class CryptoProvider extends Provider {
    private final Provider delegate = new BouncyCastleProvider();

    public CryptoProvider() {
        super("CryptoProvider", 1.0, "Bouncy Castle algorithms");
    }

    @Override
    public synchronized Service getService(String type, String algorithm) {
        // Lookups go to the delegate, so each returned service belongs to the Bouncy Castle
        // provider instance, and ciphers built from it use Bouncy Castle's code.
        return delegate.getService(type, algorithm);
    }

    @Override
    public synchronized Set<Service> getServices() {
        return delegate.getServices();
    }
}
