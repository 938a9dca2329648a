// Stands in for DivKit's ParsingContext and restrictPropertyOverride (div-json serialization).
package com.yandex.div.serialization

import com.yandex.div.json.ParsingEnvironment

interface ParsingContext {
    val templates: Map<String, Any>
    val allowPropertyOverride: Boolean
}

fun ParsingContext.restrictPropertyOverride(): ParsingContext =
    if (allowPropertyOverride) ParsingEnvironment(templates, false) else this

@JvmName("restrictPropertyOverrideOf")
fun restrictPropertyOverride(context: ParsingContext): ParsingContext = context.restrictPropertyOverride()
