// Plain stand-in for the Adjust attribution SDK (v4-style API): records the config, lifecycle calls and
// tracked events; getAttribution() answers `attribution`, null until a test sets one.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static volatile AdjustConfig config;
    public static volatile AdjustAttribution attribution;
    public static final List<String> calls = new ArrayList<>();
    public static final List<AdjustEvent> events = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        calls.add("onCreate");
    }

    public static synchronized void onResume() {
        calls.add("onResume");
    }

    public static synchronized void onPause() {
        calls.add("onPause");
    }

    /**
     * Only kept here; the Adjust SDK queues the event and sends it.
     */
    public static synchronized void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
