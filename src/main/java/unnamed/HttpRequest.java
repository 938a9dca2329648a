/*
 * Describes an HTTP request that is also a coroutine scope, exposing its client, attributes,
 * method and URL.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import io.ktor.http.Url;
import io.ktor.util.Attributes;
import kotlinx.coroutines.CoroutineScope;

public interface HttpRequest extends HttpMessage, CoroutineScope {
    CoroutineHost getClient();

    Attributes getAttributes();

    @Override
    CoroutineContext getCoroutineContext();

    HttpMethod getMethod();

    Url getUrl();

    abstract class Helpers {

        /**
         * Returns the owning client's coroutine context, not a context kept by the request itself.
         */
        public static CoroutineContext coroutineContextOf(HttpRequest httpRequest) {
            return httpRequest.getClient().getCoroutineContext();
        }
    }
}
