/*
 * Gives typed access to the views of the activity_language layout: a LinearLayout root, four ad
 * containers each wrapped in a nested binding, and the plain views around them. inflate creates
 * the tree and delegates to bind. bind looks up the children in the order the constructor takes
 * them and fails fast with a NullPointerException that names the first absent ID. Each nested
 * binding is built as soon as its container is found, before the remaining lookups run, so a later
 * missing view discards those bindings along with everything else.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

/**
 * All twenty-one public fields are final and non-null once bind returns, while the root stays
 * private and is reached through getRoot.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * adNativeContainer1 and adNativeContainer2 share the LanguageNativeAdsBinding type but come
   * from separate bind calls on views with different IDs, so they reference different subtrees.
   */
  @NonNull
  public final LanguageNativeAdsBinding adNativeContainer1;

  @NonNull
  public final LanguageNativeAdsBinding adNativeContainer2;

  @NonNull
  public final MediumNativeAdsBinding adNativeMediumContainer;

  @NonNull
  public final SmallNativeAdsBinding adNativeSmallSpecialContainer;

  @NonNull
  public final RelativeLayout adsGroup1;

  @NonNull
  public final RelativeLayout adsGroup2;

  @NonNull
  public final RelativeLayout adsGroupMedium;

  @NonNull
  public final RelativeLayout adsGroupSmallSpecial;

  /**
   * Because this field is typed as plain View, any widget class with the adsLine ID passes bind's
   * lookup, and the same holds for viewLine.
   */
  @NonNull
  public final View adsLine;

  @NonNull
  public final ImageView btnApply;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout largeFlow;

  @NonNull
  public final FrameLayout nativeAdMedium;

  @NonNull
  public final FrameLayout nativeAdSmallSpecial;

  @NonNull
  public final FrameLayout nativeAdType1;

  @NonNull
  public final FrameLayout nativeAdType2;

  @NonNull
  public final LinearLayout othersFlow;

  @NonNull
  public final RecyclerView rvLanguageList;

  @NonNull
  public final TextView tvGuide1;

  @NonNull
  public final RelativeLayout viewGuide;

  @NonNull
  public final View viewLine;

  /**
   * Parameters follow bind's lookup order, and the call in bind must stay aligned with them. Four
   * RelativeLayouts, four FrameLayouts and several LinearLayouts and ImageViews sit side by side
   * here, so swapped arguments would compile and silently put the wrong views into the wrong
   * fields.
   */
  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LanguageNativeAdsBinding adNativeContainer1,
      @NonNull LanguageNativeAdsBinding adNativeContainer2,
      @NonNull MediumNativeAdsBinding adNativeMediumContainer,
      @NonNull SmallNativeAdsBinding adNativeSmallSpecialContainer,
      @NonNull RelativeLayout adsGroup1, @NonNull RelativeLayout adsGroup2,
      @NonNull RelativeLayout adsGroupMedium, @NonNull RelativeLayout adsGroupSmallSpecial,
      @NonNull View adsLine, @NonNull ImageView btnApply, @NonNull ImageView btnBack,
      @NonNull LinearLayout largeFlow, @NonNull FrameLayout nativeAdMedium,
      @NonNull FrameLayout nativeAdSmallSpecial, @NonNull FrameLayout nativeAdType1,
      @NonNull FrameLayout nativeAdType2, @NonNull LinearLayout othersFlow,
      @NonNull RecyclerView rvLanguageList, @NonNull TextView tvGuide1,
      @NonNull RelativeLayout viewGuide, @NonNull View viewLine) {
    this.rootView = rootView;
    this.adNativeContainer1 = adNativeContainer1;
    this.adNativeContainer2 = adNativeContainer2;
    this.adNativeMediumContainer = adNativeMediumContainer;
    this.adNativeSmallSpecialContainer = adNativeSmallSpecialContainer;
    this.adsGroup1 = adsGroup1;
    this.adsGroup2 = adsGroup2;
    this.adsGroupMedium = adsGroupMedium;
    this.adsGroupSmallSpecial = adsGroupSmallSpecial;
    this.adsLine = adsLine;
    this.btnApply = btnApply;
    this.btnBack = btnBack;
    this.largeFlow = largeFlow;
    this.nativeAdMedium = nativeAdMedium;
    this.nativeAdSmallSpecial = nativeAdSmallSpecial;
    this.nativeAdType1 = nativeAdType1;
    this.nativeAdType2 = nativeAdType2;
    this.othersFlow = othersFlow;
    this.rvLanguageList = rvLanguageList;
    this.tvGuide1 = tvGuide1;
    this.viewGuide = viewGuide;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout_ attributes on the root element of activity_language get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree itself; addView does so only when asked, and it throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Every break skips the remaining lookups and the return and lands on the throw after the
    // block. At that point id names the view that was just searched for.
    missingId: {
      id = R.id.adNativeContainer1;
      // The container is kept as a View, so LanguageNativeAdsBinding.bind, not this lookup,
      // decides what its subtree must hold.
      View adNativeContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer1 == null) {
        break missingId;
      }
      // The nested binding is built immediately, so a failure inside the included layout surfaces
      // from this call before any later ID of this layout is checked.
      LanguageNativeAdsBinding binding_adNativeContainer1 = LanguageNativeAdsBinding.bind(adNativeContainer1);

      id = R.id.adNativeContainer2;
      View adNativeContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer2 == null) {
        break missingId;
      }
      LanguageNativeAdsBinding binding_adNativeContainer2 = LanguageNativeAdsBinding.bind(adNativeContainer2);

      id = R.id.adNativeMediumContainer;
      View adNativeMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMediumContainer == null) {
        break missingId;
      }
      MediumNativeAdsBinding binding_adNativeMediumContainer = MediumNativeAdsBinding.bind(adNativeMediumContainer);

      id = R.id.adNativeSmallSpecialContainer;
      View adNativeSmallSpecialContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeSmallSpecialContainer == null) {
        break missingId;
      }
      // The small special container gets a different nested binding type from the medium one,
      // although both are located the same way.
      SmallNativeAdsBinding binding_adNativeSmallSpecialContainer = SmallNativeAdsBinding.bind(adNativeSmallSpecialContainer);

      id = R.id.adsGroup1;
      RelativeLayout adsGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (adsGroup1 == null) {
        break missingId;
      }

      id = R.id.adsGroup2;
      RelativeLayout adsGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (adsGroup2 == null) {
        break missingId;
      }

      id = R.id.adsGroupMedium;
      RelativeLayout adsGroupMedium = ViewBindings.findChildViewById(rootView, id);
      if (adsGroupMedium == null) {
        break missingId;
      }

      id = R.id.adsGroupSmallSpecial;
      RelativeLayout adsGroupSmallSpecial = ViewBindings.findChildViewById(rootView, id);
      if (adsGroupSmallSpecial == null) {
        break missingId;
      }

      id = R.id.adsLine;
      View adsLine = ViewBindings.findChildViewById(rootView, id);
      if (adsLine == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      ImageView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.largeFlow;
      LinearLayout largeFlow = ViewBindings.findChildViewById(rootView, id);
      if (largeFlow == null) {
        break missingId;
      }

      id = R.id.nativeAdMedium;
      FrameLayout nativeAdMedium = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedium == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallSpecial;
      FrameLayout nativeAdSmallSpecial = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallSpecial == null) {
        break missingId;
      }

      id = R.id.nativeAdType1;
      FrameLayout nativeAdType1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdType1 == null) {
        break missingId;
      }

      id = R.id.nativeAdType2;
      FrameLayout nativeAdType2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdType2 == null) {
        break missingId;
      }

      id = R.id.othersFlow;
      LinearLayout othersFlow = ViewBindings.findChildViewById(rootView, id);
      if (othersFlow == null) {
        break missingId;
      }

      id = R.id.rv_language_list;
      // A view with this ID that is not an androidx RecyclerView ends bind with ClassCastException
      // at this assignment, not with the NullPointerException below.
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageList == null) {
        break missingId;
      }

      id = R.id.tv_guide1;
      TextView tvGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide1 == null) {
        break missingId;
      }

      id = R.id.view_guide;
      RelativeLayout viewGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a root that is not a
      // LinearLayout, which throws ClassCastException here.
      return new ActivityLanguageBinding((LinearLayout) rootView, binding_adNativeContainer1,
          binding_adNativeContainer2, binding_adNativeMediumContainer,
          binding_adNativeSmallSpecialContainer, adsGroup1, adsGroup2, adsGroupMedium,
          adsGroupSmallSpecial, adsLine, btnApply, btnBack, largeFlow, nativeAdMedium,
          nativeAdSmallSpecial, nativeAdType1, nativeAdType2, othersFlow, rvLanguageList, tvGuide1,
          viewGuide, viewLine);
    }
    // getResourceName returns the package:type/entry form of the ID, and that string is what the
    // exception message prints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
