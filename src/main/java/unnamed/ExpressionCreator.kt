/*
 * Adapts AnyExpressionValue.fromJson into a two-argument function object, so a
 * (ParsingEnvironment, JSONObject) factory slot can build values from JSON.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ExpressionCreator : Function2<ParsingEnvironment, JSONObject, AnyExpressionValue> {
	fun create(env: ParsingEnvironment, json: JSONObject): AnyExpressionValue {
		return AnyExpressionValue.fromJson(env, json)
	}

	override fun invoke(env: ParsingEnvironment, json: JSONObject): AnyExpressionValue {
		return create(env, json)
	}
}
