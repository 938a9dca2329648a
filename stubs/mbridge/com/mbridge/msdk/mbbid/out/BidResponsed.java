// Stand-in for the Mintegral (MBridge) SDK: BidResponsed, a placeholder bid; win and loss notices are recorded.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import com.mbridge.msdk.out.MBStandIn;

public class BidResponsed {
    private final String bidToken;
    private final String price;

    BidResponsed(String bidToken, String price) { this.bidToken = bidToken; this.price = price; }

    public String getBidToken() { return bidToken; }

    public String getPrice() { return price; }

    /**
     * Only recorded in this stub, as is the loss notice; the real SDK reports the outcome to its
     * servers.
     */
    public void sendWinNotice(Context context) { MBStandIn.calls.add("win:" + bidToken); }

    public void sendLossNotice(Context context, BidLossCode code) { MBStandIn.calls.add("loss:" + bidToken + ":" + code.getCurrentCode()); }
}
