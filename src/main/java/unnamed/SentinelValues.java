/*
 * Holds three distinct coroutine Symbol markers; because each is a unique object, code can compare
 * against them by identity to tell these states apart from real values.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class SentinelValues {
    public static final Symbol UNINITIALIZED;
    public static final Symbol DONE;
    public static final Symbol NULL;

    static {
        NULL = new Symbol("NULL");
        UNINITIALIZED = new Symbol("UNINITIALIZED");
        DONE = new Symbol("DONE");
    }
}
