/*
 * Turns the JSON constructor of ContentTemplate into a function object; both invoke and create
 * reach it, and it always throws.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ContentTemplateCreator : (ParsingEnvironment, JSONObject) -> ContentTemplate {
    fun create(env: ParsingEnvironment, json: JSONObject): ContentTemplate =
        ContentTemplate(env, json = json)

    override operator fun invoke(env: ParsingEnvironment, json: JSONObject): ContentTemplate =
        create(env, json)
}
