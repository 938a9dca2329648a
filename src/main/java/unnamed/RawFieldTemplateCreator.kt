/*
 * Presents RawFieldTemplate's JSON constructor as a (ParsingEnvironment, JSONObject) function;
 * because that constructor throws, create and invoke both throw.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object RawFieldTemplateCreator : Function2<ParsingEnvironment, JSONObject, RawFieldTemplate> {
	fun create(env: ParsingEnvironment, json: JSONObject): RawFieldTemplate = RawFieldTemplate(env = env, json = json)
	override fun invoke(env: ParsingEnvironment, json: JSONObject): RawFieldTemplate = create(env, json)
}
