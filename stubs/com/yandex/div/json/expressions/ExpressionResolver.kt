// Stands in for DivKit's ExpressionResolver (div-json): evaluates a raw expression to a value of the helper's type.
package com.yandex.div.json.expressions

import com.yandex.div.internal.parser.TypeHelper

interface ExpressionResolver {
    fun <T : Any> get(expressionKey: String, rawExpression: String, typeHelper: TypeHelper<T>): T
}
