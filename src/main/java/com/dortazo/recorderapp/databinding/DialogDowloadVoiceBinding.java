/*
 * Binds the dialog_dowload_voice layout, rooted at a LinearLayout, to a CardView, an ImageView and
 * a TextView held in final fields. inflate hands the new tree to bind, which looks up each id in
 * order and throws at the first one missing, so a returned instance has all three views.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class DialogDowloadVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnTextToSpeed;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvProgress;

  private DialogDowloadVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnTextToSpeed, @NonNull ImageView img, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnTextToSpeed = btnTextToSpeed;
    this.img = img;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDowloadVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDowloadVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this root, not parent; attaching happens
    // only through the addView below.
    View root = inflater.inflate(R.layout.dialog_dowload_voice, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDowloadVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The btnTextToSpeed field is found under the id btn_text_to_speed, and the cast requires
      // that view to be a CardView.
      id = R.id.btn_text_to_speed;
      CardView btnTextToSpeed = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (btnTextToSpeed == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DialogDowloadVoiceBinding((LinearLayout) rootView, btnTextToSpeed, img,
          tvProgress);
    }
    // id still holds the first failed lookup here; for example, it is img when btn_text_to_speed
    // was found but img was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
