// Stands in for DivKit's regex template (div-data), read and written by RegexTemplateSerializer.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class PatternValueTemplate(@JvmField val pattern: Field<Expression<String>>)
