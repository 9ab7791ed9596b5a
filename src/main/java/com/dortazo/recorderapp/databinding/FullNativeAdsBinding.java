/*
 * Binds the full native ad layout, a FrameLayout root holding an ad view, text, icon and media
 * widgets, a shimmer container and a background image, and exposes them as final fields. Inflation
 * routes through bind, which looks up each child by ID in declaration order and throws a
 * NullPointerException naming the first one absent. The onboarding ads bindings also call this
 * bind on their included subtrees, which is how those layouts get typed access to these views.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dortazo.recorderapp.R;

public final class FullNativeAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  /**
   * Not a separate child: bind fills this field with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final FrameLayout adNativeContainer;

  @NonNull
  public final RelativeLayout adUnitContent;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView viewBg;

  private FullNativeAdsBinding(@NonNull FrameLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull FrameLayout adNativeContainer,
      @NonNull RelativeLayout adUnitContent, @NonNull NativeAdView nativeAdView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adNativeContainer = adNativeContainer;
    this.adUnitContent = adUnitContent;
    this.nativeAdView = nativeAdView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is the FrameLayout root; a given parent
    // only supplies layout params until the root is added below.
    View root = inflater.inflate(R.layout.full_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullNativeAdsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out before construction. With ad_body and view_bg both missing, the
    // message names ad_body because it is checked first.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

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

      // There is no lookup and no change to id here, because the container is the root itself. If
      // the root is not a FrameLayout, this cast throws ClassCastException before the remaining
      // lookups run.
      FrameLayout adNativeContainer = (FrameLayout) rootView;

      id = R.id.ad_unit_content;
      RelativeLayout adUnitContent = ViewBindings.findChildViewById(rootView, id);
      if (adUnitContent == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      // NativeAdView is the Google Mobile Ads container class; finding it by ID only stores the
      // reference, and no ad is loaded here.
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // ShimmerFrameLayout comes from the Facebook Shimmer library. The binding only holds the
      // reference; nothing here starts or stops the effect.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new FullNativeAdsBinding((FrameLayout) rootView, adAppIcon, adBody, adCallToAction,
          adHeadline, adMedia, adNativeContainer, adUnitContent, nativeAdView, shimmerViewContainer,
          viewBg);
    }
    // Reached only through a break; getResourceName turns the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
