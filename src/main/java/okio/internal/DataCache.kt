/*
 * Keeps an in-memory copy of stored JsonRecord rows in two Vector lists, split by their type
 * field, and mirrors saves, deletes and fail-count bumps into the database through DatabaseHelper.
 * The single instance comes from the companion's lazy holder. init stores the context that each
 * later DatabaseHelper.getInstance call receives, then fills the lists. reloadFromDb rebuilds both
 * lists from the database, while saveData and deleteData patch them alongside single-row writes.
 * clearAll drops the helper reference, empties the lists and forgets the context, so init has to
 * run again before further use.
 */
package okio.internal

import android.content.Context
import unnamed.AppLogger
import unnamed.EncodedStrings
import java.util.Vector

class DataCache private constructor() {

    /**
     * Holds records whose type is 1, in load or save order; each Vector call is synchronized on
     * its own.
     */
    private val typeOneList = Vector<JsonRecord>()
    private val typeTwoList = Vector<JsonRecord>()
    private var context: Context? = null

    /**
     * Sums both type lists, which is not the same as the database row count.
     */
    val size: Int
        get() = typeOneList.size + typeTwoList.size

    fun init(context: Context?) {
        this.context = context
        // Creates the shared helper if none exists yet, before the reload reads through it.
        DatabaseHelper.getInstance(this.context)
        reloadFromDb()
    }

    fun clearAll() {
        DatabaseHelper.getInstance(context)!!.clearInstance()
        typeOneList.clear()
        typeTwoList.clear()
        context = null
    }

    fun reloadFromDb() {
        try {
            // Reads at most 2000 rows, in the order set by queryLimit's orderBy; rows beyond that
            // stay in the database but are not listed.
            val records = queryLimit(2000)
            // Clearing happens after the query, so a reload replaces the lists rather than
            // appending to them.
            typeOneList.clear()
            typeTwoList.clear()
            for (record in records) {
                when (record.type) {
                    1 -> {
                        // For type 1, a record whose id is already listed is skipped; ids 5, 5, 7
                        // give two entries.
                        var bExist = false
                        for (item in typeOneList) {
                            if (item.id == record.id) {
                                bExist = true
                            }
                        }
                        if (!bExist) typeOneList.add(record)
                    }
                    2 -> {
                        var bExist = false
                        for (item in typeTwoList) {
                            if (item.id == record.id) {
                                bExist = true
                            }
                        }
                        typeTwoList.add(record)
                    }
                    else -> check(false) {
                        EncodedStrings.decode(byteArrayOf(), byteArrayOf())
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.logExceptionTaggedDefault(
                EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()),
                e,
            )
        }
    }

    /**
     * A positive count returns a new Vector with up to count leading records: 10 stored with count
     * 3 gives the first 3, and 2 stored gives both. A negative count returns an empty list, and an
     * unknown type logs and returns an empty list.
     */
    fun loadData(type: Int, count: Int = 0): List<JsonRecord> {
        val result = Vector<JsonRecord>()
        if (count > 0) {
            when (type) {
                1 -> {
                    if (typeOneList.size > count) {
                        result.addAll(typeOneList.subList(0, count))
                    } else {
                        if (typeOneList.size > 0) {
                            result.addAll(typeOneList)
                        }
                    }
                }
                2 -> {
                    if (typeTwoList.size > count) {
                        result.addAll(typeTwoList.subList(0, count))
                    } else {
                        if (typeTwoList.size > 0) {
                            result.addAll(typeTwoList)
                        }
                    }
                }
                else -> AppLogger.instance.logDebug("The data type parameter is incorrect when obtaining the data quantity. Procedure:$type")
            }
        } else if (count < 0) {
            return result
        } else {
            // A count of 0 hands back the live cache list itself
            when (type) {
                1 -> return typeOneList
                2 -> return typeTwoList
                else -> AppLogger.instance.logDebug("The data type parameter is incorrect when obtaining the data quantity. Procedure:$type")
            }
        }
        return result
    }

    fun getCount(type: Int): Int {
        return when (type) {
            1 -> typeOneList.size
            2 -> typeTwoList.size
            else -> {
                AppLogger.instance.logDebug("The data type parameter is incorrect when obtaining the data quantity. Procedure:$type")
                0
            }
        }
    }

    /**
     * Inserts first, then stores the returned row id on the record and appends the record to its
     * list whatever id came back. A type other than 1 or 2 is written to the database but kept in
     * neither list.
     */
    fun saveData(record: JsonRecord): Long {
        val id = DatabaseHelper.getInstance(context)!!.insertRecord(record)
        record.id = id
        when (record.type) {
            1 -> typeOneList.add(record)
            2 -> typeTwoList.add(record)
        }
        return id
    }

    fun deleteData(record: JsonRecord?) {
        if (record != null) {
            val id = record.id
            when (record.type) {
                // Iterates over a snapshot set so that removing from the Vector does not disturb
                // the loop; every entry with a matching id is removed.
                1 -> typeOneList.toSet().forEach {
                    if (it.id == record.id) typeOneList.remove(it)
                }
                2 -> typeTwoList.toSet().forEach {
                    if (it.id == record.id) typeTwoList.remove(it)
                }
            }
            // The database delete runs even when no list entry matched, and its result is only
            // logged.
            val db = DatabaseHelper.getInstance(context)
            val result = db!!.deleteById(record.id)
            val resultTip = if (result) "delete data success dbId: " else "delete data failed dbId:"
            AppLogger.instance.logDebug(resultTip + id)
        }
    }

    fun deleteDataList(records: List<JsonRecord>?) {
        if (records != null) {
            for (data in records) {
                deleteData(data)
            }
        }
        // Reloads once after the whole batch so the lists match the database again.
        reloadFromDb()
    }

    fun queryLimit(limit: Int): List<JsonRecord> {
        val orderBy = EncodedStrings.decode(byteArrayOf(), byteArrayOf())
        return DatabaseHelper.getInstance(context)!!.queryRecords(null, null, orderBy, limit)
    }

    fun increaseFailCount(record: JsonRecord?) {
        if (record != null) {
            val db = DatabaseHelper.getInstance(context)
            // Prefix increment bumps the in-memory counter before it is written, so a record at 0
            // is stored as 1, and the record keeps the new value even if the update fails.
            db!!.updateFailCount(record.id, ++record.counter)
        }
    }

    fun increaseFailCounts(records: List<JsonRecord>) {
        for (record in records) {
            increaseFailCount(record)
        }
    }

    companion object {
        private val TAG = EncodedStrings.decode(byteArrayOf(), byteArrayOf())
        /**
         * lazy's default synchronized mode means concurrent first calls build only one DataCache.
         */
        private val lazyInstance: Lazy<DataCache> = lazy {
            createInstance()
        }

        fun getLazyInstance(): Lazy<DataCache> {
            return lazyInstance
        }

        private fun createInstance(): DataCache {
            return DataCache()
        }

        fun getInstance(): DataCache {
            return lazyInstance.value
        }
    }
}
