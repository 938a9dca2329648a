// Stands in for DivKit's template Field (div-json): a template property that holds a value, refers to a data key
// ("$key": "data_key"), or is absent; overridable says whether data may override it when the template is resolved.
package com.yandex.div.internal.template

sealed class Field<out T>(val overridable: Boolean) {
    class Null(overridable: Boolean) : Field<Nothing>(overridable)

    class Value<out T>(overridable: Boolean, val value: T) : Field<T>(overridable)

    class Reference(overridable: Boolean, val reference: String) : Field<Nothing>(overridable)

    companion object {
        @JvmStatic
        fun nullField(overridable: Boolean): Field<Nothing> = Null(overridable)
    }
}
