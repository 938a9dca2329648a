// Stands in for DivKit's ParsingEnvironment (div-json): the templates known while parsing and whether a template's
// properties may be overridden by the data. The first commit passes it wherever a ParsingContext is read.
package com.yandex.div.json

import com.yandex.div.serialization.ParsingContext

open class ParsingEnvironment(
    override val templates: Map<String, Any> = emptyMap(),
    override val allowPropertyOverride: Boolean = true,
) : ParsingContext
