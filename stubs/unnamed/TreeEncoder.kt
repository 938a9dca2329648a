// Stands in for kotlinx.serialization's JsonTreeEncoder: hands the value's JSON tree to the consumer.
package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonElement

internal class TreeEncoder(private val json: DefaultStringCodec, private val nodeConsumer: (JsonElement) -> Unit) {
    fun <T> encodeValue(serializer: SerializationStrategy<T>, value: T) {
        nodeConsumer(json.toJson().encodeToJsonElement(serializer, value))
    }
}
