/*
 * Adapts a no-argument Kotlin callback to a BaseActivity, with the action chosen by id. Ids 0, 3,
 * 4 and any unlisted value just finish the activity. Id 1 calls CutAudioActivity.finishOnBack, and
 * id 2 passes a MyRecordingActivity to BackPressCallback.Companion.finishActivity. Each branch
 * returns Unit.INSTANCE, the result Kotlin callers of Function0 expect.
 */
package com.dortazo.recorderapp.ui.activity;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BaseActivityFunction0Adapter implements Function0 {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityFunction0Adapter(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        // Only ids 1 and 2 cast the activity, so only those two need a specific subclass.
        switch (this.id) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            case 1:
                ((CutAudioActivity) this.activity).finishOnBack();
                return Unit.INSTANCE;
            case 2:
                BackPressCallback.Companion.finishActivity((MyRecordingActivity) this.activity);
                return Unit.INSTANCE;
            case 3:
                this.activity.finish();
                return Unit.INSTANCE;
            case 4:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
