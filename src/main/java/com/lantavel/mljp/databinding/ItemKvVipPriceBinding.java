/*
 * Exposes the views of the item_kv_vip_price layout as typed final fields, and offers static
 * factories that either inflate that layout or attach to a tree that is already inflated. Every
 * factory ends in ViewDataBinding's bind or inflateInternal with R.layout.item_kv_vip_price. Those
 * calls hand back the concrete subclass, which is what makes the cast to this abstract type hold.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.R;

public abstract class ItemKvVipPriceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clContentContainer;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout llPriceContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTip;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Receives views that the subclass has already located and stores each one exactly once, so the
   * references stay fixed for the binding's life. _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  public ItemKvVipPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ConstraintLayout clContentContainer, ImageView ivSelected,
      LinearLayout llPriceContainer, Space space, TextView tvOriginalPrice, TextView tvPrice,
      TextView tvPriceTip, TextView tvPriceUnit, TextView tvVipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.clContentContainer = clContentContainer;
    this.ivSelected = ivSelected;
    this.llPriceContainer = llPriceContainer;
    this.space = space;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvPriceTip = tvPriceTip;
    this.tvPriceUnit = tvPriceUnit;
    this.tvVipTitle = tvVipTitle;
  }

  /**
   * For a tree inflated elsewhere, such as by a list adapter. The view is expected to be the root
   * inflated from item_kv_vip_price, because the lookup is keyed on that layout id.
   */
  public static ItemKvVipPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new tree is added to root, but the binding is still what is
   * returned, not root.
   */
  @NonNull
  public static ItemKvVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKvVipPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a ClassCastException if the base call returns a binding for some other layout.
    return (ItemKvVipPriceBinding)bind(component, view, R.layout.item_kv_vip_price);
  }

  @Deprecated
  @NonNull
  public static ItemKvVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemKvVipPriceBinding)inflateInternal(inflater, R.layout.item_kv_vip_price, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root's XML layout width and height are not resolved against any
   * container.
   */
  @NonNull
  public static ItemKvVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemKvVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false keep the new tree detached, so the caller must add getRoot() to a
    // container itself.
    return (ItemKvVipPriceBinding)inflateInternal(inflater, R.layout.item_kv_vip_price, null, false, component);
  }
}
