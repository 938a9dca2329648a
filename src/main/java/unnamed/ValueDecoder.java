/*
 * A single-method contract that turns a DecoderInput into a value; the result type is left open as
 * Object.
 */
package unnamed;

/**
 * Decodes a value from the given input.
 */
public interface ValueDecoder {

    Object decode(DecoderInput response);

}
