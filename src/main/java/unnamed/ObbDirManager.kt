/*
 * Keeps a string key/value store built from the names of files in a "dev" directory, which is the
 * app's OBB directory by default or a path under external storage when no base path is set. Each
 * entry name becomes a key, and a name that splits into two parts also adds its own key/value
 * pair. A FileObserver rescans the directory whenever files change. init must run first; before
 * that, lookups return empty strings and false.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.FileObserver
import android.text.TextUtils
import java.io.File
import java.util.Random
import okio.internal.G
import org.json.JSONException
import org.json.JSONObject

object ObbDirManager {

    /**
     * Null until init, so every getter gives "" or false, and getKeys gives null, before init is
     * called.
     */
    private var bundle: Bundle? = null

    private var directory: File? = null

    private var basePath: String? = null

    private var packageName: String = ""

    private val logTag: String = G.a(
        byteArrayOf(),
        byteArrayOf()
    )

    private val random: Random = Random(100000L)

    private var seed: Int = random.nextInt()

    private val entryValue: String = G.a.decode(byteArrayOf(), byteArrayOf())

    private val secondaryValue: String = G.a.decode(byteArrayOf(), byteArrayOf())
    private var watcher: DirWatcher? = null

    /**
     * Resolves the directory, replaces any running watcher with one for the new path, then scans.
     * If any step throws, directory becomes File(""), which scanDirectory rejects because it is
     * not a directory.
     */
    private fun refreshDirectory() {
        try {
            directory = if (!TextUtils.isEmpty(basePath)) {
                File(basePath)
            } else {
                basePath = Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "Android" + File.separator + "" + File.separator + packageName + File.separator + "dev" + File.separator
                File(basePath)
            }
            AppLogger.instance.logCommonDebug(
                logTag,
                "Test file path：$basePath"
            )
            // Stopping the old observer first keeps a single watcher, so one change does not
            // trigger two rescans.
            watcher?.let {
                it.stopWatching()
                watcher = null
            }
            directory?.let {
                watcher = DirWatcher(it.path)
                watcher?.startWatching()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            directory = File("")
        }
        scanDirectory(directory)
    }

    /**
     * Adds entries and never removes them; the watcher clears the bundle before it calls this
     * again.
     */
    private fun scanDirectory(file: File?) {
        if (file == null || !file.isDirectory || !file.exists()) {
            return
        }
        val files = file.listFiles()
        if (files == null || files.isEmpty()) return
        for (it in files) {
            if (it == null) continue
            val path = it.name
            if (path.contains(File.separator)) continue
            bundle?.putString(path, entryValue)
            val equalsIndex = path.indexOf(G.a.decode(byteArrayOf(-109), byteArrayOf()), 0, false)
            // A name with a separator inside it also stores its two parts as a key/value pair
            if (equalsIndex in 1 until path.length - 1) {
                val delimiter = G.a.decode(byteArrayOf(), byteArrayOf())
                val split = Regex(delimiter).split(path, 0).dropLastWhile { it.isEmpty() }
                // A name holding more than one separator splits into three or more parts and adds
                // no pair.
                if (split.size == 2) {
                    bundle?.putString(split[0], split[1])
                }
            }
            seed = random.nextInt()
        }
    }

    fun init(context: Context) {
        // Created before the try, so a failed init still leaves an empty, usable store.
        bundle = Bundle()
        try {
            packageName = context.packageName
            basePath = context.obbDir.path + File.separator + "dev" + File.separator
            refreshDirectory()
        } catch (e: Exception) {
            AppLogger.instance.logCommonDebug(logTag, "Failed to initialize the obb file directory manager $e")
        }
    }

    /**
     * A missing key yields "", so the result is false.
     */
    fun getBoolean(key: String?): Boolean {
        return parseBooleanValue(getString(key))
    }

    fun getString(key: String?): String = bundle?.getString(key) ?: ""

    class DirWatcher(path: String) : FileObserver(path) {
        /**
         * Any event other than these three leaves the store unchanged.
         */
        override fun onEvent(event: Int, path: String?) {
            when (event) {
                FileObserver.MODIFY,
                FileObserver.CREATE,
                FileObserver.DELETE -> {
                    bundle?.clear()
                    scanDirectory(directory)
                }
            }
        }
    }

    /**
     * Returns false for empty input, otherwise compares the trimmed value to a fixed constant,
     * ignoring case.
     */
    fun isBlank(value: String): Boolean {
        if (!TextUtils.isEmpty(value)) {
            return G.a.decode(byteArrayOf(), byteArrayOf()).equals(
                value.trim { it <= ' ' }, true
            )
        }
        return false
    }

    fun parseBooleanValue(value: String?): Boolean {
        // String.toBoolean is true only for "true", ignoring case, so " TRUE " gives true and "1"
        // gives false.
        if (!TextUtils.isEmpty(value)) return value!!.trim { it <= ' ' }.toBoolean()
        return false
    }

    /**
     * Returns null rather than an empty set when the store is empty or not initialized.
     */
    fun getKeys(): Set<String>? {
        if (bundle?.isEmpty == false) {
            return bundle?.keySet()
        }
        return null
    }

    /**
     * An empty store yields "{}". Each value is written as JSON true, false, or its raw string,
     * tested in that order.
     */
    fun toJsonString(): String {
        val jsonObject = JSONObject()
        try {
            getKeys()?.forEach {
                val value = getString(it)
                if (parseBooleanValue(value)) {
                    jsonObject.put(it, true)
                } else if (isBlank(value)) {
                    jsonObject.put(it, false)
                } else {
                    jsonObject.put(it, value)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }
}
