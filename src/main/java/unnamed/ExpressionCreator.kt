package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ExpressionCreator : Function2<ParsingEnvironment, JSONObject, ExpressionValue2> {
	fun create(env: ParsingEnvironment, json: JSONObject): ExpressionValue2 {
		return ExpressionValue2.fromJson(env, json)
	}

	override fun invoke(p1: ParsingEnvironment, p2: JSONObject): ExpressionValue2 {
		return create(p1, p2)
	}
}
