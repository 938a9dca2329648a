/*
 * Wraps one Div expression of any type as a serializable, hashable value; JSON conversion in both
 * directions is delegated to the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class AnyExpressionValue : JSONSerializable, Hashable {
	@JvmField
	val expression: Expression<*>
	private var hashCache: Int? = null

	constructor(value: Expression<*>) {
		expression = value
	}

	/**
	 * Evaluates each expression against its own resolver and compares the results; a null other is
	 * never equal.
	 */
	fun isEqualTo(other: AnyExpressionValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver) =
			other?.let {
			expression.evaluate(resolver) == it.expression.evaluate(otherResolver)
		} ?: false

	/**
	 * Computed on the first call from the class hash plus the expression hash, then returned from
	 * the cache.
	 */
	override fun hash(): Int = hashCache ?: (AnyExpressionValue::class.hashCode() + expression.hashCode()).also { hashCache = it }
	override fun writeToJSON(): JSONObject = getBuiltInParserComponent().anyExpressionValueParser().value
												.serialize(getBuiltInParsingContext(), this)

	companion object {
		private val creator = ExpressionCreator

		fun fromJson(env: ParsingEnvironment, json: JSONObject): AnyExpressionValue = getBuiltInParserComponent().anyExpressionValueParser().value.deserialize(env, json)
	}
}
