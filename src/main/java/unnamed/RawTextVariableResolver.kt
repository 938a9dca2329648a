/*
 * Builds a RawTextVariable from its template and JSON data by resolving the one raw_text_variable
 * field through JsonFieldResolver.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class RawTextVariableResolver(
    private val component: DivComponent
) : TemplateResolver<JSONObject, RawTextVariableTemplate, RawTextVariable> {

    override fun resolve(context: ParsingContext, template: RawTextVariableTemplate, data: JSONObject): RawTextVariable {
        // Resolved as a non-null String from the template field and the data under the
        // raw_text_variable key.
        val rawTextVariable: String =
            JsonFieldResolver.resolve(context, template.rawTextVariable, data, "raw_text_variable")

        return RawTextVariable(rawTextVariable)
    }

}
