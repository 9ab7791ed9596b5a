/*
 * Holds typed references to the views of the activity_record_effect layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves thirteen required children by id in
 * a fixed order and throws on the first one it cannot find, so a holder is never built with views
 * missing. The final fields are set once by the private constructor, and getRoot returns the
 * LinearLayout that bind received.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.visualizer.amplitude.AudioRecordView;
import com.dortazo.recorderapp.R;
import com.dortazo.recorderapp.ui.view.waveview.WaveView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot.
 */
public final class ActivityRecordEffectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ShimmerFrameLayout adsContainerShimmer;

  @NonNull
  public final LinearLayout adsGroup;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout btnReRecord;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final LinearLayout rlToolbar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed only as View, so callers can use View methods on it and nothing more without a cast.
   */
  @NonNull
  public final View viewD;

  @NonNull
  public final AudioRecordView viewRecord;

  @NonNull
  public final WaveView waveView;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already passed
   * its null check there.
   */
  private ActivityRecordEffectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adsContainer, @NonNull ShimmerFrameLayout adsContainerShimmer,
      @NonNull LinearLayout adsGroup, @NonNull AppCompatImageView btnBack,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout btnReRecord, @NonNull ImageView btnRecord,
      @NonNull LinearLayout rlToolbar, @NonNull TextView tvTime, @NonNull TextView tvTip,
      @NonNull View viewD, @NonNull AudioRecordView viewRecord, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.adsContainerShimmer = adsContainerShimmer;
    this.adsGroup = adsGroup;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnReRecord = btnReRecord;
    this.btnRecord = btnRecord;
    this.rlToolbar = rlToolbar;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.viewD = viewD;
    this.viewRecord = viewRecord;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout params and the
   * returned view is the layout's own root, which bind needs. The root is added to parent
   * afterwards only when attachToParent is true.
   */
  @NonNull
  public static ActivityRecordEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_effect, parent, false);
    // When attachToParent is true, parent must not be null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordEffectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Control gets past this block only by a break, because the block ends in a return. id then
    // names the lookup that failed.
    missingId: {
      // The order of the lookups fixes which id is reported. If adsGroup and viewRecord were both
      // absent, only adsGroup would appear in the message.
      id = R.id.adsContainer;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.adsContainerShimmer;
      ShimmerFrameLayout adsContainerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainerShimmer == null) {
        break missingId;
      }

      id = R.id.adsGroup;
      LinearLayout adsGroup = ViewBindings.findChildViewById(rootView, id);
      if (adsGroup == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_re_record;
      LinearLayout btnReRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnReRecord == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      LinearLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_d;
      View viewD = ViewBindings.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      id = R.id.viewRecord;
      AudioRecordView viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityRecordEffectBinding((LinearLayout) rootView, adsContainer,
          adsContainerShimmer, adsGroup, btnBack, btnNext, btnReRecord, btnRecord, rlToolbar, tvTime,
          tvTip, viewD, viewRecord, waveView);
    }
    // The numeric id is turned into its package:type/entry name, so a missing tv_tip is reported
    // with a name ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
