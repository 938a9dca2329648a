/*
 * Offers shared redirect helpers for an HTTP client: a fixed set holding the GET and HEAD methods,
 * an attribute key built once when the class loads, and a check for whether a response status is a
 * redirect.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import io.ktor.http.HttpMethod;
import io.ktor.http.HttpStatusCode;
import io.ktor.util.AttributeKey;

public abstract class HttpRedirectSupport {
    public static final Set getRedirectMethods() {
        return redirectMethods;
    }

    public static final AttributeKey getRedirectPluginKey() {
        return redirectPluginKey;
    }

    private static final Set redirectMethods = SetsKt.setOf(new HttpMethod[]{HttpMethod.Companion.getGet(), HttpMethod.Companion.getHead()});
    private static final AttributeKey redirectPluginKey;

    public static final boolean isRedirect(HttpStatusCode status) {
        return isRedirectCode(status);
    }

    /**
     * Compares only the numeric codes, so 301, 302, 303, 307 and 308 give true, while 200 or 304
     * give false.
     */
    private static final boolean isRedirectCode(HttpStatusCode status) {
        int statusCode = status.getValue();
        return statusCode == HttpStatusCode.Companion.getMovedPermanently().getValue()
                || statusCode == HttpStatusCode.Companion.getFound().getValue()
                || statusCode == HttpStatusCode.Companion.getTemporaryRedirect().getValue()
                || statusCode == HttpStatusCode.Companion.getPermanentRedirect().getValue()
                || statusCode == HttpStatusCode.Companion.getSeeOther().getValue();
    }

    static {
        // Runs once at class load, so every getRedirectPluginKey call returns this same key
        // instance.
        redirectPluginKey = ApiClientFactory.create("io.ktor.client.plugins.HttpRedirect");
    }


}
