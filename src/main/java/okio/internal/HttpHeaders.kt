/*
 * Copies a string map into okhttp Headers in the map's iteration order. Empty values are still
 * added, and Headers.Builder.add rejects characters it deems invalid.
 */
package okio.internal

import okhttp3.Headers

/** The okhttp headers of [map]; an entry without a name is not sent. */
fun headersOf(map: Map<String, String>): Headers {
    val builder = Headers.Builder()
    for ((name, value) in map) {
        if (name.isNotEmpty()) builder.add(name, value)
    }
    return builder.build()
}
