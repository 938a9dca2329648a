/*
 * Ktor engine config carrying fixed timeouts and empty hooks for HTTPS request and response
 * connections.
 */
package unnamed

import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import io.ktor.client.engine.HttpClientEngineConfig

class HttpConfig : HttpClientEngineConfig() {
    /**
     * These are vals, so engine users cannot reassign these defaults.
     */
    val connectTimeout = 100000
    val readTimeout = 100000
    val requestConfigurer: (HttpsURLConnection) -> Unit = {}
    val responseConfigurer: HttpURLConnection.() -> Unit = {}
}
