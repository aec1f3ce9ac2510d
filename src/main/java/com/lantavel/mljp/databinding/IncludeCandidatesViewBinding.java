/*
 * Holds typed references to the views of the include_candidates_view layout. inflate builds the
 * view tree, optionally attaches it to a parent, and then passes the root to bind. bind looks up
 * each required child by id in a fixed order. The first id that finds no view leaves the labelled
 * block, and that id's resource name is reported in a NullPointerException, so a binding is either
 * complete or not created at all. The root is a RelativeLayout and serves as both rootView and
 * rlContainer.
 */
package com.lantavel.mljp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantavel.mljp.R;
import com.lantavel.mljp.widgets.rounded.RoundedLinearLayout;
import com.lantavel.mljp.widgets.rounded.RoundedTextView;

public final class IncludeCandidatesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSwitchPasteReply;

  @NonNull
  public final ImageView ivSwitchSetting;

  @NonNull
  public final RoundedLinearLayout llHelpReply;

  @NonNull
  public final RoundedLinearLayout llNatureChannel;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RoundedTextView tvNatureChannel;

  @NonNull
  public final RoundedTextView tvPolish;

  @NonNull
  public final RoundedTextView tvReply;

  @NonNull
  public final RoundedTextView tvSwitchTopics;

  @NonNull
  public final TextView tvToIntimacy;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private IncludeCandidatesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSwitchPasteReply, @NonNull ImageView ivSwitchSetting,
      @NonNull RoundedLinearLayout llHelpReply, @NonNull RoundedLinearLayout llNatureChannel,
      @NonNull RelativeLayout rlContainer, @NonNull RoundedTextView tvNatureChannel,
      @NonNull RoundedTextView tvPolish, @NonNull RoundedTextView tvReply,
      @NonNull RoundedTextView tvSwitchTopics, @NonNull TextView tvToIntimacy) {
    this.rootView = rootView;
    this.ivSwitchPasteReply = ivSwitchPasteReply;
    this.ivSwitchSetting = ivSwitchSetting;
    this.llHelpReply = llHelpReply;
    this.llNatureChannel = llNatureChannel;
    this.rlContainer = rlContainer;
    this.tvNatureChannel = tvNatureChannel;
    this.tvPolish = tvPolish;
    this.tvReply = tvReply;
    this.tvSwitchTopics = tvSwitchTopics;
    this.tvToIntimacy = tvToIntimacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCandidatesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCandidatesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attachToRoot
    // is false so inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.include_candidates_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCandidatesViewBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.iv_switch_paste_reply;
      ImageView ivSwitchPasteReply = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPasteReply == null) {
        break missingId;
      }

      id = R.id.iv_switch_setting;
      ImageView ivSwitchSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchSetting == null) {
        break missingId;
      }

      id = R.id.ll_help_reply;
      RoundedLinearLayout llHelpReply = ViewBindings.findChildViewById(rootView, id);
      if (llHelpReply == null) {
        break missingId;
      }

      id = R.id.ll_nature_channel;
      RoundedLinearLayout llNatureChannel = ViewBindings.findChildViewById(rootView, id);
      if (llNatureChannel == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is needed; a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than the missing-view error.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_nature_channel;
      RoundedTextView tvNatureChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvNatureChannel == null) {
        break missingId;
      }

      id = R.id.tv_polish;
      RoundedTextView tvPolish = ViewBindings.findChildViewById(rootView, id);
      if (tvPolish == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      RoundedTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_switch_topics;
      RoundedTextView tvSwitchTopics = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTopics == null) {
        break missingId;
      }

      id = R.id.tv_to_intimacy;
      TextView tvToIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvToIntimacy == null) {
        break missingId;
      }

      return new IncludeCandidatesViewBinding((RelativeLayout) rootView, ivSwitchPasteReply,
          ivSwitchSetting, llHelpReply, llNatureChannel, rlContainer, tvNatureChannel, tvPolish,
          tvReply, tvSwitchTopics, tvToIntimacy);
    }
    // getResourceName yields the "package:type/entry" form, for example
    // "com.lantavel.mljp:id/tv_reply" if tv_reply was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
