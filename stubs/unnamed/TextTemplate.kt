// Stands in for DivKit's text template (div-data), read and written by TextTemplateSerializer.
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression

class TextTemplate(@JvmField val value: Field<Expression<String>>)
