// Stand-in for the Mintegral (MBridge) SDK: MBSplashHandler. A preload fails before init or on an empty unit id; a show into a
// container calls back shown, clicked (when asked), dismissed.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class MBSplashHandler {
    private final String placementId;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    /**
     * canSkip and countDownSeconds are ignored in this stub; the real handler uses them for its
     * skip button and countdown.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Empty in this stub; the real handler turns zoom-out play on or off.
     */
    public void setSupportZoomOut(boolean support) {}

    public void setSplashLoadListener(MBSplashLoadListener l) { loadListener = l; }

    public void setSplashShowListener(MBSplashShowListener l) { showListener = l; }

    public void preLoad() { load(null); }

    public void preLoadByToken(String token) { load(token); }

    private void load(String token) {
        MBStandIn.calls.add("load:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, token);
        MBStandIn.post(() -> {
            if (loadListener == null) return;
            String err = MBStandIn.loadError(unitId);
            if (err != null) {
                loadListener.onLoadFailed(ids, err, 1);
            } else {
                ready = true;
                loadListener.onLoadSuccessed(ids, 1);
            }
        });
    }

    public boolean isReady() { return ready; }

    public boolean isReady(String token) { return ready; }

    public void show(ViewGroup container) { show(container, null); }

    public void show(ViewGroup container, String token) {
        MBStandIn.calls.add("show:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, token);
        final boolean wasReady = ready;
        ready = false;
        MBStandIn.post(() -> {
            if (showListener == null) return;
            if (!wasReady || container == null) {
                showListener.onShowFailed(ids, "not ready");
                return;
            }
            showListener.onShowSuccessed(ids);
            if (MBStandIn.clickOnShow) showListener.onAdClicked(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void onDestroy() { MBStandIn.calls.add("destroy:" + unitId); }
}
