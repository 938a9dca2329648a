// Plain stand-in for UMP's consent request parameters.
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * Lacks UMP's setTagForUnderAgeOfConsent and setConsentDebugSettings.
     */
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
