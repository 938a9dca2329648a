/*
 * Resolves an ItemTemplate against a JSON data object into a ResolvedItem by reading each template
 * field from the data under its JSON key. resolve is the TemplateResolver entry point and only
 * forwards to resolveItem, which callers can also use directly.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

internal class ItemTemplateResolver(
    private val component: DivComponent
) : TemplateResolver<JSONObject, ItemTemplate, ResolvedItem> {

    override fun resolve(
        context: ParsingContext,
        template: ItemTemplate,
        data: JSONObject
    ): ResolvedItem = resolveItem(context, template, data)

    fun resolveItem(
        context: ParsingContext,
        template: ItemTemplate,
        data: JSONObject
    ): ResolvedItem {
        val id = JsonFieldResolver.resolveExpression(
            context, template.id, data, "id", TYPE_HELPER_STRING
        )
        // Unlike id, which goes through resolveExpression, multiple goes through
        // resolveOptionalExpression, with ANY_TO_BOOLEAN as the converter for the raw value.
        val multiple = JsonFieldResolver.resolveOptionalExpression(
            context, template.multiple, data, "multiple", TYPE_HELPER_BOOLEAN,
            ANY_TO_BOOLEAN
        )
        return ResolvedItem(id, multiple)
    }
}
