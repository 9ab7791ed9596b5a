/*
 * Listens for both outcomes of a UMP consent-information update and forwards each to a companion
 * method of GoogleMobileAdsConsentManager, passing the activity, manager and completion listener
 * stored at construction. A failure also hands on its form error, while a success has none to
 * pass.
 */
package app.gdpr;

import android.app.Activity;

import com.fenvano.gdpr.GoogleMobileAdsConsentManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public ConsentInfoUpdateListener(Activity activity, GoogleMobileAdsConsentManager manager, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener) {
        this.activity = activity;
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * Both constructors fill the same three fields; Java tells them apart by parameter order
     * alone, since each takes one Activity, one manager and one listener.
     */
    public ConsentInfoUpdateListener(GoogleMobileAdsConsentManager manager, Activity activity, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        GoogleMobileAdsConsentManager.Companion.onConsentFormLoadError(manager, activity, listener, formError);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        GoogleMobileAdsConsentManager.Companion.showConsentFormIfRequired(activity, manager, listener);
    }

    public final Activity activity;
    public final GoogleMobileAdsConsentManager manager;
    public final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;
}
