package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.R;

/**
 * Typed handle on the views of R.layout.keyboard_view_to_vip.
 */
public abstract class KeyboardViewToVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llProducts;

  public KeyboardViewToVipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, LinearLayout llProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llProducts = llProducts;
  }

  @NonNull
  public static KeyboardViewToVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (KeyboardViewToVipBinding)inflateInternal(inflater, R.layout.keyboard_view_to_vip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static KeyboardViewToVipBinding bind(@NonNull View view) {
    return (KeyboardViewToVipBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.keyboard_view_to_vip);
  }
}
