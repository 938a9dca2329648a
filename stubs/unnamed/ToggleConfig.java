// Stands in for a BouncyCastle parameter base built from one flag; the same shape as FlagBase, so it is one.
package unnamed;

public class ToggleConfig extends FlagBase {
    public ToggleConfig(boolean flag) {
        super(flag);
    }
}
