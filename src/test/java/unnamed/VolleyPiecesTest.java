/*
 * Robolectric tests for two Volley helpers. BackoffRetryPolicy grows its timeout on each retry
 * until its retry count is spent. TextRequest decodes a body with the charset named in its
 * Content-Type header and stops delivering once cancelled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VolleyPiecesTest {

  @Test
  public void backoffPolicyGrowsItsTimeoutOnEachRetryAndGivesUpAfterItsCount() throws VolleyError {
    // Starts at 1000 ms with 2 retries and multiplier 1.0. Each retry adds timeout times
    // multiplier, so the timeout goes 1000 + 1000 = 2000, then 2000 + 2000 = 4000.
    BackoffRetryPolicy policy = new BackoffRetryPolicy(1000, 2, 1.0f);
    VolleyError error = new VolleyError("timeout");
    policy.retry(error);
    assertEquals(2000, policy.getCurrentTimeout());
    policy.retry(error);
    assertEquals(4000, policy.getCurrentTimeout());
    assertEquals(2, policy.getCurrentRetryCount());
    try {
      // A third retry goes past the count of 2, so the policy rethrows the very error object it
      // was handed rather than a new one.
      policy.retry(error);
      fail();
    } catch (VolleyError thrown) {
      assertSame(error, thrown);
    }

    // The no-argument defaults start at 2500 ms. The numbers below show a multiplier of 1 (2500
    // becomes 5000) and a single allowed retry, since the second retry throws.
    BackoffRetryPolicy defaults = new BackoffRetryPolicy();
    assertEquals(2500, defaults.getCurrentTimeout());
    defaults.retry(error);
    assertEquals(5000, defaults.getCurrentTimeout());
    try {
      defaults.retry(error);
      fail();
    } catch (VolleyError expected) {
    }
  }

  @Test
  public void textRequestDecodesWithTheHeaderCharsetAndDeliversOnlyUntilCancelled() {
    final List<Object> delivered = new ArrayList<>();
    // Deliveries are collected in order, and the error listener fails the test if it is ever
    // called.
    TextRequest request = new TextRequest(Request.Method.GET, "http://127.0.0.1/text",
        delivered::add, error -> fail()) {};
    // In UTF-8 the é takes two bytes, so a wrong charset would decode this body to five characters
    // instead of four.
    byte[] body = "caf\u00e9".getBytes(StandardCharsets.UTF_8);

    Response utf8 = request.parseNetworkResponse(new NetworkResponse(body,
        Collections.singletonMap("Content-Type", "text/plain; charset=utf-8")));
    assertTrue(utf8.isSuccess());
    assertEquals("caf\u00e9", utf8.result);
    // Without a charset the body is read as ISO-8859-1.
    Response latin1 = request.parseNetworkResponse(new NetworkResponse(body,
        Collections.singletonMap("Content-Type", "text/plain")));
    // Latin-1 maps each byte to one character, so the result here is the five-character form, not
    // "café".
    assertEquals(new String(body, StandardCharsets.ISO_8859_1), latin1.result);

    // The delivery made before cancel() reaches the listener, and the one made after is dropped,
    // so only "first" is recorded.
    request.deliverResponse((Object) "first");
    request.cancel();
    request.deliverResponse((Object) "second");
    assertEquals(Collections.singletonList("first"), delivered);
  }
}
