package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The revenue entries' database: one row per recorded entry, read back by time range and by ad
 * type prefix. [RecordStore]'s table and queries are hidden strings that can't run here, so the
 * store keeps its own.
 */
class RevenueStore(context: Context) : SQLiteOpenHelper(
    context.applicationContext,
    AAES.encode(context.packageName + StringCodec.decode(byteArrayOf(), byteArrayOf())),
    null,
    1,
) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE (type TEXT, mediation TEXT, network TEXT, revenue REAL, currency TEXT, placement TEXT, time INTEGER, hour INTEGER, day INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun insert(entry: TimedRecord): Boolean = try {
        val label = entry.label
        val values = ContentValues()
        values.put("type", label.title)
        values.put("mediation", label.name)
        values.put("network", label.tag)
        values.put("revenue", label.ratio)
        values.put("currency", label.source)
        values.put("placement", label.note)
        values.put("time", label.timestamp)
        values.put("hour", entry.createdAt)
        values.put("day", entry.updatedAt)
        writableDatabase.insertOrThrow(TABLE, null, values)
        true
    } catch (e: Exception) {
        false
    }

    fun sumRevenue(start: Long, end: Long, vararg types: String): Double =
        query("TOTAL(revenue)", start, end, ofTypes(types), types) { it.getDouble(0) } ?: 0.0

    fun count(start: Long, end: Long, vararg types: String): Int =
        query("COUNT(*)", start, end, ofTypes(types), types) { it.getInt(0) } ?: 0

    /** The latest entry of the range. */
    fun findRecord(start: Long, end: Long): Label? = query("*", start, end, " ORDER BY time DESC LIMIT 1", emptyArray()) {
        Label.newBuilder()
            .setTitle(it.getString(0))
            .setName(it.getString(1))
            .setTag(it.getString(2))
            .setRatio(it.getDouble(3))
            .setSource(it.getString(4))
            .setNote(it.getString(5))
            .setTimestamp(it.getLong(6))
            .build()
    }

    /** The entries whose type starts with one of [types]. */
    private fun ofTypes(types: Array<out String>) = types.joinToString(" OR ", " AND (", ")") { "type LIKE ? || '%'" }

    /** Reads the first row of [columns] over the entries from [start] to [end], narrowed by [filter] with its [args]. */
    private fun <T> query(columns: String, start: Long, end: Long, filter: String, args: Array<out String>, read: (Cursor) -> T): T? = try {
        readableDatabase.rawQuery("SELECT $columns FROM $TABLE WHERE time BETWEEN ? AND ?$filter", arrayOf(start.toString(), end.toString(), *args)).use {
            if (it.moveToFirst()) read(it) else null
        }
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TABLE = "revenue"
    }
}
