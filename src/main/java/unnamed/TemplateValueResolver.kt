/*
 * Plugs into the div TemplateResolver contract. resolve forwards to resolveValue, which returns a
 * new ResolvedValue on each call.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class TemplateValueResolver(private val component: DivComponent) :
    TemplateResolver<JSONObject, TemplateValue, ResolvedValue> {

    fun resolveValue(context: ParsingContext, template: TemplateValue, data: JSONObject): ResolvedValue {
        return ResolvedValue()
    }

    override fun resolve(context: ParsingContext, template: TemplateValue, data: JSONObject): ResolvedValue {
        return resolveValue(context, template, data)
    }
}
