/*
 * Resolves a DivEntityTemplate against JSON data by choosing, for each template variant, the
 * matching resolver from the DivComponent (read through its value property) and wrapping its
 * result in the corresponding DivResolved variant.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DivTemplateResolver(
    private val component: DivComponent,
) : TemplateResolver<JSONObject, DivEntityTemplate, DivResolved> {

    /**
     * The when is used as an expression, so it must cover every DivEntityTemplate variant; a new
     * variant fails to compile here until a branch is added.
     */
    override fun resolve(
        context: ParsingContext,
        template: DivEntityTemplate,
        data: JSONObject,
    ): DivResolved = when (template) {
        is DivEntityTemplate.Text -> DivResolved.Text(component.textResolver.value.resolve(context, template.value, data))
        is DivEntityTemplate.Image -> DivResolved.Image(component.imageResolver.value.resolve(context, template.value, data))
        is DivEntityTemplate.Container -> DivResolved.Container(component.containerResolver.value.resolve(context, template.value, data))
        is DivEntityTemplate.Gallery -> DivResolved.Gallery(component.galleryResolver.value.resolve(context, template.value, data))
        is DivEntityTemplate.Separator -> DivResolved.Separator(component.separatorResolver.value.resolve(context, template.value, data))
    }
}
