// Stands in for a DivKit item entity (div-data), as ItemTemplateResolver builds it.
package unnamed

import com.yandex.div.json.expressions.Expression

class ResolvedItem(@JvmField val id: Expression<String>, @JvmField val multiple: Expression<Boolean>?)
