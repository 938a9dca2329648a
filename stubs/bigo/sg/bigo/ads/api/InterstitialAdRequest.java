// Stand-in for the Bigo Ads SDK: InterstitialAdRequest and its builder.
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    final String slotId;

    InterstitialAdRequest(String slotId) { this.slotId = slotId; }

    public static class Builder {
        private String slotId = "";

        public Builder withSlotId(String slotId) { this.slotId = slotId; return this; }

        /**
         * Drops the time in this stub, which the Bigo builder keeps for the request.
         */
        public Builder withActivatedTime(long time) { return this; }

        public InterstitialAdRequest build() { return new InterstitialAdRequest(slotId); }
    }
}
