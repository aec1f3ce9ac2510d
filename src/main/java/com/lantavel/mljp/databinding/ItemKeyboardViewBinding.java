/*
 * Holds typed references to the views of the item_keyboard_view layout, whose root is a
 * RoundedRelativeLayout. inflate builds the tree, attaches it only when asked, and passes the root
 * to bind. bind resolves five children by id in order and aborts at the first missing one with a
 * NullPointerException naming that id. rlContainer is the root itself, so it and rootView refer to
 * the same object.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedRelativeLayout;

public final class ItemKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  @NonNull
  public final RoundedRelativeLayout rrlLoading;

  @NonNull
  public final TextView tvKeyName;

  private ItemKeyboardViewBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivLoading, @NonNull LinearLayout llKey,
      @NonNull RoundedRelativeLayout rlContainer, @NonNull RoundedRelativeLayout rrlLoading,
      @NonNull TextView tvKeyName) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.ivLoading = ivLoading;
    this.llKey = llKey;
    this.rlContainer = rlContainer;
    this.rrlLoading = rrlLoading;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.item_keyboard_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure message after the block names the missing view.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_key;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      // Taken directly from the root with no lookup; a root of another type fails with a
      // ClassCastException rather than the missing-view error.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.rrl_loading;
      RoundedRelativeLayout rrlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rrlLoading == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as rlContainer.
      return new ItemKeyboardViewBinding((RoundedRelativeLayout) rootView, ivEmoji, ivLoading,
          llKey, rlContainer, rrlLoading, tvKeyName);
    }
    // For example, a layout without tv_key_name would produce a message ending in
    // "id/tv_key_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
