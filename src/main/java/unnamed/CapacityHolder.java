package unnamed;

/**
 * A growable buffer whose capacity can be ensured.
 */
public abstract class CapacityHolder {
    public abstract void setCapacity(int capacity);

    public abstract Object getBuffer();

    public abstract int getCapacity();

    // Default-argument helper: bit 0 of mask replaces minCapacity with getCapacity() + 1
    public static void ensureCapacity(CapacityHolder holder, int minCapacity, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        holder.setCapacity((mask & 1) != 0 ? holder.getCapacity() + 1 : minCapacity);
    }
}
