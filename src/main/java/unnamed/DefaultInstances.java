/*
 * Hands out the InstanceFactory that DefaultInstanceProvider.provide returns, through one static
 * method.
 */
package unnamed;

public abstract class DefaultInstances {

    public static final InstanceFactory createDefaultFactory() {
        return DefaultInstanceProvider.provide();
    }
}
