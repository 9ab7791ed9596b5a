/*
 * Wraps the views of the activity_share layout so callers reach them as typed final fields instead
 * of repeated id lookups. The inflate methods build the layout, optionally add it to a parent, and
 * pass the root to bind. bind finds each required child, wraps the nativeRefLayout subtree in its
 * own ShortNativeAdsBinding, and only then calls the private constructor. Because bind is the only
 * way to reach the constructor, every field of a returned instance refers to a view that was
 * found. If any lookup fails, no object is built.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ActivityShareBinding implements ViewBinding {
    /**
     * Root of the inflated layout; getRoot returns it typed as LinearLayout, narrower than the
     * View the ViewBinding interface promises.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnShareFace;

    @NonNull
    public final ImageView btnShareInstagram;

    @NonNull
    public final ImageView btnShareMessage;

    /**
     * The one share control typed as CardView; the other four share fields are ImageViews, so code
     * that handles all five alike must use a shared supertype such as View.
     */
    @NonNull
    public final CardView btnShareMore;

    @NonNull
    public final ImageView btnShareTelegram;

    @NonNull
    public final RelativeLayout containerAdsNative;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivVoice;

    /**
     * Holds a nested binding, not a View: bind wraps the view found under nativeRefLayout with
     * ShortNativeAdsBinding.bind, and callers reach that subtree through this object.
     */
    @NonNull
    public final ShortNativeAdsBinding nativeRefLayout;

    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final TextView tvBio;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvSize;

    /**
     * Private so that instances come only from bind, which passes views it has already found to be
     * non-null; the constructor only stores them.
     */
    private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnShareFace,
            @NonNull ImageView btnShareInstagram, @NonNull ImageView btnShareMessage,
            @NonNull CardView btnShareMore, @NonNull ImageView btnShareTelegram,
            @NonNull RelativeLayout containerAdsNative, @NonNull AppCompatImageView ivBack,
            @NonNull ImageView ivPlay, @NonNull ImageView ivVoice,
            @NonNull ShortNativeAdsBinding nativeRefLayout, @NonNull FrameLayout toolbar,
            @NonNull TextView tvBio, @NonNull TextView tvDate, @NonNull TextView tvFileName,
            @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.btnShareFace = btnShareFace;
        this.btnShareInstagram = btnShareInstagram;
        this.btnShareMessage = btnShareMessage;
        this.btnShareMore = btnShareMore;
        this.btnShareTelegram = btnShareTelegram;
        this.containerAdsNative = containerAdsNative;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.ivVoice = ivVoice;
        this.nativeRefLayout = nativeRefLayout;
        this.toolbar = toolbar;
        this.tvBio = tvBio;
        this.tvDate = tvDate;
        this.tvFileName = tvFileName;
        this.tvSize = tvSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the root is added
        // here afterwards, so parent must then be non-null or addView throws a
        // NullPointerException. Passing parent to inflate still lets the root's layout params be
        // generated from it.
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Leaving this block by break skips the return, so control reaches the throw below only
        // when a lookup returned null.
        missingId: {
            id = R.id.btn_share_face;
            ImageView btnShareFace = ViewBindings.findChildViewById(rootView, id);
            if (btnShareFace == null) {
                break missingId;
            }

            id = R.id.btn_share_instagram;
            ImageView btnShareInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnShareInstagram == null) {
                break missingId;
            }

            id = R.id.btn_share_message;
            ImageView btnShareMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnShareMessage == null) {
                break missingId;
            }

            id = R.id.btn_share_more;
            CardView btnShareMore = ViewBindings.findChildViewById(rootView, id);
            if (btnShareMore == null) {
                break missingId;
            }

            id = R.id.btn_share_telegram;
            ImageView btnShareTelegram = ViewBindings.findChildViewById(rootView, id);
            if (btnShareTelegram == null) {
                break missingId;
            }

            id = R.id.containerAdsNative;
            RelativeLayout containerAdsNative = ViewBindings.findChildViewById(rootView, id);
            if (containerAdsNative == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivVoice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.nativeRefLayout;
            View nativeRefLayout = ViewBindings.findChildViewById(rootView, id);
            if (nativeRefLayout == null) {
                break missingId;
            }
            // The nested layout is bound right after its lookup, so an exception from
            // ShortNativeAdsBinding.bind propagates from here before the remaining ids are
            // checked.
            ShortNativeAdsBinding binding_nativeRefLayout = ShortNativeAdsBinding.bind(nativeRefLayout);

            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvBio;
            TextView tvBio = ViewBindings.findChildViewById(rootView, id);
            if (tvBio == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; a root of another type raises
            // ClassCastException here, even after every lookup succeeded.
            return new ActivityShareBinding((LinearLayout) rootView, btnShareFace, btnShareInstagram,
                    btnShareMessage, btnShareMore, btnShareTelegram, containerAdsNative, ivBack,
                    ivPlay, ivVoice, binding_nativeRefLayout, toolbar, tvBio, tvDate, tvFileName,
                    tvSize);
        }
        // id still holds the value assigned just before the failed lookup. For example, if only
        // tvSize is absent, id is R.id.tvSize and getResourceName turns it into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
