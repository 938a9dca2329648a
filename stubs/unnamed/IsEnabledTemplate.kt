// Stands in for DivKit's is_enabled template (div-data), read, written and resolved by IsEnabledParsers.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class IsEnabledTemplate(@JvmField val valueField: Field<Expression<Boolean>>)
