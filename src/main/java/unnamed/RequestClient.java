/*
 * One blocking call: execute sends the body for the source, returns the raw response bytes, and
 * throws on failure.
 */
package unnamed;

/**
 * Carries out a request for a {@link ReadSource} and answers the response's bytes.
 */
public interface RequestClient {
    byte[] execute(ReadSource source, String body) throws Exception;
}
