/*
 * Callback for the config request's outcome: success, failure with a code and message, and the
 * server time.
 */
package unnamed;

/** Result of the SDK core's config request, as handed to the callbacks bound on it. */
public interface ChannelCallback extends MediaSourceListener {
    void onSuccess();

    void onFailed(String code, String msg);

    void serverTime(long time);
}
