// Stands in for DivKit's JSON parser component (div-json JsonParserComponent), its accessors named by what they
// hand out: each hands out, lazily, the parser of one entity or template. Keys follow the entities' property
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
    /**
     * Reads only "type" and wraps a value made without reading the JSON, and the writer emits only
     * "type"; DivKit's parser also reads and writes the chosen variant's own properties, so a
     * round trip here drops them.
     */
    private val divEntityParser = entity({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "item" -> DivEntity.ItemVariant(ItemValue())
            "list" -> DivEntity.ListVariant(ListValue())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(if (value is DivEntity.ItemVariant) "item" else "list") }
    fun divEntityParser(): Lazy<EntityParser<DivEntity>> = divEntityParser

    private val overflowPagerParser = entity({ c, json ->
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
    fun overflowPagerParser(): Lazy<EntityParser<DivOverflowPager>> = overflowPagerParser

    /**
     * As with the entity union, only "type" is read or written, and the variant's own properties,
     * which DivKit's parser keeps, are dropped.
     */
    private val shapeParser = entity<DivShape>({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "shape_drawable" -> DivShape.ShapeDrawable(ShapeDrawableTemplate())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(value.getType()) }
    fun shapeParser(): Lazy<EntityParser<DivShape>> = shapeParser

    /**
     * Only "type" is read or written here too, so the variant's own properties, which DivKit
     * parses, are lost.
     */
    private val wrapperParser = entity({ c, json ->
        when (val type = JsonPropertyParser.readString(c, json, "type")) {
            "expression" -> DivWrapper.ExpressionVariant(Expression2())
            "div" -> DivWrapper.DivVariant(DivValue())
            else -> throw typeMismatch(json, "type", type)
        }
    }) { _, value -> typed(if (value is DivWrapper.ExpressionVariant) "expression" else "div") }
    fun wrapperParser(): Lazy<EntityParser<DivWrapper>> = wrapperParser

    /**
     * Any object under "stroke" becomes a new StrokeStyle without its content being read, and it
     * is written back as an empty object; DivKit parses and writes the stroke's own fields.
     */
    private val colorShadowParser = entity({ c, json ->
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
    fun colorShadowParser(): Lazy<EntityParser<ColorShadow>> = colorShadowParser

    private val conditionTemplateParser = template<ConditionTemplate>({ c, parent, json ->
        ConditionTemplate(
            JsonFieldParser.readOptionalFieldWithExpression(
                c, json, "condition", TYPE_HELPER_BOOLEAN, c.allowPropertyOverride, parent?.condition, ANY_TO_BOOLEAN
            )
        )
    }) { c, value -> JSONObject().also { JsonFieldParser.writeExpressionField(c, it, "condition", value.condition) } }
    fun conditionTemplateParser(): Lazy<EntityParser<ConditionTemplate>> = conditionTemplateParser

    private val setVariableParser = template<DivSetVariable>({ c, parent, json ->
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
    fun setVariableParser(): Lazy<EntityParser<DivSetVariable>> = setVariableParser

    private val namedIntegerValueParser = entity({ c, json ->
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
    fun namedIntegerValueParser(): Lazy<EntityParser<NamedIntegerValue>> = namedIntegerValueParser

    private val rawFieldTemplateParser = template<RawFieldTemplate>({ c, parent, json ->
        RawFieldTemplate(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            it as? String ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun rawFieldTemplateParser(): Lazy<EntityParser<RawFieldTemplate>> = rawFieldTemplateParser

    private val expressionValueParser = entity({ c, json ->
        ExpressionValue(JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_COLOR) { (it as? Number)?.toInt() })
    }) { c, value -> JSONObject().also { JsonExpressionParser.writeExpression(c, it, "value", value.value) } }
    fun expressionValueParser(): Lazy<EntityParser<ExpressionValue>> = expressionValueParser

    private val fieldTemplate2Parser = template<FieldTemplate2>({ c, parent, json ->
        FieldTemplate2(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun fieldTemplate2Parser(): Lazy<EntityParser<FieldTemplate2>> = fieldTemplate2Parser

    private val templateParser = template<Template>({ c, parent, json ->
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
    fun templateParser(): Lazy<EntityParser<Template>> = templateParser

    private val fixedFieldTemplateParser = template<FixedFieldTemplate>({ c, parent, json ->
        FixedFieldTemplate(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun fixedFieldTemplateParser(): Lazy<EntityParser<FixedFieldTemplate>> = fixedFieldTemplateParser

    private val booleanFieldTemplateParser = template<BooleanFieldTemplate>({ c, parent, json ->
        BooleanFieldTemplate(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            ANY_TO_BOOLEAN(it) ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun booleanFieldTemplateParser(): Lazy<EntityParser<BooleanFieldTemplate>> = booleanFieldTemplateParser

    private val fieldTemplateParser = lazy { BuiltInSerializers.FieldSerializer() }
    fun fieldTemplateParser(): Lazy<EntityParser<FieldTemplate>> = fieldTemplateParser

    private val contentTemplateParser = lazy { TemplateSerializer() }
    fun contentTemplateParser(): Lazy<EntityParser<ContentTemplate>> = contentTemplateParser

    private val fieldValueTemplateParser = template<FieldValueTemplate>({ c, parent, json ->
        FieldValueTemplate(JsonFieldParser.readField(json, "value", c.allowPropertyOverride, parent?.valueField) {
            it as? String ?: throw typeMismatch(json, "value", it)
        })
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.valueField) } }
    fun fieldValueTemplateParser(): Lazy<EntityParser<FieldValueTemplate>> = fieldValueTemplateParser

    private val itemSpacingConfigParser = entity({ c, json ->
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
    fun itemSpacingConfigParser(): Lazy<EntityParser<ItemSpacingConfig>> = itemSpacingConfigParser

    private val shapeValueSetParser = entity({ c, json ->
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
    fun shapeValueSetParser(): Lazy<EntityParser<DivShape2.ValueSet>> = shapeValueSetParser

    /**
     * Apart from "border", these properties are not parsed: each array element becomes a new
     * DivItem or DivAction, and "corners" becomes a new DivCorners. The writer emits empty objects
     * for them, while DivKit reads and writes their content.
     */
    private val shape2Parser = entity({ c, json ->
        DivShape2(
            json.optJSONArray("items")?.let { items -> List(items.length()) { DivItem() } },
            json.optJSONObject("corners")?.let { DivCorners() },
            json.optJSONObject("border")?.let { shapeValueSetParser.value.deserialize(c, it) },
            json.optJSONArray("extras")?.let { extras -> List(extras.length()) { DivAction() } },
            json.optJSONArray("actions")?.let { actions -> List(actions.length()) { DivAction() } },
        )
    }) { c, value ->
        JSONObject().also {
            value.items?.let { items -> it.put("items", JSONArray(items.map { JSONObject() })) }
            value.corners?.let { _ -> it.put("corners", JSONObject()) }
            value.border?.let { border -> it.put("border", shapeValueSetParser.value.serialize(c, border)) }
            value.extras?.let { extras -> it.put("extras", JSONArray(extras.map { JSONObject() })) }
            value.actions?.let { actions -> it.put("actions", JSONArray(actions.map { JSONObject() })) }
        }
    }
    fun shape2Parser(): Lazy<EntityParser<DivShape2>> = shape2Parser

    private val indexedVariableParser = entity({ c, json ->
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
    fun indexedVariableParser(): Lazy<EntityParser<IndexedVariable>> = indexedVariableParser

    private val jsonExpressionNameParser = entity({ c, json ->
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
    fun jsonExpressionNameParser(): Lazy<EntityParser<JsonExpressionName>> = jsonExpressionNameParser

    private val expressionModelParser = entity({ _, _ -> ExpressionModel() }) { _, _ -> JSONObject() }
    fun expressionModelParser(): Lazy<EntityParser<ExpressionModel>> = expressionModelParser

    private val anyExpressionValueParser = entity({ c, json ->
        AnyExpressionValue(JsonExpressionParser.readExpression(c, json, "value", TYPE_HELPER_ANY))
    }) { _, value -> JSONObject().put("value", value.expression.rawValue) }
    fun anyExpressionValueParser(): Lazy<EntityParser<AnyExpressionValue>> = anyExpressionValueParser

    private val jsonModelParser = entity({ _, _ -> JsonModel() }) { _, _ -> JSONObject() }
    fun jsonModelParser(): Lazy<EntityParser<JsonModel>> = jsonModelParser

    private val itemSpacingTemplateParser = template<ItemSpacingTemplate>({ c, parent, json ->
        ItemSpacingTemplate(anyField(c, json, "value", parent?.value))
    }) { c, value -> JSONObject().also { JsonFieldParser.writeField(c, it, "value", value.value) } }
    fun itemSpacingTemplateParser(): Lazy<EntityParser<ItemSpacingTemplate>> = itemSpacingTemplateParser

    val divTemplateBaseParser: Lazy<EntityParser<DivTemplateBase>> =
        template({ _, parent, _ -> parent ?: DivTemplateBase() }) { _, _ -> JSONObject() }

    val textResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { TemplateValueResolver(this) }
    val imageResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { TemplateValueResolver(this) }
    val containerResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { TemplateValueResolver(this) }
    val galleryResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { TemplateValueResolver(this) }
    val separatorResolver: Lazy<TemplateResolver<JSONObject, TemplateValue, ResolvedValue>> = lazy { TemplateValueResolver(this) }

    /**
     * Each of these ignores the JSON, returning the parent or a new template, and writes only
     * "type"; DivKit reads and writes each transition's fields, such as its duration.
     */
    val setParser: Lazy<EntityParser<SetTransitionTemplate>> = template({ _, parent, _ -> parent ?: SetTransitionTemplate() }) { _, _ -> typed("set") }
    val fadeParser: Lazy<EntityParser<FadeTransitionTemplate>> = template({ _, parent, _ -> parent ?: FadeTransitionTemplate() }) { _, _ -> typed("fade") }
    val scaleParser: Lazy<EntityParser<ScaleTransitionTemplate>> = template({ _, parent, _ -> parent ?: ScaleTransitionTemplate() }) { _, _ -> typed("scale") }
    val slideParser: Lazy<EntityParser<SlideTransitionTemplate>> = template({ _, parent, _ -> parent ?: SlideTransitionTemplate() }) { _, _ -> typed("slide") }

    private val regexSerializer by lazy { RegexTemplateSerializer(this) }

    private fun <T : Any> entity(read: (ParsingContext, JSONObject) -> T, write: (ParsingContext, T) -> JSONObject) =
        lazy { EntityParser<T>({ c, _, json -> read(c, json) }, write) }

    private fun <T : Any> template(read: (ParsingContext, T?, JSONObject) -> T, write: (ParsingContext, T) -> JSONObject) =
        lazy { EntityParser(read, write) }

    /**
     * Takes any JSON value as is, with no type check, while DivKit's template parsers check the
     * type of each field.
     */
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
