// Plain stand-in for Adjust's attribution value.
package com.adjust.sdk;

/**
 * Lacks the SDK's trackerToken, trackerName and cost fields.
 */
public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adid;
    public String adgroup;
    public String creative;
    public String clickLabel;

    @Override
    public String toString() {
        return "tracker network:" + network + " campaign:" + campaign + " adgroup:" + adgroup
                + " creative:" + creative + " clickLabel:" + clickLabel + " adid:" + adid;
    }
}
