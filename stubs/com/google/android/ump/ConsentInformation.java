// Plain stand-in for UMP's consent information: records the update request (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        UserMessagingPlatform.calls.add("requestConsentInfoUpdate");
        // Never calls failure; UMP answers every request with success or failure.
        if (UserMessagingPlatform.answer) success.onConsentInfoUpdateSuccess();
    }
}
