/*
 * Adapts the User Messaging Platform consent-form dismissal callback: it keeps the activity,
 * manager and completion listener given at construction and hands them, with the form error, to a
 * companion method of GoogleMobileAdsConsentManager.
 */
package app.gdpr;

import android.app.Activity;

import com.fenvano.gdpr.GoogleMobileAdsConsentManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public ConsentFormDismissListener(Activity activity, GoogleMobileAdsConsentManager manager, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // The UMP library passes a null formError when the form closed without error, and it is
        // forwarded unchanged.
        GoogleMobileAdsConsentManager.Companion.onConsentFormResult(manager, listener, activity, formError);
    }

    public final GoogleMobileAdsConsentManager manager;
    public final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;
    public final Activity activity;
}
