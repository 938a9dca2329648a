package unnamed;

public interface ServerCallback {
    void onFailed(String paramString1, String paramString2);

    void onSuccess(okio.internal.a.b paramAbEntityData);

    void serverTime(long paramLong);
}
