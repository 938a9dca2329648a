/*
 * Reads and writes rows of one SQLite table whose table and column names come from StringCodec.
 * insertRecord stores a TimedRecord's Label fields plus its creation and update times. findRecord
 * rebuilds a Label from the first matching row. queryIntValue and queryDoubleValue return the
 * first column of the first row for a selection bound to two bounds and a list of values. Every
 * read closes its cursor whether or not an error occurs, and ignores failures during closing.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class RecordStore {

    /**
     * Returns a Label built from the first row that the query matches for start and offset, or
     * null when the cursor is empty; any later rows are ignored.
     */
    fun findRecord(
        db: SQLiteDatabase,
        start: Long,
        offset: Long
    ): Label? {
        val query = StringCodec.decode(byteArrayOf(), byteArrayOf())
        var record: Label? = null
        var cursor: Cursor? = null
        try {
            // start and offset are bound as text arguments in that order, so the query's
            // placeholders must follow the same order.
            cursor = db.rawQuery(query, arrayOf(start.toString(), offset.toString()))
            if (cursor.moveToFirst()) {
                // Column positions are looked up by name, so the column order in the result does
                // not matter, but each name must be present, since getColumnIndex gives -1 for a
                // missing column.
                val titleIndex = cursor.getColumnIndex(nameColumn)
                val ratioIndex = cursor.getColumnIndex(valueColumn)
                val tagCodeIndex = cursor.getColumnIndex(sizeColumn)
                val codeIndex = cursor.getColumnIndex(countColumn)
                val timestampIndex = cursor.getColumnIndex(timestampColumn)
                val sourceIndex = cursor.getColumnIndex(keyColumn)
                val noteIndex = cursor.getColumnIndex(hashColumn)
                val title = cursor.getString(titleIndex)
                val ratio = cursor.getDouble(ratioIndex)
                val tagCode = cursor.getInt(tagCodeIndex)
                val code = cursor.getInt(codeIndex)
                val timestamp = cursor.getLong(timestampIndex)
                val source = cursor.getString(sourceIndex)
                val note = cursor.getString(noteIndex)

                // The double from the value column goes into the revenue field and the size column
                // goes into tagCode; the created and updated columns are not read back.
                record = Label.Builder()
                    .setTitle(title)
                    .setRevenue(ratio)
                    .setTagCode(tagCode)
                    .setCode(code)
                    .setTimestamp(timestamp)
                    .setSource(source)
                    .setNote(note)
                    .build()
            }
        } catch (e: Throwable) {
            // Failures while closing are ignored; the original error is rethrown
            runCatching { cursor?.close() }
            throw e
        }
        // This line runs only on success, because the catch path closes the cursor itself before
        // rethrowing, so the cursor is closed once on either path.
        runCatching { cursor?.close() }
        return record
    }

    /**
     * Returns column 0 of the first row for a selection made of the decoded prefix and one decoded
     * piece per value inside parentheses, or 0 when no row comes back.
     */
    fun queryIntValue(
        db: SQLiteDatabase,
        start: Long,
        offset: Long,
        vararg count: String
    ): Int {
        val sql = StringCodec.decode(byteArrayOf(), byteArrayOf())
        val sb = java.lang.StringBuilder(sql)

        val projection = arrayOf<String>()

        // The two bounds come first, followed by one argument per value
        val selectionArgs = Array(count.size + 2) { "" }
        selectionArgs[0] = start.toString()
        selectionArgs[1] = offset.toString()

        sb.append('(')

        var idx = 0
        // For example, count = ("a", "b") gives selectionArgs [start, offset, "a", "b"] and a
        // clause of prefix, '(', piece, separator, piece, ')'; the separator goes only between
        // pieces.
        for (part in count) {
            if (idx > 0) {
                sb.append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            }
            sb.append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            // idx + 2 skips the two slots that already hold the bounds.
            selectionArgs[idx + 2] = part
            idx++
        }
        sb.append(')')

        var result = 0
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                /* Table */ tableName,
                /* Columns */ projection,
                /* Selection */ sb.toString(),
                /* Selection args */ selectionArgs,
                null,
                null,
                null
            )
            // An empty result leaves result at 0, so a missing row cannot be told apart from a
            // stored zero.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0)
            }
        } catch (e: Throwable) {
            // Failures while closing are ignored; the original error is rethrown
            runCatching { cursor?.close() }
            throw e
        }
        runCatching { cursor?.close() }

        return result
    }

    /**
     * Runs the decoded statement once through execSQL; any SQL error reaches the caller.
     */
    fun createTable(db: SQLiteDatabase) {
        val sql = StringCodec.decode(byteArrayOf(), byteArrayOf())
        db.execSQL(sql)
    }

    /**
     * Writes one row of nine columns: seven taken from the entry's Label, plus the entry's
     * createdAt and updatedAt.
     */
    fun insertRecord(
        db: SQLiteDatabase,
        entry: TimedRecord,
    ) {
        val label = entry.label
        val cv = ContentValues()
        cv.put(nameColumn, label.title)
        cv.put(valueColumn, label.revenue)
        cv.put(sizeColumn, label.tagCode)
        cv.put(countColumn, label.code)
        cv.put(createdAtColumn, entry.createdAt)
        cv.put(updatedAtColumn, entry.updatedAt)
        cv.put(timestampColumn, label.timestamp)
        cv.put(keyColumn, label.source)
        cv.put(hashColumn, label.note)
        db.insert(tableName, null, cv)
    }

    fun queryDoubleValue(
        db: SQLiteDatabase,
        start: Long,
        offset: Long,
        vararg values: String
    ): Double {
        // When there are no values, no query runs and 0.0 is returned.
        if (values.isEmpty()) {
            return 0.0
        }

        val projection = arrayOf<String>()
        val builderString = StringCodec.decode(byteArrayOf(), byteArrayOf())

        // The two bounds come first, followed by one argument per value
        val selectionArgs = Array(values.size + 2) { "" }
        selectionArgs[0] = start.toString()
        selectionArgs[1] = offset.toString()

        val sb = java.lang.StringBuilder(builderString)
        sb.append('(')

        // The layout matches queryIntValue: the separator comes before every piece except the
        // first, and value i goes into selectionArgs[i + 2].
        for ((index, part) in values.withIndex()) {
            if (index > 0) sb.append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            sb.append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            selectionArgs[index + 2] = part
        }
        sb.append(')')

        var result = 0.0
        var cursor: Cursor? = null
        try {
            cursor = db.query(
                tableName,              // table
                projection,             // columns
                sb.toString(),          // where clause
                selectionArgs,          // where args
                null,                   // groupBy
                null,                   // having
                null                    // orderBy
            )
            // Only column 0 of the first row is read; when there are no rows, result stays at 0.0.
            if (cursor.moveToFirst()) {
                result = cursor.getDouble(0)
            }
        } catch (e: Throwable) {
            // Failures while closing are ignored; the original error is rethrown
            runCatching { cursor?.close() }
            throw e
        }
        runCatching { cursor?.close() }
        return result
    }

    companion object {
        /**
         * Table and column names are decoded once, when the companion object is initialised, and
         * every RecordStore instance shares them.
         */
        private val tableName = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val idColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val nameColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val valueColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val sizeColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val countColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val updatedAtColumn =
            StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val createdAtColumn =
            StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val timestampColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val keyColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
        private val hashColumn = StringCodec.decode(byteArrayOf(), byteArrayOf())
    }
}
