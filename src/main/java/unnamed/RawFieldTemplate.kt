package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class RawFieldTemplate : JSONSerializable, JsonTemplate<RawField> {
	@JvmField
	val valueField: Field<String?>

	constructor(env: ParsingEnvironment, prev: RawFieldTemplate? = null, topLevel: Boolean = false, json: JSONObject) : this(Field.nullField(false)) {
		throw UnsupportedOperationException("Do not use this constructor directly.")
	}

	constructor(value: Field<String?>) {
		this.valueField = value
	}

	companion object {
		private val creator = RawFieldTemplateCreator
	}

	override fun writeToJSON(): JSONObject = getBuiltInParserComponent().I6jvd4().value
												.serialize(getBuiltInParsingContext(), this)
}
