/*
 * Adapts a one-argument Kotlin callback that receives a list of records. It sends the list to a
 * static handler on HomeActivity or MyRecordingActivity, chosen by id, and returns whatever that
 * handler returns.
 */
package com.dortazo.recorderapp.ui.activity;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BaseActivityFunction1Adapter implements Function1 {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityFunction1Adapter(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke(Object records) {
        switch (this.id) {
            case 0:
                return HomeActivity.onRecordsFromDbLoaded((HomeActivity) this.activity, (List) records);
            case 1:
                // Id 1 needs an ArrayList, not just any List, and another List type throws
                // ClassCastException here. Id 0 and the default accept any List.
                return HomeActivity.onRecordsLoaded((HomeActivity) this.activity, (ArrayList) records);
            default:
                return MyRecordingActivity.onRecordsLoaded((MyRecordingActivity) this.activity, (List) records);
        }
    }
}
