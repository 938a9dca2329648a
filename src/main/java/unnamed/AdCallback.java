/*
 * The callback surface between an ad, its source and its slot, covering load, show, impression,
 * click, close, reward and paid events. The empty defaults let a receiver override only the events
 * it handles.
 */
package unnamed;

import java.util.Map;

/** Events an ad sends to its source (and a source to its slot). Every event has an empty default. */
public interface AdCallback {
    /**
     * Only load success passes the AdResult; later events identify the ad by its AdEvent2 record.
     */
    default void onAdLoadSuccess(AdResult ad) {}

    default void onAdLoadFailed(AdEvent2 ad, AdError2 error) {}

    default void onAdShown(AdEvent2 ad, Map<String, Object> params) {}

    default void onAdImpression(AdEvent2 ad) {}

    default void onAdClicked(AdEvent2 ad) {}

    default void onAdClosed(AdEvent2 ad) {}

    /** Show failed. */
    default void onAdError(AdEvent2 ad, AdError2 error) {}

    default void onRewardEarned(AdEvent2 ad) {}

    default void onRewardCompleted(AdEvent2 ad) {}

    default void onVideoComplete(AdEvent2 ad) {}

    /** Paid event of a shown ad: its show parameters and its revenue parameters. */
    default void onPaid(Map<String, Object> params, Map<String, Object> revenue) {}
}
