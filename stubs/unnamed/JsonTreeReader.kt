// Stands in for kotlinx.serialization's readJson: decodes a JSON tree with the library's Json.
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement

internal object JsonTreeReader {
    fun <T> read(json: DefaultStringCodec, element: JsonElement, deserializer: DeserializationStrategy<T>): T =
        json.toJson().decodeFromJsonElement(deserializer, element)
}
