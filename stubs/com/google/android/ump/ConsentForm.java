// Stand-in for the User Messaging Platform (com.google.android.ump), a consent service no registry serves: only the members the app calls.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
