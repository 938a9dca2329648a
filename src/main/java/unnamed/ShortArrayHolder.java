/*
 * Holds a short array as a private asymmetric key parameter, cloning the array on construction and
 * on each read.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class ShortArrayHolder extends AsymmetricKeyParameter {
	final short[] values;

	public short[] getValues() {
		return Arrays.clone(values);
	}

	public ShortArrayHolder(short[] values) {
		super(true);
		this.values = Arrays.clone(values);
	}
}
