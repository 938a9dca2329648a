package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class HttpRedirectSupport {
    public static final Set getRedirectMethods() {
        return redirectMethods;
    }

    public static final ApiClient getRedirectPluginKey() {
        return redirectPluginKey;
    }

    private static final Set redirectMethods = SetsKt.setOf(new HttpMethod[]{HttpMethod.Companion.getGet(), HttpMethod.Companion.getHead()});
    private static final ApiClient redirectPluginKey;

    public static final boolean isRedirect(StatusCode $this$isRedirect) {
        return isRedirectCode($this$isRedirect);
    }

    private static final boolean isRedirectCode(StatusCode $this$isRedirectCode) {
        int statusCode = $this$isRedirectCode.getValue();
        return statusCode == StatusCode.Companion.getMovedPermanently().getValue()
                || statusCode == StatusCode.Companion.getFound().getValue()
                || statusCode == StatusCode.Companion.getTemporaryRedirect().getValue()
                || statusCode == StatusCode.Companion.getPermanentRedirect().getValue()
                || statusCode == StatusCode.Companion.getSeeOther().getValue();
    }

    static {
        redirectPluginKey = ApiClientFactory.create("io.ktor.client.plugins.HttpRedirect");
    }


}
