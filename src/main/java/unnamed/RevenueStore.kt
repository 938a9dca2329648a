/*
 * SQLite helper for revenue entries. Its database name is derived from the package name through
 * NameEncoder. RecordStore holds the table creation and queries. Each call opens the writable or
 * readable database on demand. Every call catches exceptions and returns a neutral value: false,
 * 0.0, 0 or null.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The revenue entries' database ([RecordStore] holds its table and queries). */
class RevenueStore(context: Context) : SQLiteOpenHelper(
    context.applicationContext,
    NameEncoder.encode(context.packageName + StringCodec.decode(byteArrayOf(), byteArrayOf())),
    null,
    1,
) {
    private val records = RecordStore()

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is first created.
        records.createTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun insert(entry: TimedRecord): Boolean = try {
        records.insertRecord(writableDatabase, entry)
        true
    } catch (e: Exception) {
        false
    }

    /**
     * A failed query returns 0.0, the same as a window with no entries.
     */
    fun sumRevenue(start: Long, end: Long, vararg types: String): Double = try {
        records.queryDoubleValue(readableDatabase, start, end, *types)
    } catch (e: Exception) {
        0.0
    }

    fun count(start: Long, end: Long, vararg types: String): Int = try {
        records.queryIntValue(readableDatabase, start, end, *types)
    } catch (e: Exception) {
        0
    }

    fun findRecord(start: Long, end: Long): Label? = try {
        records.findRecord(readableDatabase, start, end)
    } catch (e: Exception) {
        null
    }
}
