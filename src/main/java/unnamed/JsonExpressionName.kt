/*
 * Pairs a name with a string expression, hands JSON parsing and serialization to the built-in
 * parser component, caches a hash, and compares instances by their values resolved under separate
 * resolvers.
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

class JsonExpressionName(
  @JvmField val name: String,
  @JvmField val value: Expression<String>
) : JSONSerializable, Hashable {

  /**
   * Null until the first hash() call, then reused on later calls.
   */
  private var _hash: Int? = null
  override fun hash(): Int {
    return _hash ?: run {
      val result = JsonExpressionName::class.hashCode() +
        name.hashCode() +
        value.hashCode()
      _hash = result
      result
    }
  }

  override fun writeToJSON(): JSONObject {
    return getBuiltInParserComponent().jsonExpressionNameParser().value.serialize(getBuiltInParsingContext(), this)
  }

  /**
   * Evaluates each expression with its own resolver, so a null other is never equivalent, and
   * otherwise names match when their resolved strings are equal even if the expressions differ.
   */
  fun isEquivalentTo(other: JsonExpressionName?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
    other ?: return false

    return this.name == other.name &&
      this.value.evaluate(resolver) == other.value.evaluate(otherResolver)
  }

  companion object {
    fun fromJson(env: ParsingEnvironment, json: JSONObject): JsonExpressionName {
      return getBuiltInParserComponent().jsonExpressionNameParser().value.parse(env, json)
    }

    private val PARSER = { env: ParsingEnvironment, it: JSONObject ->
      fromJson(env, it)
    }
  }
}
