package unnamed;

public abstract class FlaggedBase extends FlagBase {
    public FlaggedBase(boolean z, Settings settings) {
        super(z);
    }
}
