/*
 * Decodes one JSON object into a serializable value by walking the descriptor's elements in order
 * and reporting which ones to read. decodeElementIndex picks each element whose key is present. It
 * can also pick an absent nullable element: shouldSkipNullDefault sets skipNullable, and
 * decodeNotNullMark then makes that element decode as null. With coerceInputValues on, it skips
 * enum elements whose value is unknown. endStructure runs after the elements are decoded and
 * rejects keys the descriptor does not know.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.descriptors.PolymorphicKind as PolymorphicElementKind
import kotlinx.serialization.json.contentOrNull
import unnamed.PrimitiveKinds as ElementKind

internal open class JsonObjectDecoder(
    json: DefaultStringCodec,
    override val value: JsonObject,
    private val discriminator: String? = null,
    private val objDescriptor: SerialDescriptor? = null
) : AbstractJsonDecoder(json, value, null) {

    override fun getValueByTag(tag: String): JsonElement = value.getValue(tag)

    /**
     * Position of the next descriptor element to examine; it only grows, so each element is
     * considered at most once per decoder.
     */
    private var currentIndex = 0

    // Set when an absent nullable element is to be decoded as null.
    private var skipNullable = false

    override fun decodeNotNullMark(): Boolean {
        // Returning false while skipNullable is set makes the element decode as null without
        // reading the absent key.
        return !skipNullable && super.decodeNotNullMark()
    }

    /*
     * Checks whether an absent element that is nullable and not optional
     * should still be decoded, as null.
     */
    private fun shouldSkipNullDefault(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean {
        // True only when explicitNulls is off, the element has no default, and its type is
        // nullable; e.g. an absent required `String?` becomes null.
        skipNullable = !json.config.explicitNulls && !descriptor.isElementOptional(index)
                && descriptor.getElementDescriptor(index).isNullable
        return skipNullable
    }

    private fun isUnknownEnumName(
        inputDescriptor: SerialDescriptor,
        index: Int,
        tag: String
    ): Boolean {
        val enumDescriptor = inputDescriptor.getElementDescriptor(index)

        // A `null` for a non-nullable element is treated like an unknown value.
        if (!enumDescriptor.isNullable && getValueByTag(tag) is JsonNull)
            return true

        // For an enum, a null on a nullable element is accepted and a non-primitive or
        // null-content value is left to normal decoding; only a string that matches no JSON name
        // counts as unknown.
        if (enumDescriptor.kind == ElementKind.EnumKind) {
            if (enumDescriptor.isNullable && getValueByTag(tag) is JsonNull)
                return false
            val enumValue = (getValueByTag(tag) as? JsonPrimitive)?.contentOrNull ?: return false
            val enumIndex = enumDescriptor.getJsonNameIndex(json, enumValue)
            return enumIndex == CompositeDecoder.UNKNOWN_NAME
        }
        return false
    }

    override fun elementName(desc: SerialDescriptor, index: Int): String {
        desc.validateDescriptor(json)
        val elementName = desc.getElementName(index)
        // The names map is consulted only when alternative names are on and the declared name is
        // not itself a key.
        if (!configuration.useAlternativeNames || elementName in value.keys) {
            return elementName
        }

        val names = json.namesMap(desc)

        // Takes the first key that the names map ties to this index, else falls back to the
        // declared name.
        val keyInAlternativeForm = value.keys.find {
            names[it] == index
        }

        return keyInAlternativeForm ?: elementName
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (currentIndex < descriptor.elementsCount) {
            // Example: with currentIndex 0, element 0's tag is read, currentIndex becomes 1 and
            // index is 0.
            val tag = getTag(descriptor, currentIndex++)
            val index = currentIndex - 1
            // Reset for every element so a flag from an earlier absent element does not make a
            // present one decode as null.
            skipNullable = false
            // Present keys short-circuit, so skipNullable can only become true for absent keys.
            if ((tag in value || shouldSkipNullDefault(descriptor, index))
                && (!configuration.coerceInputValues || !isUnknownEnumName(descriptor, index, tag))
            ) {
                return index
            }
        }
        return CompositeDecoder.DECODE_DONE
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        // An identity match reuses this decoder for the top-level object instead of opening a
        // nested one.
        return if (descriptor === objDescriptor)
            this
        else
            super.beginStructure(descriptor)
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        // Polymorphic kinds are exempt, and so is every key when ignoreUnknownKeys is on.
        if (!configuration.ignoreUnknownKeys && descriptor.kind !is PolymorphicElementKind) {
            descriptor.validateDescriptor(json)
            val names = if (!configuration.useAlternativeNames) {
                descriptor.jsonNames
            } else {
                descriptor.jsonNames + json.schemaCache.getOrPut(descriptor, JsonNames)?.keys.orEmpty()
            }
            // Validate keys
            for (key in value.keys) {
                // The discriminator key is allowed even though the descriptor does not declare it.
                if (key !in names && key != discriminator) {
                    throw unknownKey(key, value.toString())
                }
            }
        }
    }
}
