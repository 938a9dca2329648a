// Stands in for kotlinx.serialization.json internals the pieces call (Json building, names maps, errors).
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

fun defaultSerializersModule(): SerializersModule = EmptySerializersModule()

// The library's Json with this codec's settings and module.
internal fun DefaultStringCodec.toJson(): Json = Json {
    explicitNulls = config.explicitNulls
    useAlternativeNames = config.useAlternativeNames
    coerceInputValues = config.coerceInputValues
    ignoreUnknownKeys = config.ignoreUnknownKeys
    allowStructuredMapKeys = config.allowStructuredMapKeys()
    serializersModule = this@toJson.serializersModule
}

internal val DefaultStringCodec.schemaCache: SerializerState
    get() = state

// Alternative names (@JsonNames) of the descriptor's elements, mapped to element indices.
internal fun DefaultStringCodec.namesMap(descriptor: SerialDescriptor): Map<String, Int> =
    schemaCache.getOrPut(descriptor, JsonNames).orEmpty()

internal val SerialDescriptor.jsonNames: Set<String>
    get() = (0 until elementsCount).mapTo(HashSet()) { getElementName(it) }

// The stand-in configuration has no naming strategy, so there is nothing to check against it.
internal fun SerialDescriptor.validateDescriptor(json: DefaultStringCodec) {}

internal fun SerialDescriptor.getJsonNameIndex(json: DefaultStringCodec, name: String): Int {
    // There is no case-insensitive enum lookup; the library lowercases the name first when
    // decodeEnumsCaseInsensitive applies to an enum descriptor.
    val index = getElementIndex(name)
    if (index != CompositeDecoder.UNKNOWN_NAME || !json.config.useAlternativeNames) return index
    return json.namesMap(this)[name] ?: CompositeDecoder.UNKNOWN_NAME
}

internal fun unknownKey(key: String, input: String): SerializationException =
    SerializationException("Encountered an unknown key '$key'. Current input: $input")

internal fun invalidKeyKind(keyDescriptor: SerialDescriptor): SerializationException =
    SerializationException(
        "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
            "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'."
    )
