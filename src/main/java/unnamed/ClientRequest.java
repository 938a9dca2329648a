/*
 * Binds a request client to one read source, so each execute call passes only a body and the
 * client always receives the stored source with it.
 */
package unnamed;

/**
 * One request of a {@link RequestClient} for a {@link ReadSource}.
 */
public final class ClientRequest {
    private final RequestClient client;
    private final ReadSource source;

    public ClientRequest(RequestClient client, ReadSource source) {
        this.client = client;
        this.source = source;
    }

    public byte[] execute(String body) throws Exception {
        return client.execute(source, body);
    }
}
