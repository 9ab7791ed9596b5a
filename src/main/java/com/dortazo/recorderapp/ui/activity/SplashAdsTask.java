/*
 * Triggers one of three SplashActivity ad steps, picked by the construction index.
 */
package com.dortazo.recorderapp.ui.activity;

public final class SplashAdsTask implements Runnable {
    public final SplashActivity activity;
    public final int index;

    public SplashAdsTask(SplashActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Indexes 0 and 1 are explicit. Any other value falls through to the native language ad
        // load.
        switch (this.index) {
            case 0 -> SplashActivity.loadAppOpenAds(this.activity);
            case 1 -> SplashActivity.initAdsOnUiThread(this.activity);
            default -> SplashActivity.loadNativeLanguage2Ads(this.activity);
        }
    }
}
