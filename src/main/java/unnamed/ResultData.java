package unnamed;

/** The result a {@link CallState} ended with. */
public final class ResultData {
}
