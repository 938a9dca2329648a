package unnamed;

/**
 * Builds stack trace elements that mark coroutine frames.
 */
public abstract class CoroutineStackTraces {
    private static final String COROUTINE_MARKER = "_COROUTINE";

    /**
     * Creates a stack trace element based on the first frame of the given throwable.
     *
     * @param t     the throwable whose first frame supplies file name and line number.
     * @param label a label appended to the class name of the element.
     */
    static public final StackTraceElement createStackTraceElement(Throwable t, String label) {
        return buildFrame(t, label);
    }

    private static final StackTraceElement buildFrame(Throwable t, String label) {
        StackTraceElement elem = t.getStackTrace()[0];
        return new StackTraceElement(COROUTINE_MARKER + "." + label, "_", elem.getFileName(), elem.getLineNumber());
    }
}
