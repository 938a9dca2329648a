package unnamed;

public interface Callback2 {

    void onFailure(String call, Exception e);

    void onResponse(String call, String response);

}
