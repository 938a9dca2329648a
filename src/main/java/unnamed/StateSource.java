package unnamed;

/**
 * A source of state; {@link BooleanStateSource} is the on/off kind.
 */
public interface StateSource {
}
