/*
 * Holds typed references to the views of the item_kv_setting layout, whose root is a
 * RoundedConstraintLayout that doubles as clContainer. inflate creates the tree, attaches it only
 * on request, and then calls bind. bind casts the root first and then looks up two children by id,
 * throwing a NullPointerException that names the first id it cannot find.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedConstraintLayout;

public final class ItemKvSettingBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedConstraintLayout clContainer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvMineSettingNum;

  private ItemKvSettingBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedConstraintLayout clContainer, @NonNull ImageView ivSetting,
      @NonNull TextView tvMineSettingNum) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivSetting = ivSetting;
    this.tvMineSettingNum = tvMineSettingNum;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKvSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.item_kv_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvSettingBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the last id tried, which the code after the block reports.
    missingId: {
      // The cast happens before any id lookup, so a root of the wrong type fails with a
      // ClassCastException before any child is checked.
      RoundedConstraintLayout clContainer = (RoundedConstraintLayout) rootView;

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_mine_setting_num;
      TextView tvMineSettingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSettingNum == null) {
        break missingId;
      }

      // rootView and clContainer receive the same root object.
      return new ItemKvSettingBinding((RoundedConstraintLayout) rootView, clContainer, ivSetting,
          tvMineSettingNum);
    }
    // The id is turned back into its resource name for the message, for example one ending in
    // "id/iv_setting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
