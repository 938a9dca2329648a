// Stands in for DivKit's is_enabled entity (div-data), read and written by IsEnabledParsers.
package unnamed

import com.yandex.div.json.expressions.Expression

class IsEnabledValue(@JvmField val isEnabled: Expression<Boolean>)
