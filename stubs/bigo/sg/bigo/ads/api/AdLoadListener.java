// Stand-in for the Bigo Ads SDK: AdLoadListener.
package sg.bigo.ads.api;

public interface AdLoadListener {
    void onAdLoaded(Ad ad);

    void onError(AdError error);
}
