/*
 * Holds one static method that returns at once and does nothing.
 */
package unnamed;

public abstract class NoOpHelper {
    public static void noOp(){
    }
}
