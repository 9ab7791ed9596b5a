/*
 * Binds the voice changer list screen: a back button, a RecyclerView, a native ad frame and a
 * nested MediumNativeAdsBinding. inflate loads R.layout.activity_voice_changer and passes it to
 * bind. bind looks up each child by ID, binds the ad container's own layout, and reuses the
 * LinearLayout root as main. If any lookup returns null, bind throws with that view's resource
 * name.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ActivityVoiceChangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object made from the view with ID adNativeMediumContainer, not that view itself.
   */
  @NonNull
  public final MediumNativeAdsBinding adNativeMediumContainer;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout nativeAdMedium;

  @NonNull
  public final RecyclerView rvVoiceChanger;

  private ActivityVoiceChangerBinding(@NonNull LinearLayout rootView,
      @NonNull MediumNativeAdsBinding adNativeMediumContainer, @NonNull AppCompatImageView btnBack,
      @NonNull LinearLayout main, @NonNull FrameLayout nativeAdMedium,
      @NonNull RecyclerView rvVoiceChanger) {
    this.rootView = rootView;
    this.adNativeMediumContainer = adNativeMediumContainer;
    this.btnBack = btnBack;
    this.main = main;
    this.nativeAdMedium = nativeAdMedium;
    this.rvVoiceChanger = rvVoiceChanger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; addView attaches it afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChangerBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.adNativeMediumContainer;
      // Kept as a plain View because it is only handed to MediumNativeAdsBinding.bind.
      View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMediumContainer == null) {
        break missingId;
      }
      // The nested binding is created before btnBack is checked. An exception thrown from it
      // leaves bind directly, not through the error below.
      MediumNativeAdsBinding binding_adNativeMediumContainer = MediumNativeAdsBinding.bind(adNativeMediumContainer);

      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root is main, taken by a cast because findChildViewById searches only descendants.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nativeAdMedium;
      FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedium == null) {
        break missingId;
      }

      id = R.id.rvVoiceChanger;
      RecyclerView rvVoiceChanger = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceChanger == null) {
        break missingId;
      }

      return new ActivityVoiceChangerBinding((LinearLayout) rootView,
          binding_adNativeMediumContainer, btnBack, main, nativeAdMedium, rvVoiceChanger);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
