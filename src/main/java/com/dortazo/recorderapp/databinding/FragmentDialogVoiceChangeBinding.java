/*
 * Binds the voice-change dialog layout: a LinearLayout root holding a CardView, an ImageView and a
 * Lottie animation view, each exposed as a final field. Inflation goes through bind, which looks
 * up the three children by ID in that order. It throws a NullPointerException naming the first
 * child that is absent, so a binding exists only for a complete tree.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dortazo.recorderapp.R;

public final class FragmentDialogVoiceChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView CardViewImg;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final LottieAnimationView progress;

  private FragmentDialogVoiceChangeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView CardViewImg, @NonNull ImageView imgVoice,
      @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.CardViewImg = CardViewImg;
    this.imgVoice = imgVoice;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogVoiceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogVoiceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root but still takes layout params from the
    // parent; attaching happens separately, and only when asked for.
    View root = inflater.inflate(R.layout.fragment_dialog_voice_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogVoiceChangeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path with id still set to the ID just searched. For
    // example, a layout lacking imgVoice reports imgVoice, not progress.
    missingId: {
      id = R.id.CardViewImg;
      CardView CardViewImg = ViewBindings.findChildViewById(rootView, id);
      if (CardViewImg == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogVoiceChangeBinding((LinearLayout) rootView, CardViewImg, imgVoice,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
