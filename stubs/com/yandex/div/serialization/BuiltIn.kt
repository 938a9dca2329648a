// Stands in for DivKit's built-in parser component and parsing context (div-json serialization), in both the
// property form and the getter form the first commit calls.
package com.yandex.div.serialization

import com.yandex.div.json.ParsingEnvironment
import unnamed.DivComponent

@get:JvmName("builtInParserComponent")
val builtInParserComponent: DivComponent by lazy { DivComponent() }

@get:JvmName("builtInParsingContext")
val builtInParsingContext: ParsingContext = ParsingEnvironment()

fun getBuiltInParserComponent(): DivComponent = builtInParserComponent

fun getBuiltInParsingContext(): ParsingContext = builtInParsingContext
