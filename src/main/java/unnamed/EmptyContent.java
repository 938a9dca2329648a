/*
 * Represents a body with no content as one shared instance whose reported length is always zero;
 * the private constructor keeps INSTANCE the only one.
 */
package unnamed;

public final class EmptyContent extends OutgoingBody.NoContent {

    public static final EmptyContent INSTANCE = new EmptyContent();
    private static final long zeroLength = 0L;

    private EmptyContent() { }

    @Override
    public Long getLength() {
        return zeroLength;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }
}
