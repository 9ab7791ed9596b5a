/*
 * Binds the layout shown after a voice change completes, exposing its buttons and text fields as
 * typed final fields. inflate loads R.layout.activity_voice_changed_successfully and passes the
 * root to bind. bind checks nine child IDs in order and uses the LinearLayout root as main. If a
 * child is absent, bind throws with that view's resource name, so no instance is ever built with a
 * missing view.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ActivityVoiceChangedSuccessfullyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView, unlike btnPlay and img. The view with ID btnHome must be that
   * type or a subclass, or bind fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatImageView btnHome;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final ImageView img;

  /**
   * The root view itself, set in bind by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvNewRecord;

  @NonNull
  public final TextView tvSave;

  private ActivityVoiceChangedSuccessfullyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnHome, @NonNull ImageView btnPlay,
      @NonNull AppCompatImageView btnShare, @NonNull ImageView img, @NonNull LinearLayout main,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvFileName,
      @NonNull TextView tvNewRecord, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.img = img;
    this.main = main;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvNewRecord = tvNewRecord;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChangedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChangedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice_changed_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChangedSuccessfullyBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.btnHome;
      AppCompatImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      // The ID is btn_play while the field is btnPlay; the field name is a camel-case form of the
      // ID, so the error message shows btn_play.
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast to LinearLayout
      // here. A root of another type throws ClassCastException at this point.
      LinearLayout main = (LinearLayout) rootView;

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

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main, so both fields hold one
      // object.
      return new ActivityVoiceChangedSuccessfullyBinding((LinearLayout) rootView, btnHome, btnPlay,
          btnShare, img, main, tvDate, tvDuration, tvFileName, tvNewRecord, tvSave);
    }
    // id keeps the value set just before the lookup that failed, so the message names the first
    // missing view in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
