// Stands in for DivKit's string variable entity (div-data), read and written by StringItemSerializer.
package unnamed

import com.yandex.div.json.expressions.Expression

class StringItem(@JvmField val name: String, @JvmField val value: Expression<String>)
