package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object RawFieldTemplateCreator : Function2<ParsingEnvironment, JSONObject, RawFieldTemplate> {
	fun create(env: ParsingEnvironment, json: JSONObject): RawFieldTemplate = RawFieldTemplate(env = env, json = json)
	override fun invoke(p1: ParsingEnvironment, p2: JSONObject): RawFieldTemplate = create(p1, p2)
}
