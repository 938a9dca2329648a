/*
 * Declares a StateSource whose nested Listener is told each boolean state change.
 */
package unnamed;

public interface BooleanStateSource extends StateSource {
    public interface Listener {
        void onStateChanged(boolean state);
    }
}
