/*
 * Holds a string Field as the template for FieldValue and serializes itself to JSON through the
 * built-in parser component's fieldValueTemplateParser instead of by hand.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class FieldValueTemplate(value: Field<String>) : JSONSerializable, JsonTemplate<FieldValue> {
	@JvmField
	val valueField: Field<String> = value

	/**
	 * First runs the primary constructor with Field.nullField(false), then throws
	 * UnsupportedOperationException on every call, including the one from
	 * FieldValueTemplateCreator.
	 */
	constructor(env: ParsingEnvironment, prev: FieldValueTemplate? = null, topLevel: Boolean = false, json: JSONObject) : this(Field.nullField(false)) {
		throw UnsupportedOperationException("Do not use this constructor directly.")
	}

	companion object {
		private val creator = FieldValueTemplateCreator
	}

	override fun writeToJSON(): JSONObject = getBuiltInParserComponent().fieldValueTemplateParser().value
												.serialize(getBuiltInParsingContext(), this)
}
