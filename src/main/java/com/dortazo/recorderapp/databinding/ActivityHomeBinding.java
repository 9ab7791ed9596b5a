/*
 * Gives typed, non-null references to the views of the activity_home layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * ID, wraps the ad container's subtree in its own MediumNativeAdsBinding, and hands all of them to
 * the private constructor. A returned instance therefore has every field set, and bind also works
 * on a tree inflated elsewhere from the same layout.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.ImageView;
import com.dortazo.recorderapp.R;

/**
 * Instances cannot change after construction, because every field is final and only bind reaches
 * the private constructor.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediumNativeAdsBinding adNativeMediumContainer;

  @NonNull
  public final CardView btnEffect;

  /**
   * This ImageView is com.rey.material.widget.ImageView, not the android.widget one, so bind's
   * lookups for btnMyRecordings and btnSetting require that class.
   */
  @NonNull
  public final ImageView btnMyRecordings;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final CardView btnTextToSpeed;

  @NonNull
  public final CardView btnVoiceChange;

  @NonNull
  public final FrameLayout nativeAdMedium;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull MediumNativeAdsBinding adNativeMediumContainer, @NonNull CardView btnEffect,
      @NonNull ImageView btnMyRecordings, @NonNull LinearLayout btnRecord,
      @NonNull ImageView btnSetting, @NonNull CardView btnTextToSpeed,
      @NonNull CardView btnVoiceChange, @NonNull FrameLayout nativeAdMedium) {
    this.rootView = rootView;
    this.adNativeMediumContainer = adNativeMediumContainer;
    this.btnEffect = btnEffect;
    this.btnMyRecordings = btnMyRecordings;
    this.btnRecord = btnRecord;
    this.btnSetting = btnSetting;
    this.btnTextToSpeed = btnTextToSpeed;
    this.btnVoiceChange = btnVoiceChange;
    this.nativeAdMedium = nativeAdMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes
    // on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and addView below
    // does any attaching. Passing true with a null parent therefore throws NullPointerException at
    // that call.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.adNativeMediumContainer;
      // findChildViewById searches below rootView, and its generic result is cast to the receiving
      // variable's type, so a view with the right ID but the wrong class throws ClassCastException
      // rather than reaching the break. The container stays a plain View because
      // MediumNativeAdsBinding.bind checks it.
      View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMediumContainer == null) {
        break missingId;
      }
      MediumNativeAdsBinding binding_adNativeMediumContainer = MediumNativeAdsBinding.bind(adNativeMediumContainer);

      id = R.id.btn_effect;
      CardView btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btnMyRecordings;
      ImageView btnMyRecordings = ViewBindings.findChildViewById(rootView, id);
      if (btnMyRecordings == null) {
        break missingId;
      }

      id = R.id.btn_record;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_text_to_speed;
      CardView btnTextToSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnTextToSpeed == null) {
        break missingId;
      }

      id = R.id.btnVoiceChange;
      CardView btnVoiceChange = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceChange == null) {
        break missingId;
      }

      id = R.id.nativeAdMedium;
      FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedium == null) {
        break missingId;
      }

      // This cast runs only after every lookup has succeeded, and it throws ClassCastException
      // when the view given to bind is not a LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, binding_adNativeMediumContainer,
          btnEffect, btnMyRecordings, btnRecord, btnSetting, btnTextToSpeed, btnVoiceChange,
          nativeAdMedium);
    }
    // id still holds the last ID tried, which is the missing one. For btn_effect the message reads
    // "Missing required view with ID: com.dortazo.recorderapp:id/btn_effect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
