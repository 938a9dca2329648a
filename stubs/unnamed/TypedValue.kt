// Stands in for Ktor's HttpResponseContainer: a response body with the type it is asked for.
package unnamed

import io.ktor.util.reflect.TypeInfo

data class TypedValue(val key: TypeInfo, val value: Any)
