/*
 * Tracks the timeout and retry count for a Volley request, and grows the timeout by a multiplier
 * on each retry. retry() is the only mutator: it raises both values before deciding whether to
 * rethrow, so getCurrentTimeout after a retry already gives the next attempt's timeout.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class BackoffRetryPolicy implements RetryPolicy {

  private int currentTimeoutMs;

  /** The current retry count. */
  private int currentRetryCount;

  private final int maxNumRetries;

  /** The backoff multiplier for the policy. */
  private final float backoffMultiplier;

  public BackoffRetryPolicy() {
    this(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
  }

  /**
   * Constructs a new retry policy.
   */
  public BackoffRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMultiplier) {
    this.currentTimeoutMs = timeoutMs;
    this.maxNumRetries = maxNumRetries;
    this.backoffMultiplier = backoffMultiplier;
  }

  @Override
  public int getCurrentTimeout() {
    return currentTimeoutMs;
  }

  @Override
  public int getCurrentRetryCount() {
    return currentRetryCount;
  }

  @Override
  public void retry(VolleyError error) throws VolleyError {
    currentRetryCount++;
    // Example: 2500 ms with multiplier 1.0 becomes 5000, then 10000; the int cast drops any
    // fractional increase.
    currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
    if (!hasAttemptRemaining()) {
      throw error;
    }
  }

  /**
   * Returns true if this policy has attempts remaining, false otherwise.
   */
  protected boolean hasAttemptRemaining() {
    // With maxNumRetries 1, the first retry reaches count 1 and passes, and the second reaches 2
    // and rethrows.
    return currentRetryCount <= maxNumRetries;
  }
}
