/*
 * Volley request that decodes its response body into a String and passes it to a listener. cancel
 * clears the listener under a lock, so a response that arrives later is dropped.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public abstract class TextRequest extends com.android.volley.Request {

    private final Object mLock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private com.android.volley.Response.Listener mListener;

    public TextRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    /**
     * Raw Request bridge: casts to String, which is what parseNetworkResponse produces.
     */
    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((String) response);
    }

    @Override
    protected com.android.volley.Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, and Volley uses ISO-8859-1 when none
            // is given; an unsupported name drops to the platform default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void deliverResponse(String response) {
        com.android.volley.Response.Listener listener;
        synchronized (mLock) {
            // The listener is read under the lock and called outside it, so it runs without
            // holding mLock.
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
