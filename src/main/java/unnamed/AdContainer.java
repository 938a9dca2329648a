/*
 * Carries a show request to the ad: the view group to draw into, plus the bid outcome the winner
 * reports (source, price, currency, feedback, loaded flag, ad id).
 */
package unnamed;

import android.view.ViewGroup;

/** A show request: where to show, and the bid outcome the winner reports to its network. */
public class AdContainer {
    private ViewGroup rootView;
    private String source = "";
    private double price;
    /**
     * The currency defaults to USD until it is set.
     */
    private String winCurrency = "USD";
    private String feedback = "";
    private boolean loaded;
    private String adId = "";

    public AdContainer() {}

    /**
     * With the no-arg constructor, rootView stays null until setRootView is called.
     */
    public AdContainer(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ViewGroup getRootView() { return rootView; }

    public void setRootView(ViewGroup rootView) { this.rootView = rootView; }

    public String getSource() { return source; }

    /**
     * Null becomes blank text, so getSource never returns null; setFeedback and setAdId do the
     * same.
     */
    public void setSource(String source) { this.source = source == null ? "" : source; }

    /** Price to report in the win notice (the runner-up's price in a bid). */
    public double getPrice() { return price; }

    public void setPrice(double price) { this.price = price; }

    public String getWinCurrency() { return winCurrency; }

    public void setWinCurrency(String winCurrency) { this.winCurrency = winCurrency; }

    /** Summary of the bid, for the logs. */
    public String getFeedback() { return feedback; }

    public void setFeedback(String feedback) { this.feedback = feedback == null ? "" : feedback; }

    public boolean getLoaded() { return loaded; }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public String getAdId() { return adId; }

    public void setAdId(String adId) { this.adId = adId == null ? "" : adId; }
}
