/*
 * Event interceptor that accepts every event and fills each event's header and common sections.
 * fillHeader writes one timestamp. fillCommon writes the app version, clock readings, network
 * state, SDK name and version, and values from AppStatsManager. It also writes the A/B endpoint
 * and entries, the attribution network and media source, and the channel values. Both clear their
 * section first and finish with apply(), so a section holds only what the latest call wrote.
 */
package okio.internal

import unnamed.AbConfigManager
import unnamed.AdjustTracker
import unnamed.AppStatsManager
import unnamed.ChannelProvider
import unnamed.Clock
import unnamed.EventEditor
import unnamed.NetworkStateUtils

class CommonParamsInterceptor : EventInterceptor() {
    override fun onRecordStored(record: JsonRecord?) {}

    override fun fillCommon(editor: EventEditor?) {
        // !! throws on a null editor. clear() drops anything an earlier interceptor put in this
        // section.
        editor!!.clear()

        val appStats = AppStatsManager

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getVersionName())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getVersionCode())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), Clock.currentTime().toString())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), Clock.elapsedTime().toString())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getUpdatedFlag())
        editor.put(G.a(byteArrayOf(), byteArrayOf()), NetworkStateUtils.getNetworkTypeName())
        // Written as 1 or 0 rather than as a Boolean.
        editor.put(G.a(byteArrayOf(), byteArrayOf()), if (NetworkStateUtils.hasUpNetworkInterface()) 1 else 0)
        // Joined with a dot; for example, name "core" and version "3" give "core.3".
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getSdkName() + "." + appStats.getSdkVersion())

        // A missing value is sent as an empty string instead of null.
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")
        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getValue(G.a(byteArrayOf(), byteArrayOf())) ?: "")

        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getAdtest())

        val abConfig = AbConfigManager
        val abEndpoint = abConfig.getEndpoint()

        editor.put(G.a(byteArrayOf(), byteArrayOf()), abEndpoint)
        editor.put(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
        // Null entries become an empty string; otherwise their toString() form is sent.
        editor.put(G.a(byteArrayOf(), byteArrayOf()), abConfig.getEntries()?.toString() ?: "")

        val keys = StatisticsKeys.Params
        val adjust = AdjustTracker.instance
        editor.put(keys.c(), adjust.getNetwork())

        editor.put(G.a(byteArrayOf(), byteArrayOf()), appStats.getGroupId())

        editor.put(keys.g(), SdkFacade.Key.get().mediaSource())
        editor.put(keys.f(), ChannelProvider.primary())
        editor.put(keys.b(), ChannelProvider.secondary())
        editor.put(keys.a(), ChannelProvider.tertiary())

        editor.apply()

    }

    /**
     * Accepts every code, so this interceptor never stops an event in EventQueue.send.
     */
    override fun accepts(code: Int, message: String?): Boolean {
        return true
    }

    override fun fillHeader(editor: EventEditor?) {
        editor!!.clear()
        // The header carries System.currentTimeMillis(), the device's wall-clock time, while
        // fillCommon uses Clock.currentTime().
        editor.put(G.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        editor.apply()
    }

}
