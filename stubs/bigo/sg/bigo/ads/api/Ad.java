// Stand-in for the Bigo Ads SDK: Ad, the placeholder ad with its bid (price, win and loss notices recorded).
package sg.bigo.ads.api;

public class Ad {
    public class Bid {
        public double getPrice() { return BigoStandIn.prices.getOrDefault(slotId, BigoStandIn.price); }

        public void notifyWin(Double price, String currency) { BigoStandIn.calls.add("win:" + price); }

        public void notifyLoss(Double price, String winner, int reason) { BigoStandIn.calls.add("loss:" + price + ":" + winner); }
    }

    protected final String slotId;
    protected AdInteractionListener listener;
    private final Bid bid = new Bid();
    private boolean destroyed;

    Ad(String slotId) { this.slotId = slotId; }

    public Bid getBid() { return bid; }

    /**
     * Turns true here only after destroy; the SDK's ad also expires once its validity time passes.
     */
    public boolean isExpired() { return destroyed; }

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    public void destroy() { destroyed = true; BigoStandIn.calls.add("destroy:" + slotId); }

    /** A full-screen show: opened, impression, clicked (when asked), rewarded (rewarded ads), closed. */
    void showFullScreen(boolean rewarded) {
        BigoStandIn.calls.add("show:" + slotId);
        BigoStandIn.post(() -> {
            if (listener == null) return;
            listener.onAdOpened();
            listener.onAdImpression();
            if (BigoStandIn.clickOnShow) listener.onAdClicked();
            if (rewarded && listener instanceof RewardAdInteractionListener) ((RewardAdInteractionListener) listener).onAdRewarded();
            listener.onAdClosed();
        });
    }
}
