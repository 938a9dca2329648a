// Stand-in for the Bigo Ads SDK: NativeAdLoader. A load fails before init or on an empty slot id, else calls back a placeholder ad.
package sg.bigo.ads.api;

public class NativeAdLoader {
    private final AdLoadListener listener;

    NativeAdLoader(AdLoadListener listener) { this.listener = listener; }

    public void loadAd(NativeAdRequest request) {
        BigoStandIn.load(request.slotId, listener, new NativeAd(request.slotId));
    }

    public static class Builder {
        private AdLoadListener listener;

        public Builder withAdLoadListener(AdLoadListener listener) { this.listener = listener; return this; }

        public NativeAdLoader build() { return new NativeAdLoader(listener); }
    }
}
