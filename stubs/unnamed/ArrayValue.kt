// Stands in for DivKit's typed array value (div-data), read and written by ArrayValueConverter.
package unnamed

import com.yandex.div.json.expressions.Expression
import org.json.JSONArray

class ArrayValue(@JvmField val value: Expression<JSONArray>)
