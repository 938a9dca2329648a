// Stands in for DivKit's number-value template (div-data), resolved by DoubleValueResolver.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class DoubleValueTemplate(@JvmField val valueTemplate: Field<Expression<Double>>)
