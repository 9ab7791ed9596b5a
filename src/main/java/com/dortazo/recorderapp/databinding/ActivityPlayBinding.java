/*
 * Holds typed references to the views of the activity_play layout, so callers can reach each one
 * without repeating id lookups. Both inflate overloads turn the layout into a view tree and pass
 * its root to bind. bind looks up eighteen required children by id in a fixed order and builds the
 * holder only when every one of them is found. All fields are final and set once by the private
 * constructor, so one holder always refers to a single view tree, whose top is returned by
 * getRoot.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dortazo.recorderapp.R;
import com.dortazo.recorderapp.ui.view.formwave.SimpleWaveformView;
import com.dortazo.recorderapp.ui.view.waveview.SimpleWavePlayView;

/**
 * Implements ViewBinding so that generic code can ask any binding for its root view through
 * getRoot, without knowing the concrete layout.
 */
public final class ActivityPlayBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It stays private and is exposed only through getRoot, whose return
   * type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ViewStub has no content of its own until it is inflated, and inflating it replaces the stub
   * in its parent. After that, this reference no longer points at a view that is shown.
   */
  @NonNull
  public final ViewStub bottomAdsHolder;

  @NonNull
  public final SimpleWaveformView itemWaveform;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RelativeLayout ivLoop;

  @NonNull
  public final ImageView ivLoop1;

  @NonNull
  public final RelativeLayout ivNext5;

  @NonNull
  public final AppCompatImageView ivNextScreen;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final RelativeLayout ivPre;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout vEdit;

  @NonNull
  public final SimpleWavePlayView waveView;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling this constructor.
   */
  private ActivityPlayBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub bottomAdsHolder, @NonNull SimpleWaveformView itemWaveform,
      @NonNull AppCompatImageView ivBack, @NonNull RelativeLayout ivLoop, @NonNull ImageView ivLoop1,
      @NonNull RelativeLayout ivNext5, @NonNull AppCompatImageView ivNextScreen,
      @NonNull ImageView ivPlayAudio, @NonNull RelativeLayout ivPre,
      @NonNull LottieAnimationView progress, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView tvDuration, @NonNull TextView tvFileName, @NonNull TextView tvProgress,
      @NonNull TextView tvSpeed, @NonNull TextView tvTime, @NonNull RelativeLayout vEdit,
      @NonNull SimpleWavePlayView waveView) {
    this.rootView = rootView;
    this.bottomAdsHolder = bottomAdsHolder;
    this.itemWaveform = itemWaveform;
    this.ivBack = ivBack;
    this.ivLoop = ivLoop;
    this.ivLoop1 = ivLoop1;
    this.ivNext5 = ivNext5;
    this.ivNextScreen = ivNextScreen;
    this.ivPlayAudio = ivPlayAudio;
    this.ivPre = ivPre;
    this.progress = progress;
    this.rlToolbar = rlToolbar;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvProgress = tvProgress;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.vEdit = vEdit;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must place it in a window or view itself.
   */
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater, so parent only supplies layout params. The root is then
   * added by hand when asked. With true, LayoutInflater would return parent instead of the
   * layout's root, and bind would search and cast the wrong view.
   */
  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break. At
    // that point id holds the id of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so only the first missing view is reported. If both
      // tvSpeed and waveView were absent, the error would name tvSpeed.
      id = R.id.bottom_ads_holder;
      ViewStub bottomAdsHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdsHolder == null) {
        break missingId;
      }

      id = R.id.item_waveform;
      SimpleWaveformView itemWaveform = ViewBindings.findChildViewById(rootView, id);
      if (itemWaveform == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLoop;
      RelativeLayout ivLoop = ViewBindings.findChildViewById(rootView, id);
      if (ivLoop == null) {
        break missingId;
      }

      id = R.id.ivLoop1;
      ImageView ivLoop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLoop1 == null) {
        break missingId;
      }

      id = R.id.ivNext5;
      RelativeLayout ivNext5 = ViewBindings.findChildViewById(rootView, id);
      if (ivNext5 == null) {
        break missingId;
      }

      id = R.id.ivNextScreen;
      AppCompatImageView ivNextScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivNextScreen == null) {
        break missingId;
      }

      id = R.id.ivPlayAudio;
      ImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.ivPre;
      RelativeLayout ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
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

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vEdit;
      RelativeLayout vEdit = ViewBindings.findChildViewById(rootView, id);
      if (vEdit == null) {
        break missingId;
      }

      id = R.id.waveView;
      SimpleWavePlayView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Passing any other view that happens
      // to contain these ids fails here with a ClassCastException.
      return new ActivityPlayBinding((LinearLayout) rootView, bottomAdsHolder, itemWaveform,
          ivBack, ivLoop, ivLoop1, ivNext5, ivNextScreen, ivPlayAudio, ivPre, progress, rlToolbar,
          tvDuration, tvFileName, tvProgress, tvSpeed, tvTime, vEdit, waveView);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing
    // item_waveform is therefore reported with a name ending in id/item_waveform, rather than with
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
