/*
 * Binds the views of the activity_on_board layout, including two nested ad bindings, a ViewPager2
 * and a DotsIndicator, into one object whose fields are final and non-null. Both inflate variants
 * go through bind, which checks each required id in turn and throws a NullPointerException naming
 * the first one absent. The root must be a LinearLayout.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.dortazo.recorderapp.R;

public final class ActivityOnBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object, not a View; the raw container found by id goes to
   * LargeNativeAdsBinding.bind, and only its result is kept.
   */
  @NonNull
  public final LargeNativeAdsBinding adNativeContainer1;

  /**
   * Bound through LargeNativeAds2Binding rather than LargeNativeAdsBinding, so this field and
   * adNativeContainer1 have different types.
   */
  @NonNull
  public final LargeNativeAds2Binding adNativeContainer3;

  @NonNull
  public final RelativeLayout adsGroup;

  @NonNull
  public final TextView btnNextOb;

  @NonNull
  public final TextView btnStartOb;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  /**
   * Refers to the same object as rootView, so main and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout nativeAdType1;

  @NonNull
  public final FrameLayout nativeAdType3;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes out of bind with all its references already checked for null.
   */
  private ActivityOnBoardBinding(@NonNull LinearLayout rootView,
      @NonNull LargeNativeAdsBinding adNativeContainer1,
      @NonNull LargeNativeAds2Binding adNativeContainer3, @NonNull RelativeLayout adsGroup,
      @NonNull TextView btnNextOb, @NonNull TextView btnStartOb, @NonNull DotsIndicator dotsIndicator,
      @NonNull LinearLayout linearLayoutBottom, @NonNull LinearLayout main,
      @NonNull FrameLayout nativeAdType1, @NonNull FrameLayout nativeAdType3,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adNativeContainer1 = adNativeContainer1;
    this.adNativeContainer3 = adNativeContainer3;
    this.adsGroup = adsGroup;
    this.btnNextOb = btnNextOb;
    this.btnStartOb = btnStartOb;
    this.dotsIndicator = dotsIndicator;
    this.linearLayoutBottom = linearLayoutBottom;
    this.main = main;
    this.nativeAdType1 = nativeAdType1;
    this.nativeAdType3 = nativeAdType3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root rather than the
    // parent; attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the one that failed
    // and the code after the block can name it in the message.
    missingId: {
      id = R.id.adNativeContainer1;
      View adNativeContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer1 == null) {
        break missingId;
      }
      LargeNativeAdsBinding binding_adNativeContainer1 = LargeNativeAdsBinding.bind(adNativeContainer1);

      id = R.id.adNativeContainer3;
      View adNativeContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer3 == null) {
        break missingId;
      }
      LargeNativeAds2Binding binding_adNativeContainer3 = LargeNativeAds2Binding.bind(adNativeContainer3);

      id = R.id.adsGroup;
      RelativeLayout adsGroup = ViewBindings.findChildViewById(rootView, id);
      if (adsGroup == null) {
        break missingId;
      }

      id = R.id.btn_next_ob;
      TextView btnNextOb = ViewBindings.findChildViewById(rootView, id);
      if (btnNextOb == null) {
        break missingId;
      }

      id = R.id.btn_start_ob;
      TextView btnStartOb = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOb == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.linear_layout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      // main needs no lookup or null check because it is the root itself; this cast throws
      // ClassCastException if the root is not a LinearLayout, before any of the lookups that
      // follow.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nativeAdType1;
      FrameLayout nativeAdType1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdType1 == null) {
        break missingId;
      }

      id = R.id.nativeAdType3;
      FrameLayout nativeAdType3 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdType3 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnBoardBinding((LinearLayout) rootView, binding_adNativeContainer1,
          binding_adNativeContainer3, adsGroup, btnNextOb, btnStartOb, dotsIndicator,
          linearLayoutBottom, main, nativeAdType1, nativeAdType3, viewPager);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; only
    // the first missing id in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
