/*
 * Turns a DoubleValueTemplate and its JSON data into a DoubleValue by resolving a single field,
 * "value", as an expression typed as double.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver.resolveExpression
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver

import org.json.JSONObject

class DoubleValueResolver(private val component: DivComponent) :
    TemplateResolver<JSONObject, DoubleValueTemplate, DoubleValue> {
    /**
     * The key "value" must match the field name used in the data, and NUMBER_TO_DOUBLE converts
     * the number that is found.
     */
    override fun resolve(context: ParsingContext, template: DoubleValueTemplate, data: JSONObject): DoubleValue {
        return DoubleValue(
            resolveExpression(context, template.valueTemplate, data, "value", TYPE_HELPER_DOUBLE, NUMBER_TO_DOUBLE)
        )
    }
}
