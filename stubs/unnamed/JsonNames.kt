// Stands in for kotlinx.serialization's JsonDeserializationNamesKey: the schema-cache key of alternative names.
package unnamed

internal object JsonNames
