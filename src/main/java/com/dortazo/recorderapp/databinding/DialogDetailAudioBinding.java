/*
 * Holds typed references to twenty-four descendant views of the dialog_detail_audio layout, whose
 * root is a FrameLayout: one Guideline, sixteen TextViews and seven plain Views. Seven lb fields
 * each pair with a tv field of the same suffix, and tvDetal and tvOk have no lb partner. Both
 * inflate overloads funnel into bind, which looks up every id in a fixed order and throws at the
 * first one absent. Otherwise it passes all twenty-four views to the private constructor.
 */
package com.dortazo.recorderapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortazo.recorderapp.R;

public final class DialogDetailAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the ConstraintLayout Guideline class, so bind's cast fails if a different view type
   * carries this id.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final TextView lbBitRate;

  @NonNull
  public final TextView lbDuration;

  @NonNull
  public final TextView lbFormat;

  @NonNull
  public final TextView lbName;

  @NonNull
  public final TextView lbPath;

  @NonNull
  public final TextView lbSameRate;

  @NonNull
  public final TextView lbSize;

  @NonNull
  public final TextView tvBitRate;

  @NonNull
  public final TextView tvDetal;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvSameRate;

  @NonNull
  public final TextView tvSize;

  /**
   * view1 to view7 are kept as plain View, so bind casts none of them and accepts any view type
   * under these ids.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * Parameter order matches both the field declarations and bind's lookup order. Adding or
   * removing a view means changing the field, this list, its assignments and the call in bind
   * together.
   */
  private DialogDetailAudioBinding(@NonNull FrameLayout rootView, @NonNull Guideline guideline1,
      @NonNull TextView lbBitRate, @NonNull TextView lbDuration, @NonNull TextView lbFormat,
      @NonNull TextView lbName, @NonNull TextView lbPath, @NonNull TextView lbSameRate,
      @NonNull TextView lbSize, @NonNull TextView tvBitRate, @NonNull TextView tvDetal,
      @NonNull TextView tvDuration, @NonNull TextView tvFormat, @NonNull TextView tvName,
      @NonNull TextView tvOk, @NonNull TextView tvPath, @NonNull TextView tvSameRate,
      @NonNull TextView tvSize, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull View view6, @NonNull View view7) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.lbBitRate = lbBitRate;
    this.lbDuration = lbDuration;
    this.lbFormat = lbFormat;
    this.lbName = lbName;
    this.lbPath = lbPath;
    this.lbSameRate = lbSameRate;
    this.lbSize = lbSize;
    this.tvBitRate = tvBitRate;
    this.tvDetal = tvDetal;
    this.tvDuration = tvDuration;
    this.tvFormat = tvFormat;
    this.tvName = tvName;
    this.tvOk = tvOk;
    this.tvPath = tvPath;
    this.tvSameRate = tvSameRate;
    this.tvSize = tvSize;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, so callers get the root's concrete type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogDetailAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true would return parent instead of
    // the new root; parent is still passed so that layout params suited to it are built.
    View root = inflater.inflate(R.layout.dialog_detail_audio, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was not found.
    // Lookups run guideline1, the lb views, the tv views, then view1 to view7. A layout missing
    // both tvOk and view3 is reported as missing tvOk only, since the block stops at the first
    // failure.
    missingId: {
      id = R.id.guideline1;
      // Each TextView and Guideline lookup is cast to its field type; a view of another class
      // under the same id throws ClassCastException rather than reaching the break.
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.lbBitRate;
      TextView lbBitRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbBitRate == null) {
        break missingId;
      }

      id = R.id.lbDuration;
      TextView lbDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbDuration == null) {
        break missingId;
      }

      id = R.id.lbFormat;
      TextView lbFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbFormat == null) {
        break missingId;
      }

      id = R.id.lbName;
      TextView lbName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbName == null) {
        break missingId;
      }

      id = R.id.lbPath;
      TextView lbPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbPath == null) {
        break missingId;
      }

      id = R.id.lbSameRate;
      TextView lbSameRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbSameRate == null) {
        break missingId;
      }

      id = R.id.lbSize;
      TextView lbSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbSize == null) {
        break missingId;
      }

      id = R.id.tvBitRate;
      TextView tvBitRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBitRate == null) {
        break missingId;
      }

      id = R.id.tvDetal;
      TextView tvDetal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetal == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFormat;
      TextView tvFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPath;
      TextView tvPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvSameRate;
      TextView tvSameRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSameRate == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException; all twenty-four
      // lookups have succeeded by the time it runs.
      return new DialogDetailAudioBinding((FrameLayout) rootView, guideline1, lbBitRate, lbDuration,
          lbFormat, lbName, lbPath, lbSameRate, lbSize, tvBitRate, tvDetal, tvDuration, tvFormat,
          tvName, tvOk, tvPath, tvSameRate, tvSize, view1, view2, view3, view4, view5, view6,
          view7);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null is what lets every field above carry
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
