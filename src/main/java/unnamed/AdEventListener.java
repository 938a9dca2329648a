/*
 * Receives the game-facing ad events and the revenue entries. AdController sends loaded, shown,
 * clicked, completed and skipped events, plus session start and end. Every method is an empty
 * default.
 */
package unnamed;

/**
 * Listener of a slot's ad events as the game sees them, and of the revenue entries that
 * {@link AdRevenueTracker} records. Every method does nothing by default.
 */
public interface AdEventListener {
    default void onAdEvent(Label entry) {
    }

    default void onAdLoaded(AdEvent event) {
    }

    default void onAdShown(AdEvent event) {
    }

    default void onAdClicked(AdEvent event) {
    }

    default void onAdCompleted(AdEvent event) {
    }

    default void onAdSkipped(AdEvent event) {
    }

    default void onAdPaused(AdEvent event) {
    }

    default void onAdResumed(AdEvent event) {
    }

    default void onAdSessionStarted(AdEvent event, Session session) {
    }

    default void onAdSessionEnded(AdEvent event, Session session) {
    }
}
