/*
 * Binds dialog_rate_now, rooted in a LinearLayout, to its title and two answer buttons. inflate
 * builds the layout and passes the root view to bind, which finds good_button, not_really_button
 * and title_text in that order. When any one is absent, bind stops at that view and throws a
 * NullPointerException carrying its resource name; when all three exist, the binding holds them
 * together with the root returned by getRoot.
 */
package com.fenvano.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvano.baseapp.R;

/**
 * Binding for dialog_rate_now: the question and its two answers.
 */
public final class DialogRateNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goodButton;

  @NonNull
  public final Button notReallyButton;

  @NonNull
  public final TextView titleText;

  private DialogRateNowBinding(@NonNull LinearLayout rootView, @NonNull Button goodButton,
      @NonNull Button notReallyButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.goodButton = goodButton;
    this.notReallyButton = notReallyButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from attaching; the explicit addView below does it when asked,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_rate_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateNowBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and leaves id set to the view whose lookup
    // returned null.
    missingId: {
      id = R.id.good_button;
      Button goodButton = ViewBindings.findChildViewById(rootView, id);
      if (goodButton == null) {
        break missingId;
      }

      id = R.id.not_really_button;
      Button notReallyButton = ViewBindings.findChildViewById(rootView, id);
      if (notReallyButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new DialogRateNowBinding((LinearLayout) rootView, goodButton, notReallyButton,
          titleText);
    }
    // The numeric id is converted to a resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
