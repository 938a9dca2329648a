package unnamed;

/**
 * What a {@link Decoder2} decodes a value from.
 */
public interface DecoderInput {
}
