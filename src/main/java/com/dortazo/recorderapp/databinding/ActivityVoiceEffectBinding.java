/*
 * Holds typed references to the twelve child views of R.layout.activity_voice_effect, plus its
 * root. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * required id in a fixed order and either returns a filled binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortazo.recorderapp.R;

/**
 * Typed views of R.layout.activity_voice_effect, a RelativeLayout root so that view_loading can
 * cover the whole screen. Instances come only from bind(), so no field is ever null.
 */
public final class ActivityVoiceEffectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field matches one lookup in bind. A field added here must also go through the
   * constructor and be looked up in bind, and its id must exist in the layout, or every bind call
   * throws.
   */
  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ShimmerFrameLayout adsContainerShimmer;

  @NonNull
  public final LinearLayout adsGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView recycleEffect;

  @NonNull
  public final SeekBar seekbarSound;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final RelativeLayout viewLoading;

  /**
   * Private, so bind is the only path that creates an instance; the views are stored exactly as
   * passed.
   */
  private ActivityVoiceEffectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsContainer, @NonNull ShimmerFrameLayout adsContainerShimmer,
      @NonNull LinearLayout adsGroup, @NonNull ImageView btnBack, @NonNull ImageView btnPlay,
      @NonNull TextView btnSave, @NonNull RecyclerView recycleEffect, @NonNull SeekBar seekbarSound,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvFileName,
      @NonNull RelativeLayout viewLoading) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.adsContainerShimmer = adsContainerShimmer;
    this.adsGroup = adsGroup;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.recycleEffect = recycleEffect;
    this.seekbarSound = seekbarSound;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from its layout_width and layout_height
   * attributes until the caller adds it to a parent.
   */
  @NonNull
  public static ActivityVoiceEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams for the root. Attaching
    // is done separately so that inflate returns the layout's own root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_voice_effect, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceEffectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // missing view. Lookups run in declaration order, and only the first missing one is reported.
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
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.recycle_effect;
      RecyclerView recycleEffect = ViewBindings.findChildViewById(rootView, id);
      if (recycleEffect == null) {
        break missingId;
      }

      id = R.id.seekbar_sound;
      SeekBar seekbarSound = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSound == null) {
        break missingId;
      }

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

      id = R.id.view_loading;
      RelativeLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type fails
      // here with ClassCastException rather than the missing-id error.
      return new ActivityVoiceEffectBinding((RelativeLayout) rootView, adsContainer,
        adsContainerShimmer, adsGroup, btnBack, btnPlay, btnSave, recycleEffect, seekbarSound,
        tvDate, tvDuration, tvFileName, viewLoading);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if every
    // view up to seekbar_sound is present but tvDate is not, the message ends in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
