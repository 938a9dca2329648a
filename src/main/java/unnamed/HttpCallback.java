package unnamed;

public interface HttpCallback {

    void onFailure(String call, Exception e);

    void onResponse(String call, String response);

}
