// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private final ResponseInfo responseInfo = new ResponseInfo();

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        BlankAds.answerLoad(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        BlankAds.show(fullScreenContentCallback, null);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The listener is dropped here, unlike the real ad, which keeps it and reports each paid event
     * to it.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
