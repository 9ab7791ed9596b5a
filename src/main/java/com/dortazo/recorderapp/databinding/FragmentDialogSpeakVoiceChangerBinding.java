/*
 * Wraps the speak-dialog layout, whose root is a LinearLayout, and exposes ten of its child views
 * as final fields so callers skip repeated lookups. Both inflate overloads lead into bind, which
 * finds each child by resource ID in a fixed order. It builds the binding only when every child is
 * present; the first absent view stops the search with a NullPointerException naming that ID. The
 * private constructor sets each field once, so a binding stays tied to a single view tree.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.rey.material.widget.TextView;
import com.dortazo.recorderapp.R;

public final class FragmentDialogSpeakVoiceChangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView JsonSpeaking;

  /**
   * These two buttons use the rey material TextView, not android.widget.TextView like textPause
   * and textSpeak, so any cast or reassignment must use that library class.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConvert;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final TextInputEditText inputTextVoice;

  @NonNull
  public final android.widget.TextView textPause;

  @NonNull
  public final android.widget.TextView textSpeak;

  @NonNull
  public final android.widget.TextView tvCharCount;

  @NonNull
  public final View viewTemp;

  private FragmentDialogSpeakVoiceChangerBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView JsonSpeaking, @NonNull TextView btnCancel,
      @NonNull TextView btnConvert, @NonNull ImageView btnReset, @NonNull ImageView imgPause,
      @NonNull TextInputEditText inputTextVoice, @NonNull android.widget.TextView textPause,
      @NonNull android.widget.TextView textSpeak, @NonNull android.widget.TextView tvCharCount,
      @NonNull View viewTemp) {
    this.rootView = rootView;
    this.JsonSpeaking = JsonSpeaking;
    this.btnCancel = btnCancel;
    this.btnConvert = btnConvert;
    this.btnReset = btnReset;
    this.imgPause = imgPause;
    this.inputTextVoice = inputTextVoice;
    this.textPause = textPause;
    this.textSpeak = textSpeak;
    this.tvCharCount = tvCharCount;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentDialogSpeakVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSpeakVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent. A
    // given parent still supplies the root's layout params, and the root is attached by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_dialog_speak_voice_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSpeakVoiceChangerBinding bind(@NonNull View rootView) {
    // Set before each search, so when a break leaves the block it still holds the ID that was not
    // found.
    int id;
    // Labeled block: each lookup that returns null breaks past the return, skipping construction
    // and reaching the error path. Lookups run in this order, so with both btnCancel and imgPause
    // absent, the error names btnCancel.
    missingId: {
      id = R.id.JsonSpeaking;
      LottieAnimationView JsonSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (JsonSpeaking == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      TextView btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.imgPause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.inputTextVoice;
      TextInputEditText inputTextVoice = ViewBindings.findChildViewById(rootView, id);
      if (inputTextVoice == null) {
        break missingId;
      }

      id = R.id.textPause;
      android.widget.TextView textPause = ViewBindings.findChildViewById(rootView, id);
      if (textPause == null) {
        break missingId;
      }

      id = R.id.textSpeak;
      android.widget.TextView textSpeak = ViewBindings.findChildViewById(rootView, id);
      if (textSpeak == null) {
        break missingId;
      }

      id = R.id.tvCharCount;
      android.widget.TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewTemp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout or a
      // subclass of it.
      return new FragmentDialogSpeakVoiceChangerBinding((LinearLayout) rootView, JsonSpeaking,
          btnCancel, btnConvert, btnReset, imgPause, inputTextVoice, textPause, textSpeak,
          tvCharCount, viewTemp);
    }
    // getResourceName gives the ID's full package:type/entry name, which the next line appends to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
