/*
 * Holds a list's item spacing and maximum visible item count as div expressions. JSON conversion
 * is delegated to the built-in parser component, and equivalence and hashing are computed from
 * both fields.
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

class ItemSpacingConfig : JSONSerializable, Hashable {

    @JvmField
    val itemSpacing: Radius
    @JvmField
    val maxVisibleItems: Expression<Long>

    companion object Parser { // static fields and methods

        // Defaults of 5 for spacing and 10 for visible items.
        private val DEFAULT_ITEM_SPACING: Radius = Radius(value = Expression.constant(5L))
        private val DEFAULT_MAX_VISIBLE_ITEMS: Expression<Long> = Expression.constant(10L)
        // Builds instances through fromJson.
        private val CREATOR: (env: ParsingEnvironment, data: JSONObject) -> ItemSpacingConfig = { env, it -> fromJson(env, it) }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): ItemSpacingConfig {
            return getBuiltInParserComponent().itemSpacingConfigParser().value.deserialize(env, json)
        }
    }

    constructor(itemSpacing: Radius, maxVisibleItems: Expression<Long>) {
        this.itemSpacing = itemSpacing
        this.maxVisibleItems = maxVisibleItems
    }

    /**
     * Each side is evaluated with its own resolver, so two configs with different expressions
     * still match if they yield the same values; a null other never matches.
     */
    fun isEquivalent(other: ItemSpacingConfig?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        } else {
            return itemSpacing.isEquivalent(other.itemSpacing, resolver, otherResolver) &&
                maxVisibleItems.evaluate(resolver) == other.maxVisibleItems.evaluate(otherResolver)
        }
    }

    // Computed once, then served from the cache
    private var hashCache: Int? = null
    override fun hash(): Int {
        val cached = hashCache
        if (cached != null) {
            return cached
        }
        // Sum of the class hash, the spacing's own hash and the expression's hashCode; both fields
        // are vals and never reassigned, so the first result is reused.
        val hash = ItemSpacingConfig::class.hashCode() + itemSpacing.hash() + maxVisibleItems.hashCode()
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().itemSpacingConfigParser().value.serialize(getBuiltInParsingContext(), this)
    }
}
