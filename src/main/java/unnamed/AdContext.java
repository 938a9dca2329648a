/*
 * Describes one network ad. Identity, timeout, floor and price are fixed at construction. Source
 * name, platform code, placement, request id, payload, bidding flag and unit settings are set
 * afterwards. Every string input is turned from null into blank text, so the string getters never
 * return null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one network ad is created from: the app's unit and ad type, the network's own unit id
 * ({@code networkId}), its parameters, timeout, floor and price, and the unit's settings.
 */
public class AdContext {
    private final String adType;
    private final String unitId;
    private final String networkId;
    private final Map<String, Object> extras = new HashMap<>();
    private final long timeout;
    private final double floor;
    private final double price;
    /**
     * Holds the caller's own list rather than a copy, so later changes to that list show through
     * getItems; a null becomes a new empty list.
     */
    private final List<?> items;
    private String sourceName = "";
    private String platformCode = "";
    private String placementId = "";
    private String requestId = "";
    private String payload = "";
    private boolean bidding;
    private final List<String> bidders = new ArrayList<>();
    private AdUnitConfigs unitConfigs;

    public AdContext(String adType, String unitId, String networkId, Map<String, ?> extras,
                     long timeout, double floor, double price, List<?> items) {
        this.adType = adType == null ? "" : adType;
        this.unitId = unitId == null ? "" : unitId;
        this.networkId = networkId == null ? "" : networkId;
        // extras are copied into this object's own map, so later changes to the caller's map do
        // not reach it; a null map leaves it empty.
        if (extras != null) this.extras.putAll(extras);
        this.timeout = timeout;
        this.floor = floor;
        this.price = price;
        this.items = items == null ? new ArrayList<>() : items;
    }

    public String getAdType() { return adType; }

    /** The app's own ad unit (zone) this network ad serves. */
    public String getUnitId() { return unitId; }

    /** The network's ad unit id; empty means the ad cannot load. */
    public String getNetworkId() { return networkId; }

    public Map<String, Object> getExtras() { return extras; }

    public long getTimeout() { return timeout; }

    public double getFloor() { return floor; }

    public double getPrice() { return price; }

    public List<?> getItems() { return items; }

    public String getSourceName() { return sourceName; }

    public void setSourceName(String sourceName) { this.sourceName = sourceName == null ? "" : sourceName; }

    public String getPlatformCode() { return platformCode; }

    public void setPlatformCode(String platformCode) { this.platformCode = platformCode == null ? "" : platformCode; }

    /** The network's ad unit id, under the name the loaders and their cache read it by. */
    public String getSlotId() { return networkId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId == null ? "" : placementId; }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId == null ? "" : requestId; }

    public String getPayload() { return payload; }

    public void setPayload(String payload) { this.payload = payload == null ? "" : payload; }

    public boolean isBidding() { return bidding; }

    public void setBidder(boolean bidding) { this.bidding = bidding; }

    /**
     * A live list with no setter; callers add bidders to it directly.
     */
    public List<String> getBidders() { return bidders; }

    /**
     * Null until setConfig is called.
     */
    public AdUnitConfigs getUnitConfigs() { return unitConfigs; }

    public void setConfig(AdUnitConfigs unitConfigs) { this.unitConfigs = unitConfigs; }

    @Override
    public String toString() {
        // Prints identity, source and price only; extras, items and payload are left out of log
        // lines.
        return "AdContext{adType=" + adType + ", unitId=" + unitId + ", networkId=" + networkId + ", source=" + sourceName + ", price=" + price + "}";
    }
}
