package okio.internal

import unnamed.AbConfigManager
import unnamed.AdjustAttribution2
import unnamed.AppStatsManager
import unnamed.ChannelProvider
import unnamed.Clock
import unnamed.NetworkStateUtils
import unnamed.PrefsEditor

class q : c() {
    override fun a(state: n?) {}

    override fun b(editor: PrefsEditor?) {
        editor!!.clear()

        val appStats = AppStatsManager

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.versionName)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.versionCode)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), Clock.currentTime().toString())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), Clock.elapsedTime().toString())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.updatedFlag)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), NetworkStateUtils.networkTypeName)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), if (NetworkStateUtils.hasUpNetworkInterface()) 1 else 0)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.sdkName + "." + appStats.sdkVersion)

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")

        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.adtest)

        val abConfig = AbConfigManager
        val abEndpoint = abConfig.endpoint

        editor.put(G.a(byteArrayOf(), byteArrayOf()), abEndpoint)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
        editor.put(G.a(byteArrayOf(), byteArrayOf()), abConfig.entries?.toString() ?: "")

        val keys = r.d.a
        val adjust = AdjustAttribution2.getInstance()
        editor.put(keys.c(), adjust.network)

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.groupId)

        editor.put(keys.g(), D.b.a().m())
        editor.put(keys.f(), ChannelProvider.primary())
        editor.put(keys.b(), ChannelProvider.secondary())
        editor.put(keys.a(), ChannelProvider.tertiary())

        editor.apply()

    }

    override fun a(code: Int, message: String?): Boolean {
        return true
    }

    override fun a(editor: PrefsEditor?) {
        editor!!.clear()
        editor.put(G.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        editor.apply()
    }

}
