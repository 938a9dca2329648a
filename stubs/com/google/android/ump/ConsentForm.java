// Plain stand-in for UMP's consent form listener type.
package com.google.android.ump;

/**
 * A class with no show here; UMP's ConsentForm is an interface with show.
 */
public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
