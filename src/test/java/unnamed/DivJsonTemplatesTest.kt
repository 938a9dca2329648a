/*
 * Checks the Div JSON parsers and templates. Each test parses JSON through a parser or serializer
 * and evaluates the resulting Expression values with a resolver that returns raw text. Where
 * relevant, it writes the result back to JSON and parses it again. Templates hold references to
 * data keys, and a resolver fills them from a data object, falling back to a parent template or to
 * a default. Bad input must throw ParsingException rather than yield a partial object.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.internal.template.Field
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DivJsonTemplatesTest {
    /**
     * A default environment with no templates; tests that need named templates or no property
     * override build their own.
     */
    private val env = ParsingEnvironment()

    // Answers every raw expression with its own text, so "@{...}" values are told apart by what they say.
    private val echo = object : ExpressionResolver {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> get(expressionKey: String, rawExpression: String, typeHelper: TypeHelper<T>): T = rawExpression as T
    }

    @Test
    fun overflowPagerParsedFromJsonAndWrittenBackHoldsItsFields() {
        // animated is given as 0 and item_count as a plain number, so the parser must turn 0 into
        // false and keep the integers as Long.
        val json = JSONObject("""{"animated":0,"id":"@{pager}","item_count":5,"offset":-1,"overflow":"ring"}""")

        val pager = DivOverflowPager.fromJson(env, json)

        assertEquals(false, pager.animated.evaluate(echo))
        assertEquals("@{pager}", pager.id.evaluate(echo))
        assertEquals(5L, pager.itemCount.evaluate(echo))
        assertEquals(-1L, pager.offset.evaluate(echo))
        // The text ring maps to the Overflow.RING enum value.
        assertEquals(DivOverflowPager.Overflow.RING, pager.overflow.evaluate(echo))
        val written = pager.writeToJSON()
        assertEquals("ring", written.getString("overflow"))
        assertEquals("@{pager}", written.getString("id"))
        // Parsing the written JSON again must give an equivalent pager with the same hash.
        val again = DivOverflowPager.fromJson(env, written)
        assertTrue(pager.isEquivalentTo(again, echo, echo))
        assertEquals(pager.hash(), again.hash())

        try {
            // A copy is edited so json keeps its valid overflow; the unknown value bounce must
            // throw.
            DivOverflowPager.fromJson(env, JSONObject(json.toString()).put("overflow", "bounce"))
            fail("unknown overflow accepted")
        } catch (expected: ParsingException) {
        }
    }

    @Test
    fun stringItemAndNameValuePairRoundTrip() {
        val component = builtInParserComponent
        // The input has no type field, yet the serializer writes type string.
        val item = StringItemSerializer(component).deserialize(env, JSONObject("""{"name":"greeting","value":"hi"}"""))
        val written = StringItemSerializer(component).serialize(env, item)
        assertEquals("greeting", written.getString("name"))
        assertEquals("string", written.getString("type"))
        assertEquals("hi", written.getString("value"))

        val pairs = NameValueSerializer(component)
        // A pair built from constant expressions is written to JSON and read back.
        val pair = pairs.deserialize(env, pairs.serialize(env, PairData.Entries.NameValuePair(Expression.constant("k"), Expression.constant("v"))))
        assertEquals("k", pair.name.evaluate(echo))
        assertEquals("v", pair.value.evaluate(echo))
        try {
            // A pair without a value is rejected.
            pairs.deserialize(env, JSONObject("""{"name":"k"}"""))
            fail("missing value accepted")
        } catch (expected: ParsingException) {
        }
    }

    @Test
    fun isEnabledDefaultsToTrueAndTemplatesResolveAgainstData() {
        val component = builtInParserComponent
        val values = IsEnabledParsers.Serializer2(component)
        // An absent is_enabled defaults to true, and 0 reads as false.
        assertEquals(true, values.deserialize(env, JSONObject()).isEnabled.evaluate(echo))
        assertEquals(false, values.deserialize(env, JSONObject("""{"is_enabled":0}""")).isEnabled.evaluate(echo))
        assertEquals(false, values.serialize(env, IsEnabledValue(Expression.constant(false))).getBoolean("is_enabled"))

        val templates = IsEnabledParsers.TemplateSerializer(component)
        // The dollar-prefixed key makes is_enabled a reference to the data key flag; the
        // raw-string escape writes a literal dollar sign.
        val template = templates.deserialize(env, null, JSONObject("""{"${'$'}is_enabled":"flag"}"""))
        assertEquals("flag", templates.serialize(env, template).getString("${'$'}is_enabled"))
        val resolver = IsEnabledParsers.Resolver(component)
        assertEquals(false, resolver.resolve(env, template, JSONObject("""{"flag":false}""")).isEnabled.evaluate(echo))
        // With no flag in the data, the resolved value falls back to the default, true.
        assertEquals(true, resolver.resolve(env, template, JSONObject()).isEnabled.evaluate(echo))

        // a child template without the property inherits its parent's
        val child = templates.deserialize(env, template, JSONObject())
        assertEquals(false, resolver.resolve(env, child, JSONObject("""{"flag":0}""")).isEnabled.evaluate(echo))
    }

    @Test
    fun transitionsReadTheirTypeDirectlyOrThroughATemplate() {
        val transitions = TransitionSerializer(builtInParserComponent)
        assertTrue(transitions.deserialize(env, JSONObject("""{"type":"fade"}""")) is Transition.FadeTransition)
        assertEquals("slide", transitions.serialize(env, Transition.SlideTransition(SlideTransitionTemplate())).getString("type"))

        val scale = ScaleTransitionTemplate()
        // The environment maps the type name zoom to a ScaleTransition, so a type that is not
        // built in resolves to that template's own object.
        val withTemplates = ParsingEnvironment(mapOf("zoom" to Transition.ScaleTransition(scale)))
        val read = transitions.deserialize(withTemplates, JSONObject("""{"type":"zoom"}"""))
        assertTrue(read is Transition.ScaleTransition && read.value === scale)

        try {
            // Without that template, zoom is unknown and parsing throws.
            transitions.deserialize(env, JSONObject("""{"type":"zoom"}"""))
            fail("unknown transition type accepted")
        } catch (expected: ParsingException) {
        }
    }

    @Test
    fun templateFieldsResolveIntoTheirOwnSlots() {
        // Each reference names the data key its field is read from.
        fun ref(key: String): Field<Expression<String>> = Field.Reference(false, key)
        val template = EdgesTemplates.EdgesTemplate(ref("a"), ref("b"), ref("c"), ref("d"), Field.nullField(false))
        val data = JSONObject("""{"a":"1","b":"2","c":"3","d":"4"}""")

        val edges = EdgeInsetsTemplateResolver(builtInParserComponent).resolve(env, template, data)

        // Each edge reads its own key, a to d in order, so swapped slots would show.
        assertEquals(listOf("1", "2", "3", "4"), listOf(edges.first, edges.second, edges.third, edges.fourth).map { it!!.evaluate(echo) })
        // A null field stays null after resolving.
        assertNull(edges.fifth)
        val item = ItemTemplateResolver(builtInParserComponent)
            .resolve(env, ItemTemplate(Field.nullField(false), Field.nullField(false)), JSONObject("""{"id":"x"}"""))
        // With null template fields, id comes straight from the data.
        assertEquals("x", item.id.evaluate(echo))

        val text = TextTemplateSerializer(builtInParserComponent)
        val parsed = text.deserialize(env, null, JSONObject("""{"type":"text","value":"hello"}"""))
        // Resolved against empty data, the template's own value, hello, is used.
        assertEquals("hello", JsonFieldResolver.resolveExpression(env, parsed.value, JSONObject(), "value", TYPE_HELPER_STRING).evaluate(echo))
        // data overrides the template's value only where the parsing context allowed property override
        val other = JSONObject("""{"value":"other"}""")
        assertEquals("other", JsonFieldResolver.resolveExpression(env, parsed.value, other, "value", TYPE_HELPER_STRING).evaluate(echo))
        // With override turned off, the parsed field is marked not overridable, and the data's
        // other is ignored.
        val fixed = text.deserialize(ParsingEnvironment(allowPropertyOverride = false), null, JSONObject("""{"value":"hello"}"""))
        assertFalse(fixed.value.overridable)
        assertEquals("hello", JsonFieldResolver.resolveExpression(env, fixed.value, other, "value", TYPE_HELPER_STRING).evaluate(echo))
    }
}
