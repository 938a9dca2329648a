// Stands in for a DivKit item template (div-data), resolved by ItemTemplateResolver.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class ItemTemplate(
    @JvmField val id: Field<Expression<String>>,
    @JvmField val multiple: Field<Expression<Boolean>>,
)
