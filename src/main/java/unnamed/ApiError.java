/*
 * Implemented by any error type that can report a numeric code.
 */
package unnamed;

/**
 * An error answered by a remote API, with its error code ({@link ErrorReport} reports it).
 */
public interface ApiError {
    int getCode();
}
