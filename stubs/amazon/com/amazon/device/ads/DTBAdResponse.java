// Stand-in for the Amazon Publisher Services (DTB) SDK: DTBAdResponse, the placeholder bid.
package com.amazon.device.ads;

public class DTBAdResponse {
    private final DTBAdSize size;

    DTBAdResponse(DTBAdSize size) { this.size = size; }

    public DTBAdSize getSize() { return size; }

    @Override
    public String toString() { return "DTBAdResponse{slot=" + (size == null ? "" : size.getSlotUUID()) + "}"; }
}
