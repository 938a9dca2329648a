/*
 * Callback for a server call: failure with code and message, success with data, and the server
 * time.
 */
package unnamed;

public interface ServerCallback {
    void onFailed(String code, String message);

    void onSuccess(okio.internal.AbEntity.AbEntityData data);

    void serverTime(long time);
}
