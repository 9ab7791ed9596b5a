/*
 * Binds the collapsible_banner_ads layout to typed fields. inflate() creates the views, and bind()
 * finds three required children by id, throwing with the name of the first missing id. The root
 * must be a FrameLayout and doubles as bannerAd, so rootView and bannerAd hold the same object.
 */
package com.fenvano.baseads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvano.baseads.R;

public final class CollapsibleBannerAdsBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout shimmerViewContainer;

  @NonNull
  public final View viewD;

  public CollapsibleBannerAdsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adViewContainer, @NonNull FrameLayout bannerAd,
      @NonNull FrameLayout shimmerViewContainer, @NonNull View viewD) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bannerAd = bannerAd;
    this.shimmerViewContainer = shimmerViewContainer;
    this.viewD = viewD;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsibleBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps the parent only for layout params; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.collapsible_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsibleBannerAdsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // The lookup order is adViewContainer, shimmerViewContainer, view_d; the first null ends the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.adViewContainer;
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // Taken from the root rather than found by id; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout bannerAd = (FrameLayout) rootView;

      id = R.id.shimmerViewContainer;
      FrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.view_d;
      View viewD = ViewBindings.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      return new CollapsibleBannerAdsBinding((FrameLayout) rootView, adViewContainer, bannerAd,
          shimmerViewContainer, viewD);
    }
    // Names the missing view in the message; for example, a layout without view_d gives an
    // exception naming the view_d id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
