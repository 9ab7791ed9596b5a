// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private final ResponseInfo responseInfo = new ResponseInfo();

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        BlankAds.answerLoad(adUnitId, new RewardedAd(), callback);
    }

    /** Reports shown and impression, gives the reward, then reports dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        BlankAds.show(fullScreenContentCallback, () -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * This stub ignores the listener, so no paid event is ever reported; the real RewardedAd calls
     * it each time the ad earns revenue.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
