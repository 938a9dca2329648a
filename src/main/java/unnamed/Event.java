/*
 * Wraps one Label and reads its time from it; the no-argument constructor leaves the label null,
 * and getTimestamp needs a non-null label.
 */
package unnamed;

/** A revenue entry as the analytics events see it: the recorded {@link Label} and its time. */
public class Event {
    public final Label label;

    protected Event() {
        this(null);
    }

    public Event(Label label) {
        this.label = label;
    }

    public long getTimestamp() {
        return label.getTimestamp();
    }
}
