// Stand-in for the Mintegral (MBridge) SDK: MBBannerView. A load fails before init or on an empty unit id; once on screen it
// logs the impression (and a click, when asked).
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private String placementId = "";
    private String unitId = "";
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) { super(context); }

    /**
     * The size is ignored in this stub; the real view is laid out to it.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener l) { listener = l; }

    public void load() { load(null); }

    public void loadFromBid(String token) { load(token); }

    private void load(String token) {
        MBStandIn.calls.add("load:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, token);
        MBStandIn.post(() -> {
            if (listener == null) return;
            String err = MBStandIn.loadError(unitId);
            if (err != null) {
                listener.onLoadFailed(ids, err);
            } else {
                loaded = true;
                listener.onLoadSuccessed(ids);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded || listener == null) return;
        MBridgeIds ids = new MBridgeIds(placementId, unitId, null);
        MBStandIn.calls.add("show:" + unitId);
        listener.onLogImpression(ids);
        if (MBStandIn.clickOnShow) listener.onClick(ids);
    }

    public void release() { MBStandIn.calls.add("release:" + unitId); listener = null; }
}
