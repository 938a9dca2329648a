// Stands in for DivKit's Expression (div-json): a constant value, or a raw "@{...}" expression that an
// ExpressionResolver evaluates.
package com.yandex.div.json.expressions

import com.yandex.div.internal.parser.TypeHelper

abstract class Expression<T : Any> {
    abstract val rawValue: Any

    abstract fun evaluate(resolver: ExpressionResolver): T

    class ConstantExpression<T : Any>(val value: T) : Expression<T>() {
        override val rawValue: Any get() = value
        override fun evaluate(resolver: ExpressionResolver): T = value
        override fun equals(other: Any?) = other is ConstantExpression<*> && other.value == value
        override fun hashCode() = value.hashCode()
    }

    class MutableExpression<T : Any>(
        val expressionKey: String,
        val rawExpression: String,
        val typeHelper: TypeHelper<T>,
    ) : Expression<T>() {
        override val rawValue: Any get() = rawExpression
        override fun evaluate(resolver: ExpressionResolver): T = resolver.get(expressionKey, rawExpression, typeHelper)
        override fun equals(other: Any?) = other is MutableExpression<*> && other.rawExpression == rawExpression
        override fun hashCode() = rawExpression.hashCode()
    }

    companion object {
        @JvmStatic
        fun <T : Any> constant(value: T): Expression<T> = ConstantExpression(value)

        @JvmStatic
        fun mayBeExpression(value: Any?): Boolean = value is String && value.contains("@{")
    }
}
