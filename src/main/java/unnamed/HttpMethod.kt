/*
 * Wraps an HTTP method string, and equal strings compare equal, so HttpMethod("GET") == GET.
 */
package unnamed

data class HttpMethod(val value: String) {
    companion object {
        val GET = HttpMethod("GET")
        val POST = HttpMethod("POST")
        val PUT = HttpMethod("PUT")
        val PATCH = HttpMethod("PATCH")
        val DELETE = HttpMethod("DELETE")
        val HEAD = HttpMethod("HEAD")
        val OPTIONS = HttpMethod("OPTIONS")

        /**
         * Holds only the seven constants above, in declaration order.
         */
        val values = listOf(
            GET,
            POST,
            PUT,
            PATCH,
            DELETE,
            HEAD,
            OPTIONS
        )
    }
}
