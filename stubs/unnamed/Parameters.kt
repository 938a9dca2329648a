// Stands in for Ktor's Parameters.
package unnamed

class Parameters(values: Map<String, List<String>>) : BaseHeaders(true, values) {
    companion object {
        fun emptyQuery(): Parameters = Parameters(emptyMap())
    }
}
