/*
 * Binds the splash layout's views into typed final fields, so callers reach each child without
 * repeated lookups. Both inflate overloads load R.layout.activity_splash and pass the result to
 * bind. bind finds nine required children by ID and hands them, with the RelativeLayout root, to
 * the private constructor. If any child is missing, bind throws instead of returning a partial
 * binding, so every public field is set whenever an instance exists.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dortazo.recorderapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingAds;

  @NonNull
  public final CircularProgressIndicator loadingAdsProgress;

  @NonNull
  public final TextView loadingAdsText;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final RelativeLayout splashContent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so none of the
   * arguments is null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingAds, @NonNull CircularProgressIndicator loadingAdsProgress,
      @NonNull TextView loadingAdsText, @NonNull RelativeLayout loadingContainer,
      @NonNull ImageView logo, @NonNull ProgressBar progressBarHorizontal,
      @NonNull RelativeLayout splashContent, @NonNull TextView textView,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.loadingAds = loadingAds;
    this.loadingAdsProgress = loadingAdsProgress;
    this.loadingAdsText = loadingAdsText;
    this.loadingContainer = loadingContainer;
    this.logo = logo;
    this.progressBarHorizontal = progressBarHorizontal;
    this.splashContent = splashContent;
    this.textView = textView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent still supplies layout
    // params, and inflate returns the layout root rather than the parent, which bind needs.
    // Attaching is done in the next step by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its ID.
    int id;
    // Only the first missing view is reported. For example, if both logo and textView are absent,
    // the error names logo because its lookup runs first.
    missingId: {
      id = R.id.loading_ads;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has this ID.
      LinearLayout loadingAds = ViewBindings.findChildViewById(rootView, id);
      if (loadingAds == null) {
        break missingId;
      }

      id = R.id.loading_ads_progress;
      CircularProgressIndicator loadingAdsProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdsProgress == null) {
        break missingId;
      }

      id = R.id.loading_ads_text;
      TextView loadingAdsText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdsText == null) {
        break missingId;
      }

      id = R.id.loading_container;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.splash_content;
      RelativeLayout splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, loadingAds, loadingAdsProgress,
          loadingAdsText, loadingContainer, logo, progressBarHorizontal, splashContent, textView,
          versionTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
