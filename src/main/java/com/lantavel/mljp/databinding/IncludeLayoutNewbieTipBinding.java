/*
 * Holds typed references to the views of the include_layout_newbie_tip layout, whose root is a
 * FrameLayout. inflate creates the tree, attaches it only on request, and hands the root to bind.
 * bind checks eight children in a fixed order and stops at the first id with no matching view,
 * turning that id into its resource name for a NullPointerException. Unlike the candidates
 * binding, no child here aliases the root, so every field except rootView comes from an id lookup.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedTextView;

public final class IncludeLayoutNewbieTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivNewbieLogoLeft;

  @NonNull
  public final ImageView ivNewbieLogoRight;

  @NonNull
  public final RelativeLayout rlTipContainer;

  @NonNull
  public final RoundedTextView tvKnow;

  @NonNull
  public final TextView tvTip;

  /**
   * Reached only from bind after every lookup has succeeded, so none of the fields is null.
   */
  private IncludeLayoutNewbieTipBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivNewbieLogoLeft,
      @NonNull ImageView ivNewbieLogoRight, @NonNull RelativeLayout rlTipContainer,
      @NonNull RoundedTextView tvKnow, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivNewbieLogoLeft = ivNewbieLogoLeft;
    this.ivNewbieLogoRight = ivNewbieLogoRight;
    this.rlTipContainer = rlTipContainer;
    this.tvKnow = tvKnow;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind then casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.include_layout_newbie_tip, parent, false);
    // Attaching happens by hand after inflating; a true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path can report the exact id that failed.
    int id;
    missingId: {
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_left;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_newbie_logo_left;
      ImageView ivNewbieLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieLogoLeft == null) {
        break missingId;
      }

      id = R.id.iv_newbie_logo_right;
      ImageView ivNewbieLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieLogoRight == null) {
        break missingId;
      }

      // The tip container is a child looked up by id, not the root, even though it is a layout
      // group.
      id = R.id.rl_tip_container;
      RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipContainer == null) {
        break missingId;
      }

      id = R.id.tv_know;
      RoundedTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new IncludeLayoutNewbieTipBinding((FrameLayout) rootView, ivArrowDown, ivArrowLeft,
          ivArrowRight, ivNewbieLogoLeft, ivNewbieLogoRight, rlTipContainer, tvKnow, tvTip);
    }
    // Converts the failing numeric id back to its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
