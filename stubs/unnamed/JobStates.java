// Stands in for kotlinx.coroutines' unboxState: the stand-in jobs keep their states unboxed.
package unnamed;

final class JobStates {
    private JobStates() {}

    static Object unboxState(Object state) {
        // An IncompleteStateBox would come back as is here; kotlinx.coroutines unwraps it to its
        // state.
        return state;
    }
}
