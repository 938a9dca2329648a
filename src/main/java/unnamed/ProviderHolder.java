/*
 * Static accessor that forwards to CoroutineContexts.getProvider for the main coroutine
 * dispatcher.
 */
package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class ProviderHolder {
    public static final MainCoroutineDispatcher getProvider() {
        return CoroutineContexts.getProvider();
    }
}
