// Stand-in for the Bigo Ads SDK: InterstitialAdLoader. A load fails before init or on an empty slot id, else calls back a placeholder ad.
package sg.bigo.ads.api;

public class InterstitialAdLoader {
    private final AdLoadListener listener;

    InterstitialAdLoader(AdLoadListener listener) { this.listener = listener; }

    public void loadAd(InterstitialAdRequest request) {
        BigoStandIn.load(request.slotId, listener, new InterstitialAd(request.slotId));
    }

    public static class Builder {
        private AdLoadListener listener;

        public Builder withAdLoadListener(AdLoadListener listener) { this.listener = listener; return this; }

        public InterstitialAdLoader build() { return new InterstitialAdLoader(listener); }
    }
}
