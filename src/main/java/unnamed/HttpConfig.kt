package unnamed

import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import io.ktor.client.engine.HttpClientEngineConfig as HttpConfigBase

class HttpConfig : HttpConfigBase() {
    val connectTimeout = 100000
    val readTimeout = 100000
    val requestConfigurer: (HttpsURLConnection) -> Unit = {}
    val responseConfigurer: HttpURLConnection.() -> Unit = {}
}
