// Stands in for kotlinx.serialization's AbstractJsonTreeDecoder: reads a JSON tree by element name; values of
// nested elements are read with the library's Json under the codec's settings.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.NamedValueDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long
import kotlinx.serialization.modules.SerializersModule

internal abstract class AbstractJsonDecoder(
    val json: DefaultStringCodec,
    open val value: JsonElement,
    private val polymorphicDiscriminator: String?
) : NamedValueDecoder() {
    val configuration: JsonConfiguration
        get() = json.config

    override val serializersModule: SerializersModule
        get() = json.serializersModule

    abstract fun getValueByTag(tag: String): JsonElement

    @JvmName("tagOf")
    protected fun getTag(descriptor: SerialDescriptor, index: Int): String = descriptor.getTag(index)

    private fun primitive(tag: String): JsonPrimitive =
        getValueByTag(tag) as? JsonPrimitive ?: throw SerializationException("Expected a JSON primitive at '$tag'")

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        val tag = currentTagOrNull ?: return deserializer.deserialize(this)
        return json.toJson().decodeFromJsonElement(deserializer, getValueByTag(tag))
    }

    /**
     * Nested structures reuse this decoder here, whereas the library opens a new tree decoder over
     * the nested object or array.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun decodeTaggedNotNullMark(tag: String): Boolean = getValueByTag(tag) !== JsonNull
    override fun decodeTaggedBoolean(tag: String): Boolean = primitive(tag).boolean
    /**
     * Out-of-range bytes and shorts wrap here (300 gives byte 44), whereas the library rejects
     * them as a decoding error.
     */
    override fun decodeTaggedByte(tag: String): Byte = primitive(tag).int.toByte()
    override fun decodeTaggedShort(tag: String): Short = primitive(tag).int.toShort()
    override fun decodeTaggedInt(tag: String): Int = primitive(tag).int
    override fun decodeTaggedLong(tag: String): Long = primitive(tag).long
    override fun decodeTaggedFloat(tag: String): Float = primitive(tag).float
    override fun decodeTaggedDouble(tag: String): Double = primitive(tag).double
    override fun decodeTaggedChar(tag: String): Char = primitive(tag).content.single()
    override fun decodeTaggedString(tag: String): String = primitive(tag).content

    override fun decodeTaggedEnum(tag: String, enumDescriptor: SerialDescriptor): Int {
        val index = enumDescriptor.getJsonNameIndex(json, primitive(tag).content)
        if (index == CompositeDecoder.UNKNOWN_NAME) {
            throw SerializationException("${enumDescriptor.serialName} does not contain element with name '${primitive(tag).content}'")
        }
        return index
    }
}
