package unnamed;

public interface ValueHolder extends ReadableValue, ValueEmitter {
    @Override
    Object getValue ();
    void setValue(Object value);
    boolean isSameEntry(Object reference, Object value);
}
