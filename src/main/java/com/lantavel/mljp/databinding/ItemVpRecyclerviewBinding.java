/*
 * Holds a binding for item_vp_recyclerview, whose whole layout is a single RecyclerView. The
 * factories inflate the layout and then call bind, which casts the root and builds the binding. No
 * binding component or dirty tracking is involved.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantavel.mljp.R;

public final class ItemVpRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * rootView and rv are given the same object by bind.
   */
  private ItemVpRecyclerviewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout params still apply to the root, and then
    // adds the root by hand. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_vp_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException that names the argument, instead of failing later
    // inside a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the RecyclerView, so no child lookup is needed. A root of any
    // other type fails this cast with a ClassCastException.
    RecyclerView rv = (RecyclerView) rootView;

    return new ItemVpRecyclerviewBinding((RecyclerView) rootView, rv);
  }
}
