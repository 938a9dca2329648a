package unnamed;

/**
 * Decodes a value from the given input.
 */
public interface Decoder2 {

    Object decode(DecoderInput response);

}
