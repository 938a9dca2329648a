// Stand-in for the Bigo Ads SDK: BannerAdLoader. A load fails before init or on an empty slot id, else calls back a placeholder ad.
package sg.bigo.ads.api;

public class BannerAdLoader {
    private final AdLoadListener listener;

    BannerAdLoader(AdLoadListener listener) { this.listener = listener; }

    public void loadAd(BannerAdRequest request) {
        BigoStandIn.load(request.slotId, listener, new BannerAd(request.slotId));
    }

    public static class Builder {
        private AdLoadListener listener;

        public Builder withAdLoadListener(AdLoadListener listener) { this.listener = listener; return this; }

        public BannerAdLoader build() { return new BannerAdLoader(listener); }
    }
}
