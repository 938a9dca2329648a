/*
 * Volley retry contract that reports the current timeout and retry count, and whose retry may
 * throw VolleyError.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError volleyError) throws VolleyError;
}
