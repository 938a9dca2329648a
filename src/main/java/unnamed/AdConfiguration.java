/*
 * Mutable holder of one network's settings within a zone's ad config, also used as the request
 * that starts a platform's SDK. String fields start blank and have plain setters, while items,
 * extras and bidders are final collections filled in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One network of a zone's ad config (name, bidding type, adapter name, its ad units and extras,
 * with the zone's {@link AdUnitConfigs}); also the request a platform's SDK init is started with
 * ({@code AdRequest2}).
 */
public class AdConfiguration {
    private String name = "";
    private String type = "";
    private String sourceName = "";
    /**
     * These collections have no setter: callers get the live list or map and add to it, so every
     * reader sees the same contents.
     */
    private final List<AdItem> items = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Stays null until setAdUnitConfigs is called.
     */
    private AdUnitConfigs adUnitConfigs;

    private String networkId = "";
    private String unitId = "";
    private String requestId = "";
    private String slotId = "";
    private String placementId = "";
    private String adFormat = "";
    private String gdprConsent = "";
    private String coppa = "";
    private final List<String> bidders = new ArrayList<>();
    /**
     * An opaque payload whose type is up to the caller, so readers must cast it.
     */
    private Object payload;

    public String getName() { return name; }
    /**
     * Setters store null as given, so a string getter can return null after a null is set.
     */
    public void setName(String name) { this.name = name; }

    /** Bidding type of the network: mediation, bidder, smart waterfall or plain waterfall. */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }

    public List<AdItem> getItems() { return items; }
    public Map<String, Object> getExtras() { return extras; }

    public AdUnitConfigs getAdUnitConfigs() { return adUnitConfigs; }
    public void setAdUnitConfigs(AdUnitConfigs adUnitConfigs) { this.adUnitConfigs = adUnitConfigs; }
    /**
     * Another name for the same adUnitConfigs field, so both getters always return the same
     * object.
     */
    public AdUnitConfigs getHostRules() { return adUnitConfigs; }

    public String getNetworkId() { return networkId; }
    public void setNetworkId(String networkId) { this.networkId = networkId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    /**
     * Another name for unitId; there is no separate ad unit field.
     */
    public String getAdUnitId() { return unitId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getSlotId() { return slotId; }
    public void setSlotId(String slotId) { this.slotId = slotId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getAdFormat() { return adFormat; }
    public void setAdFormat(String adFormat) { this.adFormat = adFormat; }
    public String getGdprConsent() { return gdprConsent; }
    public void setGdprConsent(String gdprConsent) { this.gdprConsent = gdprConsent; }
    public String getCoppa() { return coppa; }
    public void setCoppa(String coppa) { this.coppa = coppa; }
    public List<String> getBidders() { return bidders; }
    public Object getPayload() { return payload; }
    public void setPayload(Object payload) { this.payload = payload; }
}
