/*
 * Receives the outcome of a request to a URL, either the exception it failed with or its response
 * text.
 */
package unnamed;

public interface HttpCallback {

    void onFailure(String url, Exception e);

    void onResponse(String url, String response);

}
