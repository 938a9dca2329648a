// Stands in for DivKit's name/value pair entity (div-data), read and written by NameValueSerializer.
package unnamed

import com.yandex.div.json.expressions.Expression

class PairData {
    class Entries {
        class NameValuePair(@JvmField val name: Expression<String>, @JvmField val value: Expression<String>)
    }
}
