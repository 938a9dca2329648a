// Stands in for DivKit's number value (div-data), as DoubleValueResolver builds it.
package unnamed

import com.yandex.div.json.expressions.Expression

class DoubleValue(@JvmField val value: Expression<Double>)
