/*
 * Gives typed access to the views of large_native_ads_success after checking that each one exists.
 * inflate builds the layout and delegates to bind, which is the only place the private constructor
 * runs. bind finds seven views under the root in a fixed order, reuses the root as the container,
 * and stops at the first missing id with a NullPointerException. Because of that check, every
 * public field of a returned binding is non-null.
 */
package com.dortazo.recorderapp.databinding;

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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dortazo.recorderapp.R;

/**
 * Binding for large_native_ads_success, the native ad of the success screens. The root is also
 * exposed as adNativeContainer, the view NativeAdUnit.showAd looks into.
 */
public final class LargeNativeAdsSuccessBinding implements ViewBinding {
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

  @NonNull
  public final FrameLayout adNativeContainer;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Only bind calls this, after all of its lookups succeed.
   */
  private LargeNativeAdsSuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull FrameLayout adNativeContainer,
      @NonNull NativeAdView nativeAdView, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adNativeContainer = adNativeContainer;
    this.nativeAdView = nativeAdView;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view bind was given, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static LargeNativeAdsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeNativeAdsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.large_native_ads_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeNativeAdsSuccessBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the missing view.
    int id;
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
      // Found by id anywhere below the root. A layout with no ad_media view stops the bind here.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout, before any
      // later lookup runs.
      FrameLayout adNativeContainer = (FrameLayout) rootView;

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

      return new LargeNativeAdsSuccessBinding((FrameLayout) rootView, adAppIcon, adBody,
        adCallToAction, adHeadline, adMedia, adNativeContainer, nativeAdView, shimmerViewContainer);
    }
    // getResourceName turns the numeric id into its full name, so the message reads like "Missing
    // required view with ID: <package>:id/shimmer_view_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
