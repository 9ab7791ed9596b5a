/*
 * No-argument callback that runs one HomeActivity static action per id: 0 openRecorder, 1
 * openMyRecordings, 2 openVoiceChanger, 3 openSpeechToText, 4 openSettings, and any other id
 * onPermissionGranted. Each branch returns the action's own result rather than Unit.INSTANCE.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

public final class HomeActivityFunction0Adapter implements Function0 {
    public final int id;
    public final HomeActivity activity;

    public HomeActivityFunction0Adapter(HomeActivity homeActivity, int id) {
        this.id = id;
        this.activity = homeActivity;
    }

    @Override
    public final Object invoke() {
        // A new action needs a case before the default, or its id falls through to
        // onPermissionGranted.
        switch (this.id) {
            case 0:
                return HomeActivity.openRecorder(this.activity);
            case 1:
                return HomeActivity.openMyRecordings(this.activity);
            case 2:
                return HomeActivity.openVoiceChanger(this.activity);
            case 3:
                return HomeActivity.openSpeechToText(this.activity);
            case 4:
                return HomeActivity.openSettings(this.activity);
            default:
                return HomeActivity.onPermissionGranted(this.activity);
        }
    }
}
