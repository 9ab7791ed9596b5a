/*
 * Binds the first onboarding ads page, a LinearLayout root with an included native ad layout under
 * the ID ads_native_large. bind looks up that included root, wraps it with
 * FullNativeAdsBinding.bind, and stores the nested binding, so the ad views are reached through
 * adsNativeLarge.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class FragmentOnboardAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included ad layout, not the raw view; its getRoot returns the
   * included FrameLayout.
   */
  @NonNull
  public final FullNativeAdsBinding adsNativeLarge;

  private FragmentOnboardAdsBinding(@NonNull LinearLayout rootView,
      @NonNull FullNativeAdsBinding adsNativeLarge) {
    this.rootView = rootView;
    this.adsNativeLarge = adsNativeLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_native_large;
      View adsNativeLarge = ViewBindings.findChildViewById(rootView, id);
      if (adsNativeLarge == null) {
        break missingId;
      }
      // Lookup and nested bind run in that order: an absent ads_native_large is reported here,
      // while an absent inner view makes the nested bind throw with that inner view's ID instead.
      FullNativeAdsBinding binding_adsNativeLarge = FullNativeAdsBinding.bind(adsNativeLarge);

      return new FragmentOnboardAdsBinding((LinearLayout) rootView, binding_adsNativeLarge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
