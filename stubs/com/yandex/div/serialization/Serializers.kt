// Stands in for DivKit's serializer interfaces (div-json serialization).
package com.yandex.div.serialization

interface Serializer<D, T> {
    fun serialize(context: ParsingContext, value: T): D
}

interface Deserializer<D, T> {
    fun deserialize(context: ParsingContext, data: D): T
}

interface TemplateDeserializer<D, T> {
    fun deserialize(context: ParsingContext, parent: T?, data: D): T
}

interface TemplateResolver<D, T, V> {
    fun resolve(context: ParsingContext, template: T, data: D): V
}
