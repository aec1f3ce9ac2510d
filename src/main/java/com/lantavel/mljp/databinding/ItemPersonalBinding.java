/*
 * Exposes the views of the item_personal layout as typed final fields, and offers static factories
 * that inflate that layout or attach to an existing tree. Each factory forwards to
 * ViewDataBinding's bind or inflateInternal with R.layout.item_personal, and casts the concrete
 * binding that comes back to this abstract type. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedConstraintLayout;
import com.lantavel.mljp.widgets.rounded.RoundedImageView;

public abstract class ItemPersonalBinding extends ViewDataBinding {
  /**
   * Not the layout root. The root is a LinearLayout that only the subclass keeps, so this field is
   * an inner container.
   */
  @NonNull
  public final RoundedConstraintLayout clContainer;

  @NonNull
  public final RoundedImageView ivPersonal;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvUseCount;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Stores the views the subclass looked up from the inflated tree. They cannot be reassigned
   * after this.
   */
  public ItemPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout clContainer, RoundedImageView ivPersonal, ImageView ivStatus,
      ImageView ivVipTag, TextView tvName, TextView tvPrompt, TextView tvSort, TextView tvUseCount,
      View viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivPersonal = ivPersonal;
    this.ivStatus = ivStatus;
    this.ivVipTag = ivVipTag;
    this.tvName = tvName;
    this.tvPrompt = tvPrompt;
    this.tvSort = tvSort;
    this.tvUseCount = tvUseCount;
    this.viewSpace = viewSpace;
  }

  /**
   * The view is expected to be the root inflated from item_personal, since the lookup is keyed on
   * that layout id.
   */
  public static ItemPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root, and the binding is returned either way.
   */
  @NonNull
  public static ItemPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPersonalBinding)bind(component, view, R.layout.item_personal);
  }

  @Deprecated
  @NonNull
  public static ItemPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the base call builds the binding registered for item_personal.
    return (ItemPersonalBinding)inflateInternal(inflater, R.layout.item_personal, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's XML layout width and height are not resolved against any container.
   */
  @NonNull
  public static ItemPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Forces a detached inflate, so the caller adds getRoot() to a container itself.
    return (ItemPersonalBinding)inflateInternal(inflater, R.layout.item_personal, null, false, component);
  }
}
