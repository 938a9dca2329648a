// Stands in for Ktor's header name and value checks.
package unnamed

import io.ktor.http.HttpHeaders

object TagValidator {
    fun validateName(name: String) = HttpHeaders.checkHeaderName(name)

    fun validateValue(value: String) = HttpHeaders.checkHeaderValue(value)
}
