// Stands in for kotlinx.serialization's JsonConfiguration (its constructor is internal): the settings the
// pieces read, with the library's defaults.
package unnamed

class JsonConfiguration(
    val explicitNulls: Boolean = true,
    val useAlternativeNames: Boolean = true,
    val coerceInputValues: Boolean = false,
    val ignoreUnknownKeys: Boolean = false,
    private val structuredMapKeys: Boolean = false
) {
    fun allowStructuredMapKeys(): Boolean = structuredMapKeys
}
