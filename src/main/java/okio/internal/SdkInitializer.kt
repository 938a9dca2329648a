/*
 * Starts the host SDK with an attribution config and two adapters. AnalyticsBridge answers the
 * SDK's identity queries and relays its events into the analytics client. AttributionCallback
 * hands server-side attribution results to AdjustTracker.
 */
package okio.internal

import android.content.Context
import unnamed.ActivityTracker
import unnamed.AdjustTracker
import unnamed.EventTrackerHolder as AnalyticsClient
import unnamed.AppContext
import unnamed.AppInfoProvider
import unnamed.AppLogger
import unnamed.AttributionConfig
import unnamed.AttributionJson
import unnamed.AttributionListener
import unnamed.DeviceIdentifier
import unnamed.EventTrackerDelegate
import unnamed.SdkHost
import unnamed.StringDecoder

object SdkInitializer {

    private val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun initialize(context: Context) {
        // The debug flag comes from ActivityTracker.isEnabled(), and install info is fetched for
        // the context at call time.
        SdkHost.instance.start(
            context,
            AttributionConfig.Builder()
                .debug(ActivityTracker.isEnabled())
                .installInfo(
                    AppInfoProvider.provider.fetch(context)
                )
                .build(),
            AnalyticsBridge(),
            AttributionCallback()
        )
    }

    class AnalyticsBridge : EventTrackerDelegate {
        override fun getAttributionId(): String {
            // Supplies AdjustTracker's network value as the attribution id.
            return AdjustTracker.instance.getNetwork()
        }

        override fun getGaid(): String {
            return DeviceIdentifier.getStoredId(AppContext.application)
        }

        override fun onEventTrack512(event_name: String, map: HashMap<String?, String?>) {
            AppLogger.instance.logAdjustDebug(
                tag,
                "onEventTrack512: eventName=$event_name map=$map"
            )

            // Each map pair is copied onto the entry before commit, so an empty map commits the
            // event name alone.
            val entry = AnalyticsClient.getInstance().trackAdImpression(event_name)
            for ((key, value) in map) {
                entry.put(key, value)
            }
            entry.commit()
        }
    }

    class AttributionCallback : AttributionListener {
        override fun onServerAttrSuccess(attribution: AttributionJson) {
            AppLogger.instance.logAdjustDebug(
                tag,
                "onServerAttrSuccess: attJson=$attribution"
            )
            AdjustTracker.instance.onServerChannelChange(attribution)
        }
    }
}
