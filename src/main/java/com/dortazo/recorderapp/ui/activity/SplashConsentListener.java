/*
 * Implements both halves of the UMP consent-info update callback, so one object can serve as both
 * success and failure listener. Each half routes back to SplashActivity.
 */
package com.dortazo.recorderapp.ui.activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class SplashConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // A failed update forwards its FormError for the activity to handle.
        SplashActivity.onConsentFormFailed(this.activity, formError);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // After a successful update, the activity moves on to the consent form step.
        SplashActivity.showConsentForm(this.activity);
    }
}
