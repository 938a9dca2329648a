/*
 * Contract for posting a Volley request's response or error back; one variant also takes a
 * Runnable along with the response.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface ResponseDelivery {
    void postResponse(com.android.volley.Request<?> request, com.android.volley.Response<?> response);

    void postResponseThen(com.android.volley.Request<?> request, com.android.volley.Response<?> response, Runnable runnable);

    void postError(com.android.volley.Request<?> request, VolleyError error);
}
