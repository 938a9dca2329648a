package unnamed;

/** A listener given to {@link CallState#onSignal}. */
public interface Listener {
}
