// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Answers the listener on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        BlankAds.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
