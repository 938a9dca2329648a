/*
 * The identity and price getters describe an ad to the mediation layer. loadAd2 and showInto drive
 * the ad, and cleanAd and onBidderFail end its life after use or after a lost auction.
 */
package unnamed;

import android.content.Context;

/**
 * One network ad as the mediation layer sees it: identity, price, load and show.
 * Written as a Java interface so Kotlin callers may read {@code ad.zoneId} and implementers
 * override {@code getZoneId()}.
 */
public interface AdResult {
    String getZoneId();

    String getPlacementId();

    String getAdKey();

    String getTag();

    String getDescription();

    double getRevenue();

    double getEcpm();

    double getPrice();

    String getAdType();

    String getPlatformCode();

    String getNetworkId();

    String getBidToken();

    String getBidExtra();

    boolean isLoaded();

    /** Ready to show: loaded and not yet shown. */
    default boolean isReady() {
        // Unless overridden, an ad counts as ready whenever it is loaded, so an ad that has been
        // shown stays ready until isLoaded turns false.
        return isLoaded();
    }

    /**
     * Returns an AdResult, so a listener can be attached inline, as in
     * ad.withListener(cb).showInto(container, context).
     */
    AdResult withListener(AdCallback listener);

    void loadAd2(AdContainer container, Context context);

    /** Shows the loaded ad into the request's container; false when it could not show. */
    boolean showInto(AdContainer container, Context context);

    void cleanAd(boolean onlyClearCache);

    /** Bid settlement: this ad lost to {@code winner}. */
    void onBidderFail(AdResult winner, AdResult other);
}
