// Plain stand-in for Play services' advertising-id client: records the calls and answers the id in
// `id` (the zero id by default, as for a user who opted out).
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdvertisingIdClient {
    public static volatile String id = "00000000-0000-0000-0000-000000000000";
    public static final AtomicInteger calls = new AtomicInteger();

    private AdvertisingIdClient() {
    }

    /**
     * No main-thread check here; Play services throws IllegalStateException on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        calls.incrementAndGet();
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
