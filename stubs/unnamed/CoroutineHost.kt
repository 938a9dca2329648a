// Stands in for Ktor's HttpClientCall as the pieces use it.
package unnamed

import kotlinx.coroutines.CoroutineScope

interface CoroutineHost : CoroutineScope {
    val resources: Resources

    fun client(): Any?

    fun request(): HttpRequest

    fun response(): HttpMessage

    fun interface Resources {
        fun release()
    }
}
