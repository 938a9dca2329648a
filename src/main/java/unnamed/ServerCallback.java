package unnamed;

public interface ServerCallback {
    void onFailed(String paramString1, String paramString2);

    void onSuccess(okio.internal.AbEntity.AbEntityData paramAbEntityData);

    void serverTime(long paramLong);
}
