package unnamed;

/** The request a {@link CallState} was made for. */
public final class RequestData {
}
