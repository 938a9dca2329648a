// Stands in for DivKit's edge template holder (div-data): EdgesTemplate's five fields, which
// EdgeInsetsTemplateResolver resolves into a DivShape2.ValueSet.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class EdgesTemplates {
    class EdgesTemplate(
        @JvmField val down: Field<Expression<String>>,
        @JvmField val forward: Field<Expression<String>>,
        @JvmField val left: Field<Expression<String>>,
        @JvmField val right: Field<Expression<String>>,
        @JvmField val fifth: Field<Expression<String>>,
    )
}
