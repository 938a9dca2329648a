package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ExpressionCreator : Function2<ParsingEnvironment, JSONObject, AnyExpressionValue> {
	fun create(env: ParsingEnvironment, json: JSONObject): AnyExpressionValue {
		return AnyExpressionValue.fromJson(env, json)
	}

	override fun invoke(p1: ParsingEnvironment, p2: JSONObject): AnyExpressionValue {
		return create(p1, p2)
	}
}
