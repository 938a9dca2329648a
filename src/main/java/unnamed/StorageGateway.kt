package unnamed

import okio.internal.D
import okio.internal.M

object StorageGateway {

    fun resolve(key: String): String {
        return (M.a(D.b) as D).d(key)
    }

    fun readValue(): String {
        return (M.a(D.b) as D).a.m()
    }

    fun readAlternate(): String {
        return (M.a(D.b) as D).a.p()
    }

    fun writeValue(callback: ChannelCallback) {
        (M.a(D.b) as D).a(callback)
    }
}
