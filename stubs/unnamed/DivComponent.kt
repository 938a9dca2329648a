// Stands in for DivKit's JSON parser component (div-json JsonParserComponent), under the first commit's obfuscated
// accessor names: each hands out, lazily, the parser of one entity or template. Keys follow the entities' property
// names; ValueSet's keys are the ones EdgeInsetsTemplateResolver resolves them from. Defaults the entities keep
// private are not repeated here, so those properties are required.
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.internal.template.Field
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.missingValue
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONArray
import org.json.JSONObject

class DivComponent {
    private val h6fXRag = entity({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "item" -> DivEntity.ItemVariant(ItemValue())
            "list" -> DivEntity.ListVariant(ListValue())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(if (value is DivEntity.ItemVariant) "item" else "list") }
    fun h6fXRag(): Lazy<EntityParser<DivEntity>> = h6fXRag

    private val hqH7 = entity({ c, json ->
        DivOverflowPager(
            JsonExpressionParser.readExpression(c, json, "animated", TYPE_HELPER_BOOLEAN, ANY_TO_BOOLEAN),
            JsonExpressionParser.readExpression(c, json, "id", TYPE_HELPER_STRING),
            JsonExpressionParser.readExpression(c, json, "item_count", TYPE_HELPER_INT, NUMBER_TO_INT),
            JsonExpressionParser.readExpression(c, json, "offset", TYPE_HELPER_INT, NUMBER_TO_INT),
            JsonExpressionParser.readExpression(c, json, "overflow", TYPE_HELPER_OVERFLOW) {
                (it as? String)?.let(DivOverflowPager.Overflow.FROM_STRING)
            },
        )
    }) { c, value ->
        JSONObject().also {
            JsonExpressionParser.writeExpression(c, it, "animated", value.animated)
            JsonExpressionParser.writeExpression(c, it, "id", value.id)
            JsonExpressionParser.writeExpression(c, it, "item_count", value.itemCount)
            JsonExpressionParser.writeExpression(c, it, "offset", value.offset)
            JsonExpressionParser.writeExpression(c, it, "overflow", value.overflow, DivOverflowPager.Overflow.TO_STRING)
        }
    }
    fun hqH7(): Lazy<EntityParser<DivOverflowPager>> = hqH7

    private val w213q = entity<DivShape>({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "shape_drawable" -> DivShape.ShapeDrawable(ShapeDrawableTemplate())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(value.getType()) }
    fun w213q(): Lazy<EntityParser<DivShape>> = w213q

    private val xg1om7l = entity({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "expression" -> DivWrapper.ExpressionVariant(Expression2())
            "div" -> DivWrapper.DivVariant(DivValue())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(if (value is DivWrapper.ExpressionVariant) "expression" else "div") }
    fun xg1om7l(): Lazy<EntityParser<DivWrapper>> = xg1om7l

    private val b76Q = entity({ c, json ->
        ColorShadow(
            JsonExpressionParser.readOptionalExpression(c, json, "color", TYPE_HELPER_COLOR, { (it as? Number)?.toInt() }),
            readRadius(c, json.optJSONObject("radius") ?: throw missingValue(json, "radius")),
            json.optJSONObject("stroke")?.let { StrokeStyle() },
        )
    }) { c, value ->
        JSONObject().also {
            JsonExpressionParser.writeExpression(c, it, "color", value.color)
            it.put("radius", writeRadius(c, value.radius))
            if (value.stroke != null) it.put("stroke", JSONObject())
        }
    }
    fun b76Q(): Lazy<EntityParser<ColorShadow>> = b76Q

    private val p1B6K694 = template<ConditionTemplate>({ c, parent, json ->
        ConditionTemplate(
            JsonFieldParser.readOptionalFieldWithExpression(
                c, json, "condition", TYPE_HELPER_BOOLEAN, c.allowPropertyOverride, parent?.condition, ANY_TO_BOOLEAN
            )
        )
    }) { c, value -> JSONObject().also { JsonFieldParser.writeExpressionField(c, it, "condition", value.condition) } }
    fun p1B6K694(): Lazy<EntityParser<ConditionTemplate>> = p1B6K694

    private val nqfdi = template<DivSetVariable>({ c, parent, json ->
        DivSetVariable(
            anyField(c, json, "path", parent?.path),
            anyField(c, json, "value", parent?.value),
            anyField(c, json, "variable_name", parent?.variableName),
        )
    }) { c, value ->
        JSONObject().also {
            JsonFieldParser.writeField(c, it, "path", value.path)
            JsonFieldParser.writeField(c, it, "value", value.value)
            JsonFieldParser.writeField(c, it, "variable_name", value.variableName)
        }
    }
    fun nqfdi(): Lazy<EntityParser<DivSetVariable>> = nqfdi

    private val D50 = entity({ c, json ->
        NamedIntegerValue(
            JsonPropertyParser.readString(c, json, "name"),
            JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_INT, NUMBER_TO_INT),
        )
    }) { c, value ->
        JSONObject().also {
            JsonPropertyParser.write(c, it, "name", value.name)
            JsonExpressionParser.writeExpression(c, it, "value", value.value)
        }
    }
    fun D50(): Lazy<EntityParser<NamedIntegerValue>> = D50

    private val I6jvd4 = template<RawFieldTemplate>({ c, parent, json ->
        RawFieldTemplate(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            it as? String ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun I6jvd4(): Lazy<EntityParser<RawFieldTemplate>> = I6jvd4

    private val MyjNv6 = entity({ c, json ->
        ExpressionValue(JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_COLOR) { (it as? Number)?.toInt() })
    }) { c, value -> JSONObject().also { JsonExpressionParser.writeExpression(c, it, "value", value.value) } }
    fun MyjNv6(): Lazy<EntityParser<ExpressionValue>> = MyjNv6

    private val Paa = template<FieldTemplate2>({ c, parent, json ->
        FieldTemplate2(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun Paa(): Lazy<EntityParser<FieldTemplate2>> = Paa

    private val Pq1J = template<Template>({ c, parent, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "regex" -> Template.RegexValue(regexSerializer.deserialize(c, (parent as? Template.RegexValue)?.value, json))
            "expression" -> Template.ExpressionValue(ExpressionTemplate())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { c, value ->
        when (value) {
            is Template.RegexValue -> regexSerializer.serialize(c, value.value)
            is Template.ExpressionValue -> typed(value.typeName)
        }
    }
    fun Pq1J(): Lazy<EntityParser<Template>> = Pq1J

    private val S14zuj0U = template<FixedFieldTemplate>({ c, parent, json ->
        FixedFieldTemplate(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun S14zuj0U(): Lazy<EntityParser<FixedFieldTemplate>> = S14zuj0U

    private val SKB = template<FieldTemplate3>({ c, parent, json ->
        FieldTemplate3(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            ANY_TO_BOOLEAN(it) ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun SKB(): Lazy<EntityParser<FieldTemplate3>> = SKB

    private val SxRzSe3 = lazy { BuiltInSerializers.FieldSerializer() }
    fun SxRzSe3(): Lazy<EntityParser<FieldTemplate>> = SxRzSe3

    private val TQ = lazy { TemplateSerializer() }
    fun TQ(): Lazy<EntityParser<ContentTemplate>> = TQ

    private val UjXYIn2j = template<FieldValueTemplate>({ c, parent, json ->
        FieldValueTemplate(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            it as? String ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun UjXYIn2j(): Lazy<EntityParser<FieldValueTemplate>> = UjXYIn2j

    private val Z2ySX = entity({ c, json ->
        ItemSpacingConfig(
            readRadius(c, json.optJSONObject("item_spacing") ?: throw missingValue(json, "item_spacing")),
            JsonExpressionParser.readExpression(c, json, "max_visible_items", TYPE_HELPER_INT, NUMBER_TO_INT),
        )
    }) { c, value ->
        JSONObject().also {
            it.put("item_spacing", writeRadius(c, value.itemSpacing))
            JsonExpressionParser.writeExpression(c, it, "max_visible_items", value.maxVisibleItems)
        }
    }
    fun Z2ySX(): Lazy<EntityParser<ItemSpacingConfig>> = Z2ySX

    private val f51a24N7 = entity({ c, json ->
        DivShape2.ValueSet(
            JsonExpressionParser.readOptionalExpression(c, json, "down", TYPE_HELPER_STRING),
            JsonExpressionParser.readOptionalExpression(c, json, "forward", TYPE_HELPER_STRING),
            JsonExpressionParser.readOptionalExpression(c, json, "left", TYPE_HELPER_STRING),
            JsonExpressionParser.readOptionalExpression(c, json, "right", TYPE_HELPER_STRING),
            JsonExpressionParser.readOptionalExpression(c, json, "", TYPE_HELPER_STRING),
        )
    }) { c, value ->
        JSONObject().also {
            JsonExpressionParser.writeExpression(c, it, "down", value.first)
            JsonExpressionParser.writeExpression(c, it, "forward", value.second)
            JsonExpressionParser.writeExpression(c, it, "left", value.third)
            JsonExpressionParser.writeExpression(c, it, "right", value.fourth)
            JsonExpressionParser.writeExpression(c, it, "", value.fifth)
        }
    }
    fun f51a24N7(): Lazy<EntityParser<DivShape2.ValueSet>> = f51a24N7

    private val j7nT9utr = entity({ c, json ->
        DivShape2(
            json.optJSONArray("items")?.let { items -> List(items.length()) { DivItem() } },
            json.optJSONObject("corners")?.let { DivCorners() },
            json.optJSONObject("border")?.let { f51a24N7.value.deserialize(c, it) },
            json.optJSONArray("extras")?.let { extras -> List(extras.length()) { DivAction() } },
            json.optJSONArray("actions")?.let { actions -> List(actions.length()) { DivAction() } },
        )
    }) { c, value ->
        JSONObject().also {
            value.items?.let { items -> it.put("items", JSONArray(items.map { JSONObject() })) }
            value.corners?.let { _ -> it.put("corners", JSONObject()) }
            value.border?.let { border -> it.put("border", f51a24N7.value.serialize(c, border)) }
            value.extras?.let { extras -> it.put("extras", JSONArray(extras.map { JSONObject() })) }
            value.actions?.let { actions -> it.put("actions", JSONArray(actions.map { JSONObject() })) }
        }
    }
    fun j7nT9utr(): Lazy<EntityParser<DivShape2>> = j7nT9utr

    private val kxJ8 = entity({ c, json ->
        IndexedVariable(
            JsonExpressionParser.readExpression(c, json, "index", TYPE_HELPER_INT, NUMBER_TO_INT),
            JsonExpressionParser.readExpression(c, json, "variable_name", TYPE_HELPER_STRING),
        )
    }) { c, value ->
        JSONObject().also {
            JsonExpressionParser.writeExpression(c, it, "index", value.index)
            JsonExpressionParser.writeExpression(c, it, "variable_name", value.variableName)
        }
    }
    fun kxJ8(): Lazy<EntityParser<IndexedVariable>> = kxJ8

    private val lR2F814 = entity({ c, json ->
        JsonExpressionName(
            JsonPropertyParser.readString(c, json, "name"),
            JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_STRING),
        )
    }) { c, value ->
        JSONObject().also {
            JsonPropertyParser.write(c, it, "name", value.name)
            JsonExpressionParser.writeExpression(c, it, "value", value.value)
        }
    }
    fun lR2F814(): Lazy<EntityParser<JsonExpressionName>> = lR2F814

    private val q0i = entity({ _, _ -> ExpressionModel() }) { _, _ -> JSONObject() }
    fun q0i(): Lazy<EntityParser<ExpressionModel>> = q0i

    private val r7262Ut = entity({ c, json ->
        ExpressionValue2(JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_ANY))
    }) { _, value -> JSONObject().put("value", value.expression.rawValue) }
    fun r7262Ut(): Lazy<EntityParser<ExpressionValue2>> = r7262Ut

    private val u4aX7k = entity({ _, _ -> JsonModel() }) { _, _ -> JSONObject() }
    fun u4aX7k(): Lazy<EntityParser<JsonModel>> = u4aX7k

    private val yeDXe93 = template<ItemSpacingTemplate>({ c, parent, json ->
        ItemSpacingTemplate(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun yeDXe93(): Lazy<EntityParser<ItemSpacingTemplate>> = yeDXe93

    val divTemplateBaseParser: Lazy<EntityParser<DivTemplateBase>> =
        template({ _, parent, _ -> parent ?: DivTemplateBase() }) { _, _ -> JSONObject() }

    val textResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { DivTemplateResolver2(this) }
    val imageResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { DivTemplateResolver2(this) }
    val containerResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { DivTemplateResolver2(this) }
    val galleryResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { DivTemplateResolver2(this) }
    val separatorResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { DivTemplateResolver2(this) }

    val setParser: Lazy<EntityParser<SetTransitionTemplate>> = template({ _, parent, _ -> parent ?: SetTransitionTemplate() }) { _, _ -> typed("set") }
    val fadeParser: Lazy<EntityParser<FadeTransitionTemplate>> = template({ _, parent, _ -> parent ?: FadeTransitionTemplate() }) { _, _ -> typed("fade") }
    val scaleParser: Lazy<EntityParser<ScaleTransitionTemplate>> = template({ _, parent, _ -> parent ?: ScaleTransitionTemplate() }) { _, _ -> typed("scale") }
    val slideParser: Lazy<EntityParser<SlideTransitionTemplate>> = template({ _, parent, _ -> parent ?: SlideTransitionTemplate() }) { _, _ -> typed("slide") }

    private val regexSerializer by lazy { RegexTemplateSerializer(this) }

    private fun <T : Any> entity(read: (ParsingContext, JSONObject) -> T, write: (ParsingContext, T) -> JSONObject) =
        lazy { EntityParser<T>({ c, _, json -> read(c, json) }, write) }

    private fun <T : Any> template(read: (ParsingContext, T?, JSONObject) -> T, write: (ParsingContext, T) -> JSONObject) =
        lazy { EntityParser(read, write) }

    private fun anyField(c: ParsingContext, json: JSONObject, key: String, parent: Field<*>?): Field<*> =
        JsonFieldParser.readField<Any?>(json, key, c.allowPropertyOverride, parent) { it }

    private fun readRadius(c: ParsingContext, json: JSONObject) =
        Radius(JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_INT, NUMBER_TO_INT))

    private fun writeRadius(c: ParsingContext, radius: Radius) =
        JSONObject().also { JsonExpressionParser.writeExpression(c, it, "value", radius.value) }

    private fun typed(type: String) = JSONObject().put("type", type)

    private companion object {
        val TYPE_HELPER_OVERFLOW = TypeHelper<DivOverflowPager.Overflow> { it is DivOverflowPager.Overflow }
        val TYPE_HELPER_COLOR = TypeHelper<Int> { it is Int }
        val TYPE_HELPER_ANY = TypeHelper<Any> { true }
    }
}
