/*
 * The per-ad record that slot callbacks pass around. Its identity fields (unit, ad type, network
 * unit id, platform code, source name) are fixed at construction. The sub-network source, revenue
 * and eCPM, reward amount and label, and the ads shown under it can all change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The event record of one network ad: who it is, what it earned, what it rewarded. */
public class AdEvent2 {
    private final String unitId;
    private final String adType;
    private final String networkId;
    private final String platformCode;
    private final String sourceName;
    private String source = "";
    private double revenue;
    private double ecpm;
    private int rewardAmount;
    private String rewardLabel = "";
    private final List<AdResult> listeners = new ArrayList<>();

    public AdEvent2(String unitId, String adType, String networkId, String platformCode, String sourceName) {
        this.unitId = unitId;
        this.adType = adType;
        this.networkId = networkId;
        this.platformCode = platformCode;
        this.sourceName = sourceName;
    }

    public AdEvent2(String unitId, String adType) {
        // The identity-only form: network id, platform code and source name start blank.
        this(unitId, adType, "", "", "");
    }

    public String getUnitId() { return unitId; }

    public String getAdType() { return adType; }

    public String getNetworkId() { return networkId; }

    public String getPlatformCode() { return platformCode; }

    public String getSourceName() { return sourceName; }

    /** The network that actually filled the ad (a mediated sub-network), if known. */
    public String getSource() { return source; }

    /**
     * Null becomes blank, so AdController falls back to sourceName when no sub-network is known.
     */
    public void setSource(String source) { this.source = source == null ? "" : source; }

    public double getRevenue() { return revenue; }

    public double getEcpm() { return ecpm; }

    /**
     * Revenue and eCPM are always set together, so they describe the same fill.
     */
    public void setRevenue(double revenue, double ecpm) {
        this.revenue = revenue;
        this.ecpm = ecpm;
    }

    public int getRewardAmount() { return rewardAmount; }

    public void setRewardAmount(int rewardAmount) { this.rewardAmount = rewardAmount; }

    public String getRewardLabel() { return rewardLabel; }

    public void setRewardLabel(String rewardLabel) { this.rewardLabel = rewardLabel == null ? "" : rewardLabel; }

    /** The ads shown under this record. */
    public void addListener(AdResult ad) {
        // Duplicates are skipped by equals, so adding the same ad twice keeps one entry, in
        // first-added order.
        if (!listeners.contains(ad)) listeners.add(ad);
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List<AdResult> getListeners() { return listeners; }

    @Override
    public String toString() {
        return "AdEvent2{unitId=" + unitId + ", adType=" + adType + ", networkId=" + networkId + ", source=" + sourceName + "/" + source + ", revenue=" + revenue + "}";
    }
}
