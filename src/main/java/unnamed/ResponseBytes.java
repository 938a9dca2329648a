/*
 * Fetches a response body as bytes and turns any exception into a null return, so callers must
 * treat null as failure. fetchBytes wraps a client and source in a ClientRequest before reading.
 */
package unnamed;

public abstract class ResponseBytes {
    public static byte[] readBytes(ClientRequest response) {
        try {
            return response.execute("");
        } catch (Exception ignore) {
            return null;
        }
    }

    public static byte[] fetchBytes(RequestClient httpClient, ReadSource readable) {
        try {
            return readBytes(new ClientRequest(httpClient, readable));
        } catch (Exception ignore) {
            return null;
        }
    }
}
