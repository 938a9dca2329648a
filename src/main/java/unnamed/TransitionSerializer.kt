/*
 * Converts Transition values to and from JSON by dispatching to one of four variant parsers held
 * by component. Deserializing chooses the parser from the type string, while serializing chooses
 * it from the Kotlin subclass of the value.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer
import org.json.JSONObject

class TransitionSerializer(private val component: DivComponent) : Serializer<JSONObject, Transition>, Deserializer<JSONObject, Transition> {
    fun deserializeTransition(context: ParsingContext, data: JSONObject): Transition {
        // The type string may name a stored template. When context.templates holds a Transition
        // under that name, its own type picks the branch, and its templateValue is passed to the
        // parser as the parent. Otherwise parsedType picks the branch with a null template. For
        // example, type "fade" with no template of that name gives a FadeTransition built from
        // data alone.
        val parsedType = JsonPropertyParser.readString(context, data, "type")
        val template = context.templates.get(parsedType) as? Transition
        // Any other type, including one taken from a template, throws typeMismatch naming the type
        // field.
        return when (val type = template?.type ?: parsedType) {
            "set" -> Transition.SetTransition(
                component.setParser.value.deserialize(context, template?.templateValue as SetTransitionTemplate?, data)
            )

            "fade" -> Transition.FadeTransition(
                component.fadeParser.value.deserialize(context, template?.templateValue as FadeTransitionTemplate?, data)
            )

            "scale" -> Transition.ScaleTransition(
                component.scaleParser.value.deserialize(context, template?.templateValue as ScaleTransitionTemplate?, data)
            )

            "slide" -> Transition.SlideTransition(
                component.slideParser.value.deserialize(context, template?.templateValue as SlideTransitionTemplate?, data)
            )

            else -> throw typeMismatch(data, "type", type)
        }
    }

    fun serializeTransition(context: ParsingContext, value: Transition): JSONObject {
        // Each variant's payload goes to its own parser, which builds and returns the JSON object.
        return when (value) {
            is Transition.SetTransition -> component.setParser.value.serialize(context, value.value)
            is Transition.FadeTransition -> component.fadeParser.value.serialize(context, value.value)
            is Transition.ScaleTransition -> component.scaleParser.value.serialize(context, value.value)
            is Transition.SlideTransition -> component.slideParser.value.serialize(context, value.value)
        }
    }

    override fun serialize(
        context: ParsingContext,
        value: Transition,
    ): JSONObject {
        return serializeTransition(context = context, value = value)
    }

    override fun deserialize(
        context: ParsingContext,
        data: JSONObject,
    ): Transition {
        return deserializeTransition(context = context, data = data)
    }

}
