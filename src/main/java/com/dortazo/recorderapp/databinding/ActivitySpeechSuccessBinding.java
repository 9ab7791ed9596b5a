/*
 * Binds the activity_speech_success layout, exposing its child views and one nested ad binding as
 * final fields. Callers use inflate, which builds the layout and may add it to a parent, or call
 * bind on an existing view. bind looks up every required child, wraps the adNativeContainer
 * subtree in LargeNativeAdsSuccessBinding, and then calls the private constructor. The field main
 * is not looked up: it is the root itself, so main and getRoot() return the same RelativeLayout.
 * Any missing child stops bind with a NullPointerException naming its id.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ActivitySpeechSuccessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding over the view found under adNativeContainer, not that view itself.
     */
    @NonNull
    public final LargeNativeAdsSuccessBinding adNativeContainer;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout lnView;

    /**
     * Same object as rootView. bind assigns it by casting the root, so it is set without any child
     * search.
     */
    @NonNull
    public final RelativeLayout main;

    /**
     * A plain FrameLayout looked up separately from adNativeContainer; the two fields are distinct
     * views.
     */
    @NonNull
    public final FrameLayout nativeAds;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvNewRecord;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final CardView viewIcon;

    /**
     * bind passes the same instance as both rootView and main.
     */
    private ActivitySpeechSuccessBinding(@NonNull RelativeLayout rootView,
            @NonNull LargeNativeAdsSuccessBinding adNativeContainer, @NonNull ImageView btnBack,
            @NonNull ImageView btnPlay, @NonNull ImageView ivIcon, @NonNull LinearLayout lnView,
            @NonNull RelativeLayout main, @NonNull FrameLayout nativeAds, @NonNull TextView tvDate,
            @NonNull TextView tvDuration, @NonNull TextView tvFileName,
            @NonNull TextView tvNewRecord, @NonNull TextView tvShare, @NonNull TextView tvText,
            @NonNull CardView viewIcon) {
        this.rootView = rootView;
        this.adNativeContainer = adNativeContainer;
        this.btnBack = btnBack;
        this.btnPlay = btnPlay;
        this.ivIcon = ivIcon;
        this.lnView = lnView;
        this.main = main;
        this.nativeAds = nativeAds;
        this.tvDate = tvDate;
        this.tvDuration = tvDuration;
        this.tvFileName = tvFileName;
        this.tvNewRecord = tvNewRecord;
        this.tvShare = tvShare;
        this.tvText = tvText;
        this.viewIcon = viewIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeechSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeechSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root. When attachToParent is true, parent must be
        // non-null because the root is added to it here.
        View root = inflater.inflate(R.layout.activity_speech_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeechSuccessBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.adNativeContainer;
            View adNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (adNativeContainer == null) {
                break missingId;
            }
            // An exception from LargeNativeAdsSuccessBinding.bind propagates from here, before any
            // later id is checked.
            LargeNativeAdsSuccessBinding binding_adNativeContainer = LargeNativeAdsSuccessBinding.bind(adNativeContainer);

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ln_view;
            LinearLayout lnView = ViewBindings.findChildViewById(rootView, id);
            if (lnView == null) {
                break missingId;
            }

            // Taken from the root directly because findChildViewById searches only the root's
            // children. The cast throws ClassCastException if the layout root is not a
            // RelativeLayout, and it does so before the later lookups run.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.nativeAds;
            FrameLayout nativeAds = ViewBindings.findChildViewById(rootView, id);
            if (nativeAds == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_new_record;
            TextView tvNewRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNewRecord == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.viewIcon;
            CardView viewIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewIcon == null) {
                break missingId;
            }

            // The root is cast again here; the cast for main has already checked its type, so this
            // one cannot fail.
            return new ActivitySpeechSuccessBinding((RelativeLayout) rootView,
                    binding_adNativeContainer, btnBack, btnPlay, ivIcon, lnView, main, nativeAds,
                    tvDate, tvDuration, tvFileName, tvNewRecord, tvShare, tvText, viewIcon);
        }
        // Reports the id from the last lookup attempted, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
