/*
 * Builds HTTP headers, checking every name and value against ktor's HttpHeaders rules as it is
 * added, then wraps the map in HeadersImpl.
 */
package unnamed

import io.ktor.http.HttpHeaders

class HeadersBuilder(size: Int = 8) : BaseTagBuilder(true, size) {
    override fun addName(name: String) {
        super.addName(name)
        HttpHeaders.checkHeaderName(name)
    }

    override fun addValue(value: String) {
        super.addValue(value)
        HttpHeaders.checkHeaderValue(value)
    }

    fun build(): DefaultStringListMap = HeadersImpl(this.tagMap)
}
