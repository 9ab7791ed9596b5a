package com.dortazo.recorderapp.ui.activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivityListCallback implements Function1 {
    public final MainActivity activity;
    public final int index;

    public MainActivityListCallback(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        // Index 0 expects a List and any other index an ArrayList; a mismatched argument throws
        // ClassCastException before either method runs.
        if (i == 0) {
            mainActivity.onFileAudioListChanged_lambda(mainActivity, (List) obj);
        } else {
            mainActivity.onRecordFilesLoaded_lambda(mainActivity, (ArrayList) obj);
        }
        return Unit.INSTANCE;
    }
}
