package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.R;

/**
 * Typed handle on the views of R.layout.keyboard_view_setting.
 */
public abstract class KeyboardViewSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  public KeyboardViewSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivItem1, ImageView ivItem2, ImageView ivItem3, ImageView ivItem4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
  }

  @NonNull
  public static KeyboardViewSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (KeyboardViewSettingBinding)inflateInternal(inflater, R.layout.keyboard_view_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static KeyboardViewSettingBinding bind(@NonNull View view) {
    return (KeyboardViewSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.keyboard_view_setting);
  }
}
