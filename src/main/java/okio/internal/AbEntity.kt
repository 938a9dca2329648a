/*
 * Mutable holders for a response envelope (code, etag, type, message, timestamp) wrapping an
 * optional data payload with a header, a title, a count, a list of items and raw JSON. Nothing
 * here parses JSON: fields start empty, zero or null until callers assign them.
 */
package okio.internal

import org.json.JSONArray
import org.json.JSONObject

class AbEntity {

    var code: String = ""
    var data: AbEntityData? = null
    var etag: String = ""
    var type: String = ""
    var message: String = ""
    var timestamp: Long = 0

    class AbEntityData {

        var header: AbEntityHeader? = null
        var title: String = ""
        var count: Int = 0
        var items: List<AbEntityItem>? = null
        var subtitle: String = ""

        var jsonList: JSONArray? = null
        var jsonItems: JSONArray? = null

        /**
         * Starts as an empty JSONObject, so toString prints "{}" until a caller replaces it;
         * header, items and the arrays never appear in that output.
         */
        var json: JSONObject = JSONObject()

        override fun toString(): String {
            return json.toString()
        }
    }

    class AbEntityItem {
        var id: String = ""
        var imageUrl: String = ""
        var name: String = ""
        var remark: String = ""
        var url: String = ""

        var extra: String = ""
        var summary: String = ""
    }

    class AbEntityHeader {
        var appId: String = ""
        var name: String = ""
        var version: String = ""
        var platform: String = ""
        var channel: String = ""
    }

    override fun toString(): String {
        // Leaves out type; data prints only its json field.
        return "ABEntity(code='$code', data=$data, etag='$etag', message='$message', timestamp=$timestamp)"
    }
}
