/*
 * Builds one statistics event in three JSON objects: the values set through put, plus header and
 * common sections. header and common return a Section editor over the matching object, whose apply
 * replaces that object's contents with what was put into the section. commit passes the editor to
 * its queue, while toJson, toRecord and toBundle give the event's flat forms.
 */
package unnamed

import android.os.Bundle
import okio.internal.EventQueue
import okio.internal.G
import okio.internal.JsonRecord
import org.json.JSONObject

/**
 * A statistics event being written: its parameters, and the header and common sections the
 * interceptors fill. Committing it hands it to the queue it is bound to (none while tracking is off).
 */
open class EventEditor(private val type: Int, @JvmField val code: Int, private val name: String) {
    private val values = JSONObject()
    private val header = JSONObject()
    private val common = JSONObject()

    @JvmField
    var queue: EventQueue? = null

    /**
     * A Section is itself an editor with its own values object, so puts on it reach the event only
     * when apply copies them over.
     */
    private class Section(private val target: JSONObject) : EventEditor(0, 0, "") {
        override fun apply() {
            // Keys are copied into a list first, so removing them does not disturb the live key
            // iterator.
            val names = target.keys().asSequence().toList()
            names.forEach { target.remove(it) }
            values().keys().forEach { target.put(it, values().opt(it)) }
        }
    }

    protected fun values(): JSONObject = values

    fun put(key: String?, value: Any?): EventEditor {
        // A null key becomes an empty key and a null value becomes JSONObject.NULL, because
        // JSONObject.put with a plain null removes the key instead of storing it.
        values.put(key.orEmpty(), value ?: JSONObject.NULL)
        return this
    }

    fun putString(key: String?, value: String?): EventEditor = put(key, value)

    fun putInt(key: String?, value: Int): EventEditor = put(key, value)

    fun clear(): EventEditor {
        values.keys().asSequence().toList().forEach { values.remove(it) }
        return this
    }

    /** Stores a section's values into its event. */
    open fun apply() {}

    fun header(): EventEditor = Section(header)

    fun common(): EventEditor = Section(common)

    fun getEditor(): EventEditor = this

    fun commit() {
        // With no queue bound, the commit does nothing.
        queue?.send(this)
    }

    fun eventName(): String = name

    fun eventType(): Int = type

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(G.a(byteArrayOf(), byteArrayOf()), code)
        json.put(G.a(byteArrayOf(), byteArrayOf()), name)
        // Sections are merged in this order, so a key in values overrides the same key in common,
        // which overrides header; any of them can also overwrite the two keys set above.
        for (part in listOf(header, common, values)) {
            part.keys().forEach { json.put(it, part.opt(it)) }
        }
        return json
    }

    fun toRecord(): JsonRecord = JsonRecord(-1L, type, toJson().toString())

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Every value becomes a string, and JSONObject.NULL becomes the text null rather than a
        // missing entry.
        values.keys().forEach { bundle.putString(it, values.opt(it)?.toString()) }
        return bundle
    }
}
