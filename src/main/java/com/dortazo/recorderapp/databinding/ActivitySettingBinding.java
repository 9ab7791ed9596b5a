/*
 * Holds typed references to the views of the activity_setting layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up fourteen required children by id in
 * a fixed order and builds the holder only when all of them exist; otherwise it throws with the
 * first missing id. The root here is a RelativeLayout, so getRoot and the cast in bind use that
 * type rather than LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

/**
 * Implements ViewBinding, so getRoot gives generic code access to the root view.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnChangeThemes;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnKeepOnScreen;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnPolicy;

  @NonNull
  public final LinearLayout btnSamplingRate;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView imgKeepScreen;

  @NonNull
  public final ImageView imgTheme;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as FrameLayout here, while the rlToolbar fields of the other bindings in this package
   * are RelativeLayout or LinearLayout. Code shared between screens cannot assume one type for it.
   */
  @NonNull
  public final FrameLayout rlToolbar;

  @NonNull
  public final TextView tvSamplingValue;

  @NonNull
  public final LinearLayout viewGuideBattery;

  /**
   * Private, so instances come only from bind, after every view argument has been checked for
   * null.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAbout, @NonNull LinearLayout btnChangeThemes,
      @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnKeepOnScreen,
      @NonNull LinearLayout btnLanguage, @NonNull LinearLayout btnPolicy,
      @NonNull LinearLayout btnSamplingRate, @NonNull LinearLayout btnShare,
      @NonNull ImageView imgKeepScreen, @NonNull ImageView imgTheme,
      @NonNull AppCompatImageView ivBack, @NonNull FrameLayout rlToolbar,
      @NonNull TextView tvSamplingValue, @NonNull LinearLayout viewGuideBattery) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnChangeThemes = btnChangeThemes;
    this.btnFeedback = btnFeedback;
    this.btnKeepOnScreen = btnKeepOnScreen;
    this.btnLanguage = btnLanguage;
    this.btnPolicy = btnPolicy;
    this.btnSamplingRate = btnSamplingRate;
    this.btnShare = btnShare;
    this.imgKeepScreen = imgKeepScreen;
    this.imgTheme = imgTheme;
    this.ivBack = ivBack;
    this.rlToolbar = rlToolbar;
    this.tvSamplingValue = tvSamplingValue;
    this.viewGuideBattery = viewGuideBattery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must place it itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so that the returned view is the layout's root and not parent.
   * parent only supplies layout params, and the root is added by hand when requested.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The block always ends in a return, so code after it runs only through a break. id then holds
    // the id that could not be found.
    missingId: {
      // The lookups run in this order, and the first failure stops the search. With btn_policy and
      // view_guide_battery both missing, only btn_policy is named in the exception.
      id = R.id.btn_about;
      LinearLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_change_themes;
      LinearLayout btnChangeThemes = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeThemes == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_keep_on_screen;
      LinearLayout btnKeepOnScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepOnScreen == null) {
        break missingId;
      }

      id = R.id.btn_language;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_policy;
      LinearLayout btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btnSamplingRate;
      LinearLayout btnSamplingRate = ViewBindings.findChildViewById(rootView, id);
      if (btnSamplingRate == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img_keep_screen;
      ImageView imgKeepScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgKeepScreen == null) {
        break missingId;
      }

      id = R.id.img_theme;
      ImageView imgTheme = ViewBindings.findChildViewById(rootView, id);
      if (imgTheme == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      FrameLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvSamplingValue;
      TextView tvSamplingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSamplingValue == null) {
        break missingId;
      }

      id = R.id.view_guide_battery;
      LinearLayout viewGuideBattery = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideBattery == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Binding a view of another type,
      // even one holding all these ids, throws a ClassCastException.
      return new ActivitySettingBinding((RelativeLayout) rootView, btnAbout, btnChangeThemes,
          btnFeedback, btnKeepOnScreen, btnLanguage, btnPolicy, btnSamplingRate, btnShare,
          imgKeepScreen, imgTheme, ivBack, rlToolbar, tvSamplingValue, viewGuideBattery);
    }
    // getResourceName gives the package:type/entry form of the id. A missing btnSamplingRate is
    // therefore reported with a name ending in id/btnSamplingRate instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
