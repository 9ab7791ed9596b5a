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
        int i = this.index;
        SplashActivity splashActivity = this.activity;
        // Index 0 loads app-open ads and 1 initializes ads on the UI thread; any other value loads
        // native language ads.
        switch (i) {
            case 0 -> SplashActivity.loadAppOpenAds(splashActivity);
            case 1 -> SplashActivity.initAdsOnUiThread(splashActivity);
            default -> SplashActivity.loadNativeLanguage2Ads(splashActivity);
        }
    }
}
