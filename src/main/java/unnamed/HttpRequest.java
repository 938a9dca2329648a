package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface HttpRequest extends HttpMessage, ApiScope {
    CoroutineHost getClient();

    RequestAttributes getAttributes();

    @Override
    CoroutineContext getCoroutineContext();

    HttpMethod getMethod();

    Url getUrl();

    abstract class Helpers {

        public static CoroutineContext coroutineContextOf(HttpRequest httpRequest) {
            return httpRequest.getClient().getCoroutineContext();
        }
    }
}
