package unnamed

import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

class HttpConfig : HttpConfigBase() {
    val connectTimeout = 100000
    val readTimeout = 100000
    val requestConfigurer: (HttpsURLConnection) -> Unit = {}
    val responseConfigurer: HttpURLConnection.() -> Unit = {}
}
