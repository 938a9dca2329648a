/*
 * Gives every NetworkConfig.Request the same fixed local base URL.
 */
package unnamed

fun NetworkConfig.Request.baseUrl(): String = "http://localhost"
