/*
 * Gives typed access to the views of one item_audio row: an icon inside a card, the file name,
 * date, duration and tag texts, and the tick and more icons. inflate builds the row, and bind
 * resolves eight children by id, takes lnView from the root by cast and returns an immutable
 * holder. The first missing id aborts bind with a NullPointerException naming it.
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

/**
 * Views of one row of R.layout.item_audio. The root row itself is lnView.
 */
public final class ItemAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTick;

  /**
   * Same object as getRoot(), so a listener or background set through lnView applies to the whole
   * row.
   */
  @NonNull
  public final LinearLayout lnView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvTag;

  /**
   * Typed as CardView, so the view with id viewIcon in the layout must be a CardView or the
   * generic lookup's cast fails.
   */
  @NonNull
  public final CardView viewIcon;

  private ItemAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivMore, @NonNull ImageView ivTick, @NonNull LinearLayout lnView,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvFileName,
      @NonNull TextView tvTag, @NonNull CardView viewIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivTick = ivTick;
    this.lnView = lnView;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvTag = tvTag;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params built for that parent
    // without adding it. A true attachToParent adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so a missing view leaves id on that view
    // and jumps to the throw. For example, with tvDate absent, ivIcon, ivMore and ivTick are
    // found, lnView is cast, and the message names tvDate.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      // The row is the root itself, so it needs no lookup.
      LinearLayout lnView = (LinearLayout) rootView;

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

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.viewIcon;
      CardView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // The root is cast twice, once for lnView and once for rootView; both casts require a
      // LinearLayout root.
      return new ItemAudioBinding((LinearLayout) rootView, ivIcon, ivMore, ivTick, lnView, tvDate,
          tvDuration, tvFileName, tvTag, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
