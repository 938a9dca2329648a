/*
 * Produces a device id that persists across calls, looking first in an in-memory field, then in a
 * preference entry, then in a text file under the app's OBB directory, and finally creating a
 * random UUID. When the preference holds the id, it is mirrored into the file. When it does not,
 * the recovered or new id is written back to preferences. A separate path fetches the Google Play
 * advertising id, either synchronously or on a coroutine, and stores it under PREF_KEY.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.File
import java.util.UUID
import okio.internal.G

/**
 * Получение идентификаторов устройства.
 */
object DeviceIdentifier {
    @JvmField val STORE_KEY = G.a(byteArrayOf(),byteArrayOf())
    /**
     * Passed through NameBuilder.build to form the file name inside the System directory.
     */
    @JvmField val FILE_NAME = G.a.decode(byteArrayOf(),byteArrayOf())
    @JvmField val CACHE_KEY = G.a.decode(byteArrayOf(),byteArrayOf())
    /**
     * Holds the advertising id. It is a different entry from the one getDeviceId reads and writes.
     */
    @JvmField val PREF_KEY = G.a.decode(byteArrayOf(),byteArrayOf())

    /**
     * An empty string means the id is not resolved yet. Once it is non-empty, getDeviceId returns
     * it without touching storage for the rest of the process.
     */
    private var cachedId: String = ""

    private fun getSystemDirPath(context: Context): String {
        val obbRoot = context.applicationContext.obbDir
        // Only builds the path. Callers create the directory through FileStorage.ensureDirectory
        // before reading or writing.
        return "$obbRoot${File.separator}System"
    }

    private fun getAdvertisingId(context: Context): String {
        // The lookup blocks, and on the main thread it throws. That exception, like any other,
        // gives an empty string here. A null id also becomes empty.
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            info.id.orEmpty()
        } catch (_: Exception) {
            ""
        }
    }

    // Writes the id when the target file does not hold it yet.
    private fun copyToSystemFile(context: Context, deviceId: String) {
        val systemDir = getSystemDirPath(context)
        FileStorage.ensureDirectory(systemDir)

        val fileName = NameBuilder.build(FILE_NAME)
        val targetPath = "$systemDir${File.separator}$fileName"

        val current = FileStorage.readText(targetPath)
        // Writes only when the file content differs, so repeated calls with the same id do no disk
        // write.
        if (current != deviceId) {
            FileStorage.writeText(deviceId, targetPath)
        }
    }

    private fun storeId(value: String) {
        PrefsStore.putString(PREF_KEY, value)
    }

    /**
     * Fetches the advertising id synchronously when the preference is empty. It stores the result
     * even when empty, so an empty result is fetched again on the next call.
     */
    fun getStoredId(context: Context): String {
        val prefs = PrefsStore
        val cached = prefs.getString(PREF_KEY)
        if (!cached.isNullOrEmpty()) return cached

        val generated = getAdvertisingId(context)
        prefs.putString(PREF_KEY, generated)
        return generated
    }

    /**
     * Получить стабильный идентификатор устройства.
     */
    fun getDeviceId(context: Context): String {
        if (cachedId.isNotEmpty()) return cachedId

        val store = PrefsStore
        cachedId = store.getString(G.a(byteArrayOf(),byteArrayOf())).orEmpty()

        // The file is only a fallback for when the preference entry is missing or empty.
        if (cachedId.isNullOrEmpty()) {
            val systemDir = getSystemDirPath(context)
            FileStorage.ensureDirectory(systemDir)
            val fileName = NameBuilder.build(FILE_NAME)
            val storedInFile = FileStorage.readText("$systemDir${File.separator}$fileName")
            // Если ранее сохраненный идентификатор не найден, генерируем новый UUID для устройства.
            cachedId = storedInFile.orEmpty()
            if (cachedId.isEmpty()) {
                cachedId = UUID.randomUUID().toString()
            }
            // On this branch the file is not written. A newly generated UUID reaches the file on a
            // later run, when the preference is found and the else branch copies it.
            store.putString(G.a(byteArrayOf(),byteArrayOf()), cachedId)
        } else {
            copyToSystemFile(context, cachedId)
        }

        return cachedId
    }

    /**
     * Запросить advertising id и вернуть его в коллбеке.
     */
    fun requestAdvertisingId(context: Context, onComplete: (String) -> Unit) {
        // The callback runs inside the launched block, after storeId, and receives the same value
        // that was stored.
        val scope = ScopeFactory.createScope(AppDispatchers.getDispatcher())
        CoroutineLauncher.launch(scope) {
            val advertisingId = getAdvertisingId(context)
            storeId(advertisingId)
            onComplete(advertisingId)
        }
    }
}
