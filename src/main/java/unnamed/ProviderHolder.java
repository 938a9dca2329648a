package unnamed;

public abstract class ProviderHolder {
    public static final ContextProvider getProvider() {
        return CoroutineContexts.getProvider();
    }
}
