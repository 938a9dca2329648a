package unnamed;

/**
 * What a {@link ValueDecoder} decodes a value from.
 */
public interface DecoderInput {
}
