package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

abstract class CallAwaiter {

    companion object {

        // Enqueues the call and suspends until its callback resumes the continuation
        @JvmStatic
        suspend fun awaitCall(call: Call) = suspendCancellableCoroutine<Any?> { cont ->
            val callback = CallCallback(call, cont)
            call.enqueue(callback)
            cont.invokeOnCancellation(callback)
        }
    }
}
