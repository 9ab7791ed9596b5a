/*
 * Binds the voice-change input screen's layout into typed fields, including a nested
 * MediumNativeAdsBinding for the included ad container. inflate loads
 * R.layout.activity_voice_change_input and passes the root to bind. bind resolves each child by ID
 * in a fixed order, wraps the ad container in its own binding, and reuses the LinearLayout root as
 * main. A missing view stops bind with an exception naming that ID, so a constructed instance has
 * all twelve public fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dortazo.recorderapp.R;

public final class ActivityVoiceChangeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object built from the view with ID adNativeMediumContainer, not that view itself.
   */
  @NonNull
  public final MediumNativeAdsBinding adNativeMediumContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final TextView btnSpeak;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout headerTitle;

  @NonNull
  public final TextInputEditText inputTextVoice;

  /**
   * Refers to the same LinearLayout as rootView, so getRoot and main return one object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout nativeAdMedium;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final LinearLayout viewSupportEnglish;

  /**
   * Called only from bind after every required lookup has returned a non-null view.
   */
  private ActivityVoiceChangeInputBinding(@NonNull LinearLayout rootView,
      @NonNull MediumNativeAdsBinding adNativeMediumContainer, @NonNull ImageView btnBack,
      @NonNull TextView btnContinue, @NonNull ImageView btnReset, @NonNull TextView btnSpeak,
      @NonNull LinearLayout content, @NonNull RelativeLayout headerTitle,
      @NonNull TextInputEditText inputTextVoice, @NonNull LinearLayout main,
      @NonNull FrameLayout nativeAdMedium, @NonNull TextView tvCharCount,
      @NonNull LinearLayout viewSupportEnglish) {
    this.rootView = rootView;
    this.adNativeMediumContainer = adNativeMediumContainer;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.btnReset = btnReset;
    this.btnSpeak = btnSpeak;
    this.content = content;
    this.headerTitle = headerTitle;
    this.inputTextVoice = inputTextVoice;
    this.main = main;
    this.nativeAdMedium = nativeAdMedium;
    this.tvCharCount = tvCharCount;
    this.viewSupportEnglish = viewSupportEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChangeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChangeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. Attaching
    // happens separately through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_voice_change_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChangeInputBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.adNativeMediumContainer;
      // Looked up as a plain View because only MediumNativeAdsBinding.bind needs it, and that call
      // receives a View.
      View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMediumContainer == null) {
        break missingId;
      }
      // Runs as soon as the container is found, before the remaining lookups. Any exception this
      // call throws leaves bind directly instead of going through the missingId path below.
      MediumNativeAdsBinding binding_adNativeMediumContainer = MediumNativeAdsBinding.bind(adNativeMediumContainer);

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSpeak;
      TextView btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header_title;
      RelativeLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.inputTextVoice;
      TextInputEditText inputTextVoice = ViewBindings.findChildViewById(rootView, id);
      if (inputTextVoice == null) {
        break missingId;
      }

      // The root is main itself. findChildViewById looks only below the root, so main is taken by
      // a cast with no lookup or null check.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nativeAdMedium;
      FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedium == null) {
        break missingId;
      }

      id = R.id.tvCharCount;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.view_support_english;
      LinearLayout viewSupportEnglish = ViewBindings.findChildViewById(rootView, id);
      if (viewSupportEnglish == null) {
        break missingId;
      }

      return new ActivityVoiceChangeInputBinding((LinearLayout) rootView,
          binding_adNativeMediumContainer, btnBack, btnContinue, btnReset, btnSpeak, content,
          headerTitle, inputTextVoice, main, nativeAdMedium, tvCharCount, viewSupportEnglish);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null. For
    // example, a layout that has every earlier view but lacks btnReset reports btnReset, even if
    // later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
