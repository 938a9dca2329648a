/*
 * Keeps ad data under one storage key of its AdController: put stores data, remove drops the key,
 * and contains checks the data under it.
 */
package unnamed

import android.content.Context

class SecondAd(context: Context, storageKey: String) :
    AdController(context, storageKey, StringCipher.decoder.decode(byteArrayOf(), byteArrayOf())) {

    fun put(data: AdData) {
        storage.put(storageKey, data)
    }

    fun remove() {
        storage.remove(
            key = storageKey
        )
    }

    fun contains(data: AdData) = storage.contains(storageKey, data)
}
