/*
 * Provides one static method that takes no arguments and does nothing.
 */
package unnamed;

public abstract class EmptyHook {
    public static void doNothing() {}
}
