// Stands in for DivKit's Hashable (div-data): an entity's structural hash.
package com.yandex.div.data

interface Hashable {
    fun hash(): Int
}
