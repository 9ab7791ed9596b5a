/*
 * Wraps the activity_main view tree: a LinearLayout root with thirteen required child views, among
 * them a ShimmerFrameLayout, an AudioRecordView and the app's own WaveView. None of its fields is
 * a nested binding, so every field is a view found directly by ID. inflate produces the tree and
 * hands it to bind. bind resolves each ID in the constructor's parameter order and stops with a
 * NullPointerException for the first one that is absent.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ShimmerFrameLayout adsContainerShimmer;

  @NonNull
  public final LinearLayout adsGroup;

  /**
   * The declared type is AppCompatImageView, so the btn_back view must be that class or a
   * subclass, while btn_record only needs to be an android.widget.ImageView.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final LinearLayout llDiscard;

  @NonNull
  public final LinearLayout llSave;

  /**
   * Because this field is typed LinearLayout, the rlToolbar view must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlToolbar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  /**
   * viewD is a plain View, so bind checks only that a view with the view_d ID exists, not its
   * class.
   */
  @NonNull
  public final View viewD;

  @NonNull
  public final AudioRecordView viewRecord;

  @NonNull
  public final WaveView waveView;

  /**
   * Arguments must match bind's call position by position. adsGroup, llDiscard, llSave and
   * rlToolbar are all LinearLayouts and tvTime and tvTip are both TextViews, so a swap among them
   * would still compile.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsContainer,
      @NonNull ShimmerFrameLayout adsContainerShimmer, @NonNull LinearLayout adsGroup,
      @NonNull AppCompatImageView btnBack, @NonNull ImageView btnRecord,
      @NonNull LinearLayout llDiscard, @NonNull LinearLayout llSave,
      @NonNull LinearLayout rlToolbar, @NonNull TextView tvTime, @NonNull TextView tvTip,
      @NonNull View viewD, @NonNull AudioRecordView viewRecord, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.adsContainerShimmer = adsContainerShimmer;
    this.adsGroup = adsGroup;
    this.btnBack = btnBack;
    this.btnRecord = btnRecord;
    this.llDiscard = llDiscard;
    this.llSave = llSave;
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are generated for the root, so its layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens only through addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // A break out of this labeled block skips the constructor call. id still holds the value
    // assigned just before the failed lookup.
    missingId: {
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

      id = R.id.btn_record;
      ImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.llDiscard;
      LinearLayout llDiscard = ViewBindings.findChildViewById(rootView, id);
      if (llDiscard == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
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
      // The custom widgets are not created here, because inflation already built them. The lookup
      // only retrieves them and casts them to AudioRecordView and WaveView.
      AudioRecordView viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed, and it throws
      // ClassCastException when the view passed to bind is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, adsContainer, adsContainerShimmer,
          adsGroup, btnBack, btnRecord, llDiscard, llSave, rlToolbar, tvTime, tvTip, viewD,
          viewRecord, waveView);
    }
    // id holds the first ID not found. An absent tv_tip gives "Missing required view with ID:
    // com.dortazo.recorderapp:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
