// Stands in for DivKit's ParsingException and its factories (div-json): a JSON value that cannot be read.
package com.yandex.div.json

import org.json.JSONObject

class ParsingException(message: String) : RuntimeException(message)

fun typeMismatch(json: JSONObject, key: String, value: Any): ParsingException =
    ParsingException("Value '$value' for key '$key' has a wrong type in $json")

fun missingValue(json: JSONObject, key: String): ParsingException =
    ParsingException("Value for key '$key' is missing in $json")
