// Stand-in for the Bigo Ads SDK: AdConfig and its builder.
package sg.bigo.ads.api;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private final String appId;
    public final Map<String, String> extras;

    AdConfig(String appId, Map<String, String> extras) { this.appId = appId; this.extras = extras; }

    public String getAppId() { return appId; }

    public static class Builder {
        private String appId = "";
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppId(String appId) { this.appId = appId == null ? "" : appId; return this; }

        /**
         * These three setters ignore their arguments, whereas the SDK's builder stores them in the
         * built config.
         */
        public Builder setDebug(boolean debug) { return this; }

        public Builder setChannel(String channel) { return this; }

        public Builder setActivatedTime(long time) { return this; }

        public Builder addExtra(String key, String value) { extras.put(key, value); return this; }

        public AdConfig build() { return new AdConfig(appId, extras); }
    }
}
