// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's service, not part of the real API. Every answer is posted on the main looper, never
 * given inside the call. A load gets a blank ad (no assets, no adapter), except for a blank ad unit id,
 * which fails as an invalid request. Showing a full-screen ad reports shown, impression, the reward if
 * there is one, then dismissed.
 */
public final class BlankAds {
    private BlankAds() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The error a load of this ad unit id gets, or null when it loads. */
    public static LoadAdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty()
                ? new LoadAdError(1, "Invalid request: empty ad unit id", "com.google.android.gms.ads") : null;
    }

    public static <AdT> void answerLoad(String adUnitId, AdT blankAd, AdLoadCallback<AdT> callback) {
        LoadAdError error = loadError(adUnitId);
        post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(blankAd);
            }
        });
    }

    public static void show(FullScreenContentCallback callback, Runnable reward) {
        if (callback != null) {
            post(callback::onAdShowedFullScreenContent);
            post(callback::onAdImpression);
        }
        if (reward != null) {
            post(reward);
        }
        if (callback != null) {
            post(callback::onAdDismissedFullScreenContent);
        }
    }
}
