// Stands in for DivKit's raw text variable template (div-data), resolved by RawTextVariableResolver.
package unnamed

import com.yandex.div.internal.template.Field

class RawTextVariableTemplate(@JvmField val rawTextVariable: Field<String>)
