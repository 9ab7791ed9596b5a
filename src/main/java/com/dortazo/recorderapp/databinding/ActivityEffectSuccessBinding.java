/*
 * Binds the activity_effect_success layout to typed references for its back and play buttons, icon
 * views, text labels and ad containers, plus a nested binding for an included ad layout. inflate
 * inflates the layout and passes its root to bind, which finds each view in a fixed order. If any
 * view is absent, bind throws a NullPointerException naming the first missing ID. The main field
 * is the root view itself, not a child.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class ActivityEffectSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding over the included layout, not a raw View, so the ad's inner views are reached
   * through it.
   */
  @NonNull
  public final LargeNativeAdsSuccessBinding adNativeContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout lnView;

  /**
   * This is the same object as rootView, exposed a second time under the root's layout ID.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout nativeAds;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvNewRecord;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final CardView viewIcon;

  private ActivityEffectSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LargeNativeAdsSuccessBinding adNativeContainer, @NonNull ImageView btnBack,
      @NonNull ImageView btnPlay, @NonNull ImageView ivIcon, @NonNull LinearLayout lnView,
      @NonNull RelativeLayout main, @NonNull FrameLayout nativeAds, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvFileName, @NonNull TextView tvNewRecord,
      @NonNull TextView tvShare, @NonNull CardView viewIcon) {
    this.rootView = rootView;
    this.adNativeContainer = adNativeContainer;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.ivIcon = ivIcon;
    this.lnView = lnView;
    this.main = main;
    this.nativeAds = nativeAds;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvNewRecord = tvNewRecord;
    this.tvShare = tvShare;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEffectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved into LayoutParams at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEffectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the view is added by hand afterwards, so bind receives the
    // inflated root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_effect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEffectSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every search, so when a lookup returns null and breaks out of the block,
      // id names the view that was missing.
      id = R.id.adNativeContainer;
      View adNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer == null) {
        break missingId;
      }
      // The included view's own children are found by the nested binding's bind, within this
      // view's subtree.
      LargeNativeAdsSuccessBinding binding_adNativeContainer = LargeNativeAdsSuccessBinding.bind(adNativeContainer);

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

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ln_view;
      LinearLayout lnView = ViewBindings.findChildViewById(rootView, id);
      if (lnView == null) {
        break missingId;
      }

      // The root's own ID cannot be found through findChildViewById, because that searches only
      // below rootView. The root is therefore cast directly, and no null check is needed here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nativeAds;
      FrameLayout nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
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

      id = R.id.tv_new_record;
      TextView tvNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNewRecord == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.viewIcon;
      CardView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView, main and getRoot() all
      // refer to one RelativeLayout.
      return new ActivityEffectSuccessBinding((RelativeLayout) rootView, binding_adNativeContainer,
          btnBack, btnPlay, ivIcon, lnView, main, nativeAds, tvDate, tvDuration, tvFileName,
          tvNewRecord, tvShare, viewIcon);
    }
    // getResourceName turns the stored ID into a package:type/entry string for the message, for
    // example a string ending in id/tv_share when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
