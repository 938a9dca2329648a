// Stands in for Ktor's URL parameter encoders as the pieces call them; a Ktor-family name, apart from the
// app's own ParamEncoder.
package io.ktor.http

object ParamEncoder {
    fun encodeKey(name: String): String = name.encodeURLParameter()

    fun encodeValue(value: String): String = value.encodeURLParameter(spaceToPlus = true)

    fun encode(value: String, spaceAsPlus: Boolean = false): String = value.encodeURLQueryComponent(spaceToPlus = spaceAsPlus)
}
