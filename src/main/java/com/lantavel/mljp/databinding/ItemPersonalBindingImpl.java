/*
 * Builds the concrete binding for item_personal. One tree walk fills a ten-slot array that the
 * constructor passes up to the parent's fields, and it keeps the root LinearLayout for itself. No
 * variables or observable fields exist, so the dirty flag only tracks whether the first binding
 * pass has run: the constructor sets it and schedules a rebind, and executeBindings resets it.
 * mDirtyFlags is only touched under the instance lock.
 */
package com.lantavel.mljp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedConstraintLayout;
import com.lantavel.mljp.widgets.rounded.RoundedImageView;

public class ItemPersonalBindingImpl extends ItemPersonalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because item_personal includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here cl_container needs an id slot of 1, because slot 0 goes to the root LinearLayout
        // found by its layout tag. Nine ids plus the root give the 10 passed to mapBindings.
        sViewsWithIds.put(R.id.cl_container, 1);
        sViewsWithIds.put(R.id.tv_sort, 2);
        sViewsWithIds.put(R.id.iv_personal, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_vip_tag, 5);
        sViewsWithIds.put(R.id.tv_prompt, 6);
        sViewsWithIds.put(R.id.iv_status, 7);
        sViewsWithIds.put(R.id.tv_use_count, 8);
        sViewsWithIds.put(R.id.view_space, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers must match the static block. For example, iv_vip_tag is 5, so bindings[5]
     * becomes ivVipTag, and a mismatch would break a cast.
     */
    private ItemPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedConstraintLayout) bindings[1]
            , (RoundedImageView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (View) bindings[9]
            );
        // The root is kept here rather than in a public field, so callers reach it through
        // getRoot().
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping so the view is not picked up as a binding root
        // again.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single pending bit, which replaces the initial all-ones value, before a
                // rebind is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings runs, because only that method zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, nothing is kept, and true is returned whatever variableId
        // is.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields to match, so false is returned for every change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views; a pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
