/*
 * Copies every name and its value list from a StringListMap into a ParametersBuilder or another
 * mutable map, passing each name and value through ParamEncoder on the way. newBuilderFrom and
 * copyInto use encodeKey and encodeValue, while build uses encode with spaces written as plus and
 * returns the finished Parameters.
 */
package unnamed

import io.ktor.http.ParamEncoder

object ParameterMapper {
    
    fun newBuilderFrom(
        parameters: StringListMap
    ): ParametersBuilder = ParametersBuilderFactory.newBuilder().apply {
        copyValues(this, parameters)
    }
    
    fun copyInto(
        target: MutableStringListMap,
        parameters: StringListMap
    ) = copyValues(target, parameters)
    
    fun build(parameters: MutableStringListMap): Parameters =
        ParametersBuilderFactory.newBuilder().run {
            copyEncodedValues(this, parameters)
            build()
        }
    
    private fun copyValues(
        target: MutableStringListMap,
        source: StringListMap
    ) {
        // A name whose getValues yields null is still written, with an empty list, and set
        // replaces whatever values the target already held under that encoded name.
        source.names().forEach { name ->
            val values = source.getValues(name) ?: emptyList()
            val encodedName = ParamEncoder.encodeKey(name)
            val encodedValues = values.map(ParamEncoder::encodeValue)
            target.set(encodedName, encodedValues)
        }
    }
    
    private fun copyEncodedValues(
        target: MutableStringListMap,
        source: MutableStringListMap
    ) {
        source.names().forEach { name ->
            val values = source.getValues(name) ?: emptyList()
            val encodedName = ParamEncoder.encode(name)
            
            val encodedValues = values.map { value ->
                ParamEncoder.encode(value = value, spaceAsPlus = true)
            }
            
            target.set(
                name = encodedName,
                values = encodedValues
            )
        }
    }
}
