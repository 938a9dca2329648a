// Stands in for DivKit's JSONSerializable (div-json): an entity written back to JSON.
package com.yandex.div.json

import org.json.JSONObject

interface JSONSerializable {
    fun writeToJSON(): JSONObject
}
