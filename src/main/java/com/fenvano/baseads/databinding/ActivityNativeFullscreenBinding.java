/*
 * Holds typed references to the views of the activity_native_fullscreen layout. inflate() builds
 * the view tree and hands its root to bind(), which looks up each required child by id in a fixed
 * order. bind() then either builds the binding or throws, naming the first id it could not find.
 * The root must be a FrameLayout, and it is stored both as rootView and as adNativeContainer, so
 * those two fields hold the same object.
 */
package com.fenvano.baseads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvano.baseads.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ActivityNativeFullscreenBinding implements ViewBinding {
  /**
   * Same object as adNativeContainer, since bind() passes the cast root for both.
   */
  public final FrameLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final FrameLayout adNativeContainer;

  @NonNull
  public final ImageView bgBlur;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  public ActivityNativeFullscreenBinding(@NonNull FrameLayout rootView, @NonNull TextView adBody,
      @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull FrameLayout adNativeContainer,
      @NonNull ImageView bgBlur, @NonNull View guideline, @NonNull ImageView imageClose,
      @NonNull NativeAdView nativeAdView, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adNativeContainer = adNativeContainer;
    this.bgBlur = bgBlur;
    this.guideline = guideline;
    this.imageClose = imageClose;
    this.nativeAdView = nativeAdView;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent to build its layout
   * params from.
   */
  @NonNull
  public static ActivityNativeFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // next step, so false is passed here even when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_native_fullscreen, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeFullscreenBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // The lookups run in the order below and stop at the first null, so only one missing id is
    // reported. For example, if both ad_headline and imageClose are absent, id still holds
    // R.id.ad_headline when the block exits.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the native ad container, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout adNativeContainer = (FrameLayout) rootView;

      id = R.id.bgBlur;
      ImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityNativeFullscreenBinding((FrameLayout) rootView, adBody, adCallToAction,
          adHeadline, adMedia, adNativeContainer, bgBlur, guideline, imageClose, nativeAdView,
          shimmerViewContainer);
    }
    // id holds the last id assigned before the break, which is the missing one; getResourceName
    // turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
