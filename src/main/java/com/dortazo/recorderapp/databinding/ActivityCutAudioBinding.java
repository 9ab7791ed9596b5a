/*
 * Binds the activity_cut_audio layout to typed references for thirty view fields and one nested ad
 * binding: trim and step buttons, a waveform and a wave view, time labels, progress indicators,
 * and ad and toolbar containers. inflate inflates the layout and then calls bind, and bind can
 * also be given a root inflated elsewhere. bind finds each view in a fixed order and stops at the
 * first one that is absent. Only bind calls the private constructor, so a live instance always
 * holds every view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.dortazo.recorderapp.R;
import com.dortazo.recorderapp.ui.view.formwave.SimpleWaveformView;
import com.dortazo.recorderapp.ui.view.waveview.SimpleWaveView;

public final class ActivityCutAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnMinusEnd;

  @NonNull
  public final AppCompatImageView btnMinusStart;

  @NonNull
  public final AppCompatImageView btnPlusEnd;

  @NonNull
  public final AppCompatImageView btnPlusStart;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final RelativeLayout containerAdsNative;

  @NonNull
  public final SimpleWaveformView itemWaveform;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final ImageView ivSelect1;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final LinearLayout llTabar;

  /**
   * Unlike the other fields, this is a nested binding wrapping the included layout, so its inner
   * views are reached through it rather than through a plain View.
   */
  @NonNull
  public final ShortNativeAdsBinding nativeRefLayout;

  @NonNull
  public final RoundedProgressBar processLoading;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvContentCut;

  @NonNull
  public final TextView tvContentTrim;

  @NonNull
  public final FrameLayout tvCut;

  @NonNull
  public final FrameLayout tvCutMiddle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final RelativeLayout vEdit;

  @NonNull
  public final FrameLayout viewProcess;

  @NonNull
  public final SimpleWaveView waveView;

  /**
   * Only bind calls this, after every lookup has returned non-null. The argument order must match
   * the call at the end of bind exactly, because many neighbouring parameters share a type and a
   * swap would still compile.
   */
  private ActivityCutAudioBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnMinusEnd, @NonNull AppCompatImageView btnMinusStart,
      @NonNull AppCompatImageView btnPlusEnd, @NonNull AppCompatImageView btnPlusStart,
      @NonNull AppCompatImageView btnSave, @NonNull RelativeLayout containerAdsNative,
      @NonNull SimpleWaveformView itemWaveform, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivPlayAudio, @NonNull ImageView ivSelect1, @NonNull ImageView ivSelect2,
      @NonNull LinearLayout llTabar, @NonNull ShortNativeAdsBinding nativeRefLayout,
      @NonNull RoundedProgressBar processLoading, @NonNull LottieAnimationView progress,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvContentCut,
      @NonNull TextView tvContentTrim, @NonNull FrameLayout tvCut, @NonNull FrameLayout tvCutMiddle,
      @NonNull TextView tvDuration, @NonNull TextView tvEndTime, @NonNull TextView tvProgress,
      @NonNull TextView tvStartTime, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalTime, @NonNull RelativeLayout vEdit, @NonNull FrameLayout viewProcess,
      @NonNull SimpleWaveView waveView) {
    this.rootView = rootView;
    this.btnMinusEnd = btnMinusEnd;
    this.btnMinusStart = btnMinusStart;
    this.btnPlusEnd = btnPlusEnd;
    this.btnPlusStart = btnPlusStart;
    this.btnSave = btnSave;
    this.containerAdsNative = containerAdsNative;
    this.itemWaveform = itemWaveform;
    this.ivBack = ivBack;
    this.ivPlayAudio = ivPlayAudio;
    this.ivSelect1 = ivSelect1;
    this.ivSelect2 = ivSelect2;
    this.llTabar = llTabar;
    this.nativeRefLayout = nativeRefLayout;
    this.processLoading = processLoading;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvContentCut = tvContentCut;
    this.tvContentTrim = tvContentTrim;
    this.tvCut = tvCut;
    this.tvCutMiddle = tvCutMiddle;
    this.tvDuration = tvDuration;
    this.tvEndTime = tvEndTime;
    this.tvProgress = tvProgress;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.vEdit = vEdit;
    this.viewProcess = viewProcess;
    this.waveView = waveView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the layout class without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes are not turned into
    // LayoutParams until the view is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be built; attaching happens by hand below, so
    // the return value stays the inflated root. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_cut_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutAudioBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: store the ID, search the descendants of rootView, and
    // break out of this block on null. After a break, id still holds the ID that failed, so only
    // the first absent view in this order is reported, even when several are missing.
    missingId: {
      id = R.id.btn_minus_end;
      AppCompatImageView btnMinusEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusEnd == null) {
        break missingId;
      }

      id = R.id.btn_minus_start;
      AppCompatImageView btnMinusStart = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusStart == null) {
        break missingId;
      }

      id = R.id.btn_plus_end;
      AppCompatImageView btnPlusEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusEnd == null) {
        break missingId;
      }

      id = R.id.btn_plus_start;
      AppCompatImageView btnPlusStart = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusStart == null) {
        break missingId;
      }

      // Resource names here mix styles (btn_minus_end, btnSave, item_waveform), but every field
      // name is camel case. To find the view behind a field, use the ID on its lookup line rather
      // than the field name.
      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.containerAdsNative;
      RelativeLayout containerAdsNative = ViewBindings.findChildViewById(rootView, id);
      if (containerAdsNative == null) {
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

      id = R.id.ivPlayAudio;
      ImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.ivSelect1;
      ImageView ivSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect1 == null) {
        break missingId;
      }

      id = R.id.ivSelect2;
      ImageView ivSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.llTabar;
      LinearLayout llTabar = ViewBindings.findChildViewById(rootView, id);
      if (llTabar == null) {
        break missingId;
      }

      id = R.id.nativeRefLayout;
      // The included layout is looked up as a plain View, because its concrete class is set by the
      // included layout's root.
      View nativeRefLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeRefLayout == null) {
        break missingId;
      }
      // The included view is handed to the nested binding's bind, which finds that layout's own
      // children inside this subtree.
      ShortNativeAdsBinding binding_nativeRefLayout = ShortNativeAdsBinding.bind(nativeRefLayout);

      id = R.id.processLoading;
      RoundedProgressBar processLoading = ViewBindings.findChildViewById(rootView, id);
      if (processLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContentCut;
      TextView tvContentCut = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCut == null) {
        break missingId;
      }

      id = R.id.tvContentTrim;
      TextView tvContentTrim = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTrim == null) {
        break missingId;
      }

      id = R.id.tvCut;
      FrameLayout tvCut = ViewBindings.findChildViewById(rootView, id);
      if (tvCut == null) {
        break missingId;
      }

      id = R.id.tvCutMiddle;
      FrameLayout tvCutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvCutMiddle == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // This ID uses an underscore (tv_progress) while its neighbours are camel case, so renaming
      // either the field or the resource means changing this line.
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.vEdit;
      RelativeLayout vEdit = ViewBindings.findChildViewById(rootView, id);
      if (vEdit == null) {
        break missingId;
      }

      id = R.id.viewProcess;
      FrameLayout viewProcess = ViewBindings.findChildViewById(rootView, id);
      if (viewProcess == null) {
        break missingId;
      }

      id = R.id.waveView;
      SimpleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the field type; a
      // different root type throws ClassCastException. The argument list mirrors the constructor's
      // parameter order one for one.
      return new ActivityCutAudioBinding((LinearLayout) rootView, btnMinusEnd, btnMinusStart,
          btnPlusEnd, btnPlusStart, btnSave, containerAdsNative, itemWaveform, ivBack, ivPlayAudio,
          ivSelect1, ivSelect2, llTabar, binding_nativeRefLayout, processLoading, progress, toolbar,
          tvContentCut, tvContentTrim, tvCut, tvCutMiddle, tvDuration, tvEndTime, tvProgress,
          tvStartTime, tvTime, tvTitle, tvTotalTime, vEdit, viewProcess, waveView);
    }
    // getResourceName turns the stored numeric ID into a package:type/entry string, so the
    // exception names the missing view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
