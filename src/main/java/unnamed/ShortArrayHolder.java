package unnamed;

public class ShortArrayHolder extends FlagBase {
	final short[] values;

	public short[] getValues() {
		return ArrayCopier.copy(values);
	}

	public ShortArrayHolder(short[] values) {
		super(true);
		this.values = ArrayCopier.copy(values);
	}
}
