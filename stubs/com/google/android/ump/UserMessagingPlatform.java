// Plain stand-in for Google's User Messaging Platform (consent): records the requests; by default it
// answers at once that no consent form is required; with answer=false it leaves them unanswered.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class UserMessagingPlatform {
    public static boolean answer = true;
    public static final List<String> calls = new ArrayList<>();
    private static final ConsentInformation information = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        calls.add("getConsentInformation");
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        calls.add("loadAndShowConsentFormIfRequired");
        // Never shows a form; UMP shows one when consent is required before calling back.
        if (answer) listener.onConsentFormDismissed(null);
    }
}
