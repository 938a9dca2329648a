/*
 * Opens the SQLite database behind the record cache and creates one table whose name, like the
 * file name, is derived from the package name through NameEncoder. It offers synchronized
 * single-row insert, delete and fail-count update, plus a cursor-based query that passes each
 * stored data value through CryptoHelper.decrypt. One process-wide instance lives in the companion
 * and is built on first request. clearInstance only drops that reference, so the next getInstance
 * call builds a fresh helper. Table creation, insert, query and update catch and log their
 * exceptions and report failure through return values.
 */
package okio.internal

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.CryptoHelper
import unnamed.EncodedStrings
import unnamed.NameEncoder

/**
 * The file name comes from the package name plus a fixed suffix passed through NameEncoder, so
 * each package gets its own database file.
 */
class DatabaseHelper(
    context: Context?,
) : SQLiteOpenHelper(
    context,
    NameEncoder.encode(AppContext.getContext().packageName + "analytic.db"),
    null,
    DATABASE_VERSION,
) {

    /**
     * Filled on the first getTableName call and reused afterwards.
     */
    private var tableName: String? = null

    fun clearInstance() {
        instance = null
    }

    fun getTableName(): String {
        if (tableName == null) {
            tableName = "" + NameEncoder.encode(AppContext.getContext().packageName + "EVENT")
        }
        return tableName ?: EncodedStrings.decode(byteArrayOf(), byteArrayOf())
    }

    init {
        try {
            // Touching writableDatabase in the constructor opens the file at once, which runs
            // onCreate for a new database; a failure is logged and construction still completes.
            writableDatabase
        } catch (e: Exception) {
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The id column autoincrements, and it supplies the row id that insert returns and that
        // deleteById and updateFailCount match on.
        val createSQL = ("CREATE TABLE IF NOT EXISTS " + getTableName()
                + " (id INTEGER PRIMARY KEY autoincrement, type TEXT, data TEXT, fail_count NUMERIC , create_time NUMERIC)")
        try {
            // The create statement and the version stamp commit together; endTransaction in
            // finally rolls both back if setTransactionSuccessful was not reached.
            db.beginTransaction()
            db.execSQL(createSQL)
            db.version = DATABASE_VERSION
            db.setTransactionSuccessful()
            AppLogger.instance.logDebug(EncodedStrings.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
        } finally {
            if (db.inTransaction()) {
                try {
                    db.endTransaction()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    @Synchronized
    fun deleteById(dbId: Long): Boolean {
        // Negative ids, such as the -1 or -2 that a failed insert leaves on a record, are rejected
        // without touching the database.
        if (dbId < 0) {
            return false
        }
        val writableDb = writableDatabase
        val rowsAffected = writableDb.delete(
            getTableName(),
            EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
            arrayOf(dbId.toString()),
        )
        // Success means at least one row was removed, so an id that no longer exists returns
        // false.
        return rowsAffected > 0
    }

    @SuppressLint("Range")
    fun queryRecords(
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
        limit: Int,
    ): List<JsonRecord> {
        val resultList: MutableList<JsonRecord> = ArrayList()
        var cursor: Cursor? = null
        try {
            val db = readableDatabase
            // A limit of 0 or less leaves out the LIMIT clause and reads every row.
            cursor = if (limit > 0) {
                db.query(getTableName(), null, selection, selectionArgs, null, null, orderBy, limit.toString())
            } else {
                db.query(getTableName(), null, selection, selectionArgs, null, null, orderBy)
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val id = cursor.getLong(cursor.getColumnIndex(EncodedStrings.decode(byteArrayOf(), byteArrayOf())))
                    val type = cursor.getInt(cursor.getColumnIndex(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf())))
                    val jsonStr = cursor.getString(cursor.getColumnIndex(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf())))
                    // The stored data column is decrypted with the shared CryptoHelper key and iv
                    // before the record is built.
                    val decryptJson = CryptoHelper.decrypt(CryptoHelper.key, CryptoHelper.iv, jsonStr)
                    val record = JsonRecord(id, type, decryptJson)
                    record.counter = cursor.getInt(cursor.getColumnIndex(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf())))
                    record.timeMillis = cursor.getLong(cursor.getColumnIndex(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf())))
                    resultList.add(record)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // An exception mid-loop keeps the rows already added, so callers can receive a partial
            // list.
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
        }
        return resultList
    }

    @Synchronized
    fun insertRecord(record: JsonRecord?): Long {
        if (record == null) {
            return -1
        }
        val decryptJson = record.getDecodedJson()
        var db: SQLiteDatabase? = null
        // -2 marks a thrown failure, distinct from the -1 returned for a null record; db.insert
        // itself returns -1 on an error it does not throw.
        var result = -2L
        try {
            db = writableDatabase
            db.beginTransaction()
            val contentValues = ContentValues()
            contentValues.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), record.type)
            contentValues.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), decryptJson)
            contentValues.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), record.counter)
            // Creation time comes from the wall clock at insert time, not from the record.
            contentValues.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
            result = db.insert(getTableName(), null, contentValues)
            db.setTransactionSuccessful()
            AppLogger.instance.logDebug("Insert data successfully\uff1a${record.json}")
        } catch (e: Exception) {
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
            result = -2L
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the insert is
            // rolled back.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction()
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
        }
        return result
    }

    @Synchronized
    fun updateFailCount(dbId: Long, counter: Int): Boolean {
        // Sets a single column to the new counter; the other columns of the row are left
        // unchanged.
        val contentValues = ContentValues()
        contentValues.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), counter)
        var result = 0
        var writableDb: SQLiteDatabase? = null
        try {
            writableDb = writableDatabase
            result = readableDatabase.update(
                getTableName(),
                contentValues,
                EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()),
                arrayOf(dbId.toString()),
            )
        } catch (e: Exception) {
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
        } finally {
            if (writableDb != null && writableDb.inTransaction()) {
                try {
                    writableDb.endTransaction()
                } catch (e2: Exception) {
                }
            }
        }
        // Returns true only when a row with that id was updated.
        return result > 0
    }

    companion object {
        const val DATABASE_VERSION = 1
        /**
         * Shared across the process and replaced only by getInstance(Context) after clearInstance
         * sets it to null.
         */
        private var instance: DatabaseHelper? = null

        private fun getInstance(): DatabaseHelper? {
            return instance
        }

        fun getInstance(context: Context?): DatabaseHelper? {
            // The check and the creation run under the class lock, so concurrent first calls build
            // one helper; it is built from the application context, not the caller's.
            synchronized(DatabaseHelper::class.java) {
                if (getInstance() == null) {
                    val appContext = context?.applicationContext
                    val h = DatabaseHelper(appContext)
                    instance = h
                }
            }
            return instance
        }
    }
}
