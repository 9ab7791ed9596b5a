/*
 * Wraps the views of the activity_my_recording layout so callers get typed references instead of
 * repeated id lookups. Both inflate variants build the view tree and pass its root to bind. bind
 * finds each required descendant by id in a fixed order and fails with a NullPointerException
 * naming the first id it cannot find. A successful bind hands every found view to the private
 * constructor, so a returned instance never holds a null field and its references never change.
 * The root itself must be a LinearLayout, since bind casts it.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityMyRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the included ad layout's own binding object rather than its raw container view, so the
   * views inside that layout are reached through this field.
   */
  @NonNull
  public final MediumNoMediaNativeAdsBinding adNativeMediumContainer;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final FrameLayout frameSearch;

  @NonNull
  public final ImageView imgDrop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final FrameLayout nativeAdMedium;

  @NonNull
  public final RecyclerView rlAudio;

  @NonNull
  public final RelativeLayout rlNotSearch;

  @NonNull
  public final LinearLayout rlToolbar;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final LinearLayout viewGuide;

  @NonNull
  public final LinearLayout viewTag;

  /**
   * Only stores references; every null check has already happened in bind before this runs, so the
   * non-null annotations hold by construction.
   */
  private ActivityMyRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull MediumNoMediaNativeAdsBinding adNativeMediumContainer,
      @NonNull EditText edtSearch, @NonNull FrameLayout frameSearch, @NonNull ImageView imgDrop,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivCheck,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSort,
      @NonNull FrameLayout nativeAdMedium, @NonNull RecyclerView rlAudio,
      @NonNull RelativeLayout rlNotSearch, @NonNull LinearLayout rlToolbar,
      @NonNull LinearLayout selectAll, @NonNull TextView tvTag, @NonNull LinearLayout viewDelete,
      @NonNull LinearLayout viewEmpty, @NonNull LinearLayout viewGuide,
      @NonNull LinearLayout viewTag) {
    this.rootView = rootView;
    this.adNativeMediumContainer = adNativeMediumContainer;
    this.edtSearch = edtSearch;
    this.frameSearch = frameSearch;
    this.imgDrop = imgDrop;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.nativeAdMedium = nativeAdMedium;
    this.rlAudio = rlAudio;
    this.rlNotSearch = rlNotSearch;
    this.rlToolbar = rlToolbar;
    this.selectAll = selectAll;
    this.tvTag = tvTag;
    this.viewDelete = viewDelete;
    this.viewEmpty = viewEmpty;
    this.viewGuide = viewGuide;
    this.viewTag = viewTag;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, which is safe to promise because
   * bind casts the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout width and height attributes have no parent
   * LayoutParams to be resolved against.
   */
  @NonNull
  public static ActivityMyRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so the returned view is the layout's
    // own root rather than the parent; bind needs that root to find the children and to cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_my_recording, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecordingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the same error path with id still holding the
    // id just searched; for example, if edtSearch is absent, id equals R.id.edtSearch at the break
    // and the message names that id.
    missingId: {
      // Assigning id before each lookup keeps the error message accurate; assigning it after the
      // lookup would report the previous id instead.
      id = R.id.adNativeMediumContainer;
      View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMediumContainer == null) {
        break missingId;
      }
      // The found container is passed on to the included layout's binding, and only that binding
      // object is kept from here on, not the container view.
      MediumNoMediaNativeAdsBinding binding_adNativeMediumContainer = MediumNoMediaNativeAdsBinding.bind(adNativeMediumContainer);

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.frameSearch;
      FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameSearch == null) {
        break missingId;
      }

      id = R.id.img_drop;
      ImageView imgDrop = ViewBindings.findChildViewById(rootView, id);
      if (imgDrop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.nativeAdMedium;
      FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedium == null) {
        break missingId;
      }

      id = R.id.rlAudio;
      RecyclerView rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.rlNotSearch;
      RelativeLayout rlNotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlNotSearch == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      LinearLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.select_all;
      LinearLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_delete;
      LinearLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_guide;
      LinearLayout viewGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide == null) {
        break missingId;
      }

      id = R.id.view_tag;
      LinearLayout viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The cast comes last, so it runs only after every lookup has succeeded; a root that is not
      // a LinearLayout then fails with a ClassCastException rather than the missing-id message.
      return new ActivityMyRecordingBinding((LinearLayout) rootView, binding_adNativeMediumContainer,
          edtSearch, frameSearch, imgDrop, ivBack, ivCheck, ivClear, ivDelete, ivSearch, ivSort,
          nativeAdMedium, rlAudio, rlNotSearch, rlToolbar, selectAll, tvTag, viewDelete, viewEmpty,
          viewGuide, viewTag);
    }
    // Reached only through a break. getResourceName turns the int into a readable name such as
    // com.dortazo.recorderapp:id/edtSearch for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, because later ids are never checked;
    // a layout missing several views surfaces them one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
