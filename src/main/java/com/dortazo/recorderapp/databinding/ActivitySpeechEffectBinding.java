/*
 * Binds the activity_speech_effect layout to seven typed child views plus its RelativeLayout root.
 * inflate creates the layout, optionally adds it to a parent, and passes it to bind. bind looks up
 * each child by id in field order and builds the object through the private constructor only when
 * all are present. A missing child ends bind with a NullPointerException naming that id, so no
 * partial binding is returned.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.ImageView;
import com.dortazo.recorderapp.R;

public final class ActivitySpeechEffectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the com.rey.material ImageView imported above. btnPlay spells out
     * android.widget.ImageView because that import shadows the platform class, and each declared
     * type must match the widget in the layout or the lookup's implicit cast fails.
     */
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final android.widget.ImageView btnPlay;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final RecyclerView recycleEffect;

    @NonNull
    public final SeekBar seekbarSound;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final RelativeLayout viewLoading;

    private ActivitySpeechEffectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
            @NonNull android.widget.ImageView btnPlay, @NonNull TextView btnSave,
            @NonNull RecyclerView recycleEffect, @NonNull SeekBar seekbarSound,
            @NonNull TextView tvText, @NonNull RelativeLayout viewLoading) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.btnSave = btnSave;
        this.recycleEffect = recycleEffect;
        this.seekbarSound = seekbarSound;
        this.tvText = tvText;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeechEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeechEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. When attachToParent is true the root is added
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_speech_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeechEffectBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_play;
            android.widget.ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.recycle_effect;
            RecyclerView recycleEffect = ViewBindings.findChildViewById(rootView, id);
            if (recycleEffect == null) {
                break missingId;
            }

            id = R.id.seekbar_sound;
            SeekBar seekbarSound = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSound == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.view_loading;
            RelativeLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            return new ActivitySpeechEffectBinding((RelativeLayout) rootView, btnBack, btnPlay,
                    btnSave, recycleEffect, seekbarSound, tvText, viewLoading);
        }
        // Converts the id of the failed lookup to its resource name so the exception message is
        // readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
