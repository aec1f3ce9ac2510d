package com.lantavel.mljp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.AutoLinearLayout;
import com.lantavel.mljp.widgets.rounded.RoundedRelativeLayout;
import com.lantavel.mljp.widgets.rounded.RoundedTextView;

/**
 * Concrete binding for keyboard_view_paste_reply. The root, cl_keyboard_container, is slot 0; the
 * included candidates bar is a view-binding layout and is bound from its root view.
 */
public class KeyboardViewPasteReplyBindingImpl extends KeyboardViewPasteReplyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.candidates_view, 1);
        sViewsWithIds.put(R.id.cl_guide2, 2);
        sViewsWithIds.put(R.id.cl_guide3, 3);
        sViewsWithIds.put(R.id.cl_guide4, 4);
        sViewsWithIds.put(R.id.fl_viewpager, 5);
        sViewsWithIds.put(R.id.iv_clear, 6);
        sViewsWithIds.put(R.id.iv_delete, 7);
        sViewsWithIds.put(R.id.iv_guide2, 8);
        sViewsWithIds.put(R.id.iv_guide3, 9);
        sViewsWithIds.put(R.id.iv_guide4, 10);
        sViewsWithIds.put(R.id.iv_paste, 11);
        sViewsWithIds.put(R.id.iv_send, 12);
        sViewsWithIds.put(R.id.iv_skip2, 13);
        sViewsWithIds.put(R.id.iv_skip3, 14);
        sViewsWithIds.put(R.id.ll_indicator, 15);
        sViewsWithIds.put(R.id.ll_topics, 16);
        sViewsWithIds.put(R.id.mask_guide, 17);
        sViewsWithIds.put(R.id.rl_paste, 18);
        sViewsWithIds.put(R.id.rl_paste_container, 19);
        sViewsWithIds.put(R.id.rl_right_container, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.tv_paste_tip, 22);
        sViewsWithIds.put(R.id.tv_toast, 23);
        sViewsWithIds.put(R.id.vp_reply, 24);
        sViewsWithIds.put(R.id.vp_topics, 25);
    }

    public KeyboardViewPasteReplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private KeyboardViewPasteReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? IncludeCandidatesViewBinding.bind((View) bindings[1]) : null
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[15]
            , (AutoLinearLayout) bindings[16]
            , (View) bindings[17]
            , (RoundedRelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (ConstraintLayout) bindings[20]
            , (HorizontalScrollView) bindings[21]
            , (RoundedTextView) bindings[22]
            , (RoundedTextView) bindings[23]
            , (ViewPager) bindings[24]
            , (ViewPager) bindings[25]
            );
        this.clKeyboardContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
