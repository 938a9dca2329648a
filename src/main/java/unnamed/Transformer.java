package unnamed;

public interface Transformer {

	/**
	 * Transforms the given payload using the given options.
	 * 
	 * @param buffer
	 *            the payload to transform
	 * @param options
	 *            the options to apply
	 * @return the transformed payload
	 */
	DecodedResource transform(DecodedResource buffer, LoadOptions options);
}
