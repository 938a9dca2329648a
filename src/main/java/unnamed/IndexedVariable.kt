/*
 * Holds an index expression and a variable-name expression, and hands JSON reading and writing to
 * the built-in indexedVariableParser. writeToJSON and Parser.parse fetch the same parser
 * component, so written output and parsed input share one format. hash() is computed once and
 * cached, while equalsResolved compares evaluated values.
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

/**
 * Представляет переменную под определенным индексом
 *
 * @param index индекс переменной
 * @param variableName имя переменной
 */
class IndexedVariable(
  @JvmField val index: Expression<Long>,
  @JvmField val variableName: Expression<String>
) : JSONSerializable, Hashable {

  /**
   * Cache for hash(); null means it has not been computed yet.
   */
  private var _hash: Int? = null

  override fun writeToJSON(): JSONObject {
    return getBuiltInParserComponent().indexedVariableParser().value.serialize(getBuiltInParsingContext(), this)
  }
  fun equalsResolved(other: IndexedVariable?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
    if (other == null) return false
    // Each side is evaluated with its own resolver, so instances with different expression objects
    // still match when, for example, both indexes resolve to 2 and both names to the same string.
    return (index.evaluate(resolver) == other.index.evaluate(otherResolver) &&
            variableName.evaluate(resolver) == other.variableName.evaluate(otherResolver))
  }
  @Override
  override fun hash(): Int{
    _hash?.let {
      return it
    }
    // The class hash plus both expressions' hashCode values; both fields are val, so the cached
    // sum keeps describing the same expression objects.
    var result = IndexedVariable::class.hashCode() + index.hashCode() + variableName.hashCode()
    _hash = result
    return result
  }
  companion object Parser {
    private val PARSER_FUNCTION: (ParsingEnvironment, JSONObject) -> IndexedVariable = { env, it -> parse(env, it) }

    fun parse(env: ParsingEnvironment, json: JSONObject): IndexedVariable {

      return getBuiltInParserComponent().indexedVariableParser().value.parse(env, json)
    }
  }
}
