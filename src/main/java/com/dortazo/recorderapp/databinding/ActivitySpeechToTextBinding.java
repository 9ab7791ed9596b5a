/*
 * Binds the activity_speech_to_text layout, giving typed access to its input field, buttons,
 * counters, loading overlay and a nested ad binding under a LinearLayout root. inflate builds the
 * layout and may add it to a parent, then passes the root to bind. bind looks up each required
 * child in turn and wraps adNativeMediumContainer in LargeNativeAdsBinding. It returns a filled
 * instance through the private constructor only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.ImageView;
import com.dortazo.recorderapp.R;

public final class ActivitySpeechToTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding over the adNativeMediumContainer view; it is a different object from
     * nativeAdMedium.
     */
    @NonNull
    public final LargeNativeAdsBinding adNativeMediumContainer;

    /**
     * This is the com.rey.material ImageView from the import, not the platform class.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * Written fully qualified because android.widget.LinearLayout is imported for the root. The
     * two LinearLayout types are unrelated classes, so the layout must declare the rey widget
     * here.
     */
    @NonNull
    public final com.rey.material.widget.LinearLayout btnChangeLanguage;

    @NonNull
    public final TextView btnClear;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final FrameLayout nativeAdMedium;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final RelativeLayout viewLoading;

    /**
     * Private: only bind calls it, after confirming every argument is non-null.
     */
    private ActivitySpeechToTextBinding(@NonNull LinearLayout rootView,
            @NonNull LargeNativeAdsBinding adNativeMediumContainer, @NonNull ImageView btnBack,
            @NonNull com.rey.material.widget.LinearLayout btnChangeLanguage,
            @NonNull TextView btnClear, @NonNull TextView btnContinue,
            @NonNull EditText inputText, @NonNull FrameLayout nativeAdMedium,
            @NonNull TextView tvCount, @NonNull TextView tvLanguage,
            @NonNull RelativeLayout viewLoading) {
        this.rootView = rootView;
        this.adNativeMediumContainer = adNativeMediumContainer;
        this.btnBack = btnBack;
        this.btnChangeLanguage = btnChangeLanguage;
        this.btnClear = btnClear;
        this.btnContinue = btnContinue;
        this.inputText = inputText;
        this.nativeAdMedium = nativeAdMedium;
        this.tvCount = tvCount;
        this.tvLanguage = tvLanguage;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeechToTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeechToTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. With attachToParent true, the root is added to parent
        // afterwards, so parent must not be null.
        View root = inflater.inflate(R.layout.activity_speech_to_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeechToTextBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.adNativeMediumContainer;
            View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
            if (adNativeMediumContainer == null) {
                break missingId;
            }
            // The nested layout is bound immediately, so an exception thrown by
            // LargeNativeAdsBinding.bind surfaces before the remaining lookups.
            LargeNativeAdsBinding binding_adNativeMediumContainer = LargeNativeAdsBinding.bind(adNativeMediumContainer);

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_change_language;
            com.rey.material.widget.LinearLayout btnChangeLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeLanguage == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            TextView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.input_text;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.nativeAdMedium;
            FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdMedium == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_language;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.view_loading;
            RelativeLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type raises
            // ClassCastException here.
            return new ActivitySpeechToTextBinding((LinearLayout) rootView,
                    binding_adNativeMediumContainer, btnBack, btnChangeLanguage, btnClear,
                    btnContinue, inputText, nativeAdMedium, tvCount, tvLanguage, viewLoading);
        }
        // id holds the last value assigned before the break. For example, a missing tv_count
        // leaves R.id.tv_count, whose resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
