// Plain stand-in for Firebase Analytics: records the logged events (name, parameters); sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Takes any name; Firebase drops names that are invalid or reserved.
     */
    public synchronized void logEvent(String name, Bundle bundle) {
        names.add(name);
        params.add(bundle);
    }
}
