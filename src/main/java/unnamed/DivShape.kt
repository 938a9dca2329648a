/*
 * A sealed union of DivKit shapes with a single case, ShapeDrawable, which wraps a template.
 * Parsing and writeToJSON both delegate to the built-in shape parser.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class DivShape: JSONSerializable, JsonTemplate<Any> {
    class ShapeDrawable(val value: ShapeDrawableTemplate): DivShape()


    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, DivShape> =
            { env, json -> parse(env, json = json) }

        /**
         * topLevel is accepted but not passed on; only env and json reach the deserializer.
         */
        fun parse(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): DivShape =
            getBuiltInParserComponent().shapeParser().value.deserialize(env, json)
    }

    /**
     * The when has no else branch, so adding a subclass makes the compiler demand a new branch
     * here and in value().
     */
    fun getType(): String = when (this) {
        is ShapeDrawable -> "shape_drawable"
    }

    fun value(): Any = when (this) {
        is ShapeDrawable -> this.value
    }

    override fun writeToJSON(): JSONObject {return getBuiltInParserComponent().shapeParser().value.serialize(getBuiltInParsingContext(), this)}
}
