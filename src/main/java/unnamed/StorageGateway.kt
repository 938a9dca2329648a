/*
 * Every call looks up the SdkFacade.Key entry through CoreLocator again and forwards to it: a
 * keyed lookup, two string reads from its core, and binding a ChannelCallback. Nothing is cached
 * between calls.
 */
package unnamed

import okio.internal.CoreLocator
import okio.internal.SdkFacade

object StorageGateway {

    fun resolve(key: String): String {
        return CoreLocator.find(SdkFacade.Key).lookupValue(key)
    }

    fun readValue(): String {
        return CoreLocator.find(SdkFacade.Key).core.mediaSource()
    }

    fun readAlternate(): String {
        return CoreLocator.find(SdkFacade.Key).core.channel()
    }

    fun writeValue(callback: ChannelCallback) {
        CoreLocator.find(SdkFacade.Key).bind(callback)
    }
}
