// Stands in for Ktor's Parameters (the query pieces call it Query).
package unnamed

class Parameters(values: Map<String, List<String>>) : BaseHeaders(true, values) {
    companion object {
        fun emptyQuery(): Parameters = Parameters(emptyMap())
    }
}
