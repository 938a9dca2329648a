/*
 * Exposes FieldValueTemplate's JSON constructor as a (ParsingEnvironment, JSONObject) function;
 * since that constructor throws, both create and invoke end in UnsupportedOperationException.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object FieldValueTemplateCreator : Function2<ParsingEnvironment, JSONObject, FieldValueTemplate> {
	fun create(env: ParsingEnvironment, json: JSONObject): FieldValueTemplate = FieldValueTemplate(env = env, json = json)
	override fun invoke(env: ParsingEnvironment, json: JSONObject): FieldValueTemplate = create(env, json)
}
