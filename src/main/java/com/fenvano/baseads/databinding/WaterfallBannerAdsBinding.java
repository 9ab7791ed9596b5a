/*
 * Binds the waterfall_banner_ads layout, whose root is a FrameLayout, to typed fields for its two
 * child views. inflate builds the view tree and always hands it to bind. bind looks up each
 * required child by ID and throws at once, naming the missing ID, so a layout that lacks a view
 * fails on first use and not later. Callers place getRoot in their hierarchy and fill
 * adViewContainer.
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

/**
 * Holds the views of waterfall_banner_ads: the shimmer placeholder and the banner's container.
 */
public final class WaterfallBannerAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final FrameLayout shimmerViewContainer;

  private WaterfallBannerAdsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adViewContainer, @NonNull FrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterfallBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterfallBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that parent's layout params still apply, then
    // added by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.waterfall_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterfallBannerAdsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing child breaks out with id still holding the lookup that failed, so
    // the exception below names that view.
    missingId: {
      id = R.id.adViewContainer;
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      FrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new WaterfallBannerAdsBinding((FrameLayout) rootView, adViewContainer,
          shimmerViewContainer);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
