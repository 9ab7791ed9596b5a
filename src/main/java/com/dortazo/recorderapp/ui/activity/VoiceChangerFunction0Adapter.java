/*
 * No-argument callback for VoiceChangerActivity, passing the stored activity in both branches. Id
 * 0 returns the result of VoiceChangerActivity.onActionRequested, and any other id returns the
 * result of VoiceChangerActivity$onCreate$2.handle.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

public final class VoiceChangerFunction0Adapter implements Function0 {
    public final int id;
    public final VoiceChangerActivity activity;

    public VoiceChangerFunction0Adapter(VoiceChangerActivity voiceChangerActivity, int id) {
        this.id = id;
        this.activity = voiceChangerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return VoiceChangerActivity.onActionRequested(this.activity);
            default:
                return VoiceChangerActivity$onCreate$2.handle(this.activity);
        }
    }
}
