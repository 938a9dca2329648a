// Stand-in for the Bigo Ads SDK: RewardVideoAdRequest and its builder.
package sg.bigo.ads.api;

public class RewardVideoAdRequest {
    final String slotId;

    RewardVideoAdRequest(String slotId) { this.slotId = slotId; }

    public static class Builder {
        private String slotId = "";

        public Builder withSlotId(String slotId) { this.slotId = slotId; return this; }

        public Builder withActivatedTime(long time) { return this; }

        public RewardVideoAdRequest build() { return new RewardVideoAdRequest(slotId); }
    }
}
