// Stand-in for the Bigo Ads SDK: RewardVideoAdLoader. A load fails before init or on an empty slot id, else calls back a placeholder ad.
package sg.bigo.ads.api;

public class RewardVideoAdLoader {
    private final AdLoadListener listener;

    RewardVideoAdLoader(AdLoadListener listener) { this.listener = listener; }

    public void loadAd(RewardVideoAdRequest request) {
        BigoStandIn.load(request.slotId, listener, new RewardVideoAd(request.slotId));
    }

    public static class Builder {
        private AdLoadListener listener;

        public Builder withAdLoadListener(AdLoadListener listener) { this.listener = listener; return this; }

        public RewardVideoAdLoader build() { return new RewardVideoAdLoader(listener); }
    }
}
