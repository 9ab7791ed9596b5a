/*
 * Routes a consent-gathering completion to one of two static handlers, chosen by the step fixed at
 * construction. The listener, manager, activity and splash-screen class are stored once and passed
 * on unchanged with the completion's form error, so a single class serves both routes.
 */
package app.gdpr;

import android.app.Activity;

import com.fenvano.gdpr.GoogleMobileAdsConsentManager;
import com.google.android.ump.FormError;

import consent.ConsentGatherTask;

import kotlin.reflect.KClass;

public final class ConsentGatheringRelay implements GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
    public ConsentGatheringRelay(GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener, GoogleMobileAdsConsentManager manager, Activity activity, KClass splashScreen, int step) {
        this.step = step;
        this.listener = listener;
        this.manager = manager;
        this.activity = activity;
        this.splashScreen = splashScreen;
    }

    @Override
    public final void consentGatheringComplete(FormError formError) {
        // Only step 0 goes to the manager's companion handler; any other value, such as 1 or -3,
        // goes to ConsentGatherTask's companion instead.
        switch (step) {
            case 0: {
                GoogleMobileAdsConsentManager.Companion.onConsentFormDismissed(listener, manager, activity, splashScreen, formError);
                break;
            }
            default: {
                ConsentGatherTask.Companion.onConsentResult(listener, manager, activity, splashScreen, formError);
                break;
            }
        }
    }

    public final int step;
    public final GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener listener;
    public final GoogleMobileAdsConsentManager manager;
    public final Activity activity;
    public final KClass splashScreen;
}
