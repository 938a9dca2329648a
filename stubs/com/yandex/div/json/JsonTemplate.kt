// Stands in for DivKit's JsonTemplate (div-json): marks a template for entities of type T.
package com.yandex.div.json

interface JsonTemplate<T>
