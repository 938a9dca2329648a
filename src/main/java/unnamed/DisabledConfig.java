/*
 * A ToggleConfig fixed to false through its constructor.
 */
package unnamed;

public final class DisabledConfig extends ToggleConfig{
    public DisabledConfig() {
        super(false);
    }
}
