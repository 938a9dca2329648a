// Stands in for BouncyCastle's AsymmetricKeyParameter-style base: a parameter object with one flag set when built.
package unnamed;

public abstract class FlagBase {
    private final boolean flag;

    protected FlagBase(boolean flag) {
        this.flag = flag;
    }
}
