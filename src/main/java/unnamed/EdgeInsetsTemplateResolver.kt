/*
 * Turns an edges template plus a JSON object into a DivShape2.ValueSet by resolving five optional
 * string expressions against data. resolve only forwards to resolveEdges, so both entry points
 * give the same result.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class EdgeInsetsTemplateResolver(private val component: DivComponent) : TemplateResolver<JSONObject, EdgesTemplates.EdgesTemplate, DivShape2.ValueSet> {

    /**
     * The mapping is by position: down fills first, forward second, left third and right fourth,
     * while the template's fifth field fills fifth. Each value is read from data under its key,
     * with the matching template field passed in as its source.
     */
    fun resolveEdges(context: ParsingContext, template: EdgesTemplates.EdgesTemplate, data: JSONObject): DivShape2.ValueSet {
        return DivShape2.ValueSet(
            first = JsonFieldResolver.resolveOptionalExpression(context, template.down, data, "down", TYPE_HELPER_STRING),
            second = JsonFieldResolver.resolveOptionalExpression(context, template.forward, data, "forward", TYPE_HELPER_STRING),
            third = JsonFieldResolver.resolveOptionalExpression(context, template.left, data, "left", TYPE_HELPER_STRING),
            fourth = JsonFieldResolver.resolveOptionalExpression(context, template.right, data, "right", TYPE_HELPER_STRING),
            fifth = JsonFieldResolver.resolveOptionalExpression(context, template.fifth, data, "", TYPE_HELPER_STRING)
        )
    }

    override fun resolve(
        context: ParsingContext,
        template: EdgesTemplates.EdgesTemplate,
        data: JSONObject,
    ): DivShape2.ValueSet {
        return resolveEdges(context = context, template = template, data = data)
    }

}
