/*
 * Exposes the views of the keyboard_view_paste_reply layout as typed final fields, and offers
 * static factories to inflate that layout or attach to an existing tree. Both factory kinds
 * forward to ViewDataBinding with R.layout.keyboard_view_paste_reply and cast the concrete binding
 * that comes back. The overloads without a component supply DataBindingUtil.getDefaultComponent().
 * Besides plain views, one field is itself a binding for an included layout, so views inside that
 * layout are reached through it rather than directly.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.AutoLinearLayout;
import com.lantavel.mljp.widgets.rounded.RoundedRelativeLayout;
import com.lantavel.mljp.widgets.rounded.RoundedTextView;

public abstract class KeyboardViewPasteReplyBinding extends ViewDataBinding {
  /**
   * Holds a binding object, not a view. Its views are read through its own fields, and its root
   * comes from its getRoot().
   */
  @NonNull
  public final IncludeCandidatesViewBinding candidatesView;

  /**
   * The three guide containers, together with ivGuide2 to ivGuide4, ivSkip2, ivSkip3 and
   * maskGuide, are plain view references; nothing in this type changes their visibility or order.
   */
  @NonNull
  public final ConstraintLayout clGuide2;

  @NonNull
  public final ConstraintLayout clGuide3;

  @NonNull
  public final ConstraintLayout clGuide4;

  @NonNull
  public final ConstraintLayout clKeyboardContainer;

  /**
   * Holds the ViewPager area as a FrameLayout, separate from the vpReply and vpTopics pagers
   * themselves.
   */
  @NonNull
  public final FrameLayout flViewpager;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivGuide3;

  @NonNull
  public final ImageView ivGuide4;

  @NonNull
  public final ImageView ivPaste;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSkip2;

  @NonNull
  public final ImageView ivSkip3;

  @NonNull
  public final LinearLayout llIndicator;

  /**
   * Typed as the app's AutoLinearLayout, so code using its own methods needs no cast.
   */
  @NonNull
  public final AutoLinearLayout llTopics;

  @NonNull
  public final View maskGuide;

  /**
   * rlPaste is a RoundedRelativeLayout, while rlPasteContainer is a plain RelativeLayout; the two
   * are separate views.
   */
  @NonNull
  public final RoundedRelativeLayout rlPaste;

  @NonNull
  public final RelativeLayout rlPasteContainer;

  /**
   * Typed as a ConstraintLayout, so its children take ConstraintLayout params.
   */
  @NonNull
  public final ConstraintLayout rlRightContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * tvPasteTip and tvToast are RoundedTextView widgets from the app, not plain TextViews.
   */
  @NonNull
  public final RoundedTextView tvPasteTip;

  @NonNull
  public final RoundedTextView tvToast;

  @NonNull
  public final ViewPager vpReply;

  @NonNull
  public final ViewPager vpTopics;

  /**
   * Receives every view and the included binding already looked up by the subclass and stores each
   * one once. _localFieldCount is the number of observable fields the base class tracks.
   */
  public KeyboardViewPasteReplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeCandidatesViewBinding candidatesView,
      ConstraintLayout clGuide2, ConstraintLayout clGuide3, ConstraintLayout clGuide4,
      ConstraintLayout clKeyboardContainer, FrameLayout flViewpager, ImageView ivClear,
      ImageView ivDelete, ImageView ivGuide2, ImageView ivGuide3, ImageView ivGuide4,
      ImageView ivPaste, ImageView ivSend, ImageView ivSkip2, ImageView ivSkip3,
      LinearLayout llIndicator, AutoLinearLayout llTopics, View maskGuide,
      RoundedRelativeLayout rlPaste, RelativeLayout rlPasteContainer,
      ConstraintLayout rlRightContainer, HorizontalScrollView scrollView,
      RoundedTextView tvPasteTip, RoundedTextView tvToast, ViewPager vpReply, ViewPager vpTopics) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidatesView = candidatesView;
    this.clGuide2 = clGuide2;
    this.clGuide3 = clGuide3;
    this.clGuide4 = clGuide4;
    this.clKeyboardContainer = clKeyboardContainer;
    this.flViewpager = flViewpager;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.ivGuide4 = ivGuide4;
    this.ivPaste = ivPaste;
    this.ivSend = ivSend;
    this.ivSkip2 = ivSkip2;
    this.ivSkip3 = ivSkip3;
    this.llIndicator = llIndicator;
    this.llTopics = llTopics;
    this.maskGuide = maskGuide;
    this.rlPaste = rlPaste;
    this.rlPasteContainer = rlPasteContainer;
    this.rlRightContainer = rlRightContainer;
    this.scrollView = scrollView;
    this.tvPasteTip = tvPasteTip;
    this.tvToast = tvToast;
    this.vpReply = vpReply;
    this.vpTopics = vpTopics;
  }

  /**
   * The view is expected to be the root of keyboard_view_paste_reply, since the lookup is keyed on
   * that layout id.
   */
  public static KeyboardViewPasteReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the tree is added to root, yet the return value is still the
   * binding.
   */
  @NonNull
  public static KeyboardViewPasteReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeyboardViewPasteReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the base call builds the binding registered for this layout.
    return (KeyboardViewPasteReplyBinding)bind(component, view, R.layout.keyboard_view_paste_reply);
  }

  @Deprecated
  @NonNull
  public static KeyboardViewPasteReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (KeyboardViewPasteReplyBinding)inflateInternal(inflater, R.layout.keyboard_view_paste_reply, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's XML layout width and height are not resolved against any container.
   */
  @NonNull
  public static KeyboardViewPasteReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardViewPasteReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached with no parent, so the caller must add getRoot() to a container
    // itself.
    return (KeyboardViewPasteReplyBinding)inflateInternal(inflater, R.layout.keyboard_view_paste_reply, null, false, component);
  }
}
