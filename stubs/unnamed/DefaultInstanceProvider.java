// Stands in for the coroutine pieces' provider of the default factory: one shared instance.
package unnamed;

final class DefaultInstanceProvider {
    private static final InstanceFactory DEFAULT = new InstanceFactory() {};

    private DefaultInstanceProvider() {}

    static InstanceFactory provide() {
        return DEFAULT;
    }
}
