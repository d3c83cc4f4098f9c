/*
 * Builds a typed holder for the layout_privacy layout, whose RelativeLayout root is also exposed
 * as bgView. bind resolves btn_agree, btn_not_agree, dialog_bg and text_policy in that order and
 * wraps them with the root. The first missing view ends the lookups and raises a
 * NullPointerException carrying its resource name. Both inflate overloads pass the inflated root
 * to bind, and all fields are final.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class LayoutPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnNotAgree;

  @NonNull
  public final LinearLayout dialogBg;

  @NonNull
  public final TextView textPolicy;

  private LayoutPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgView,
      @NonNull TextView btnAgree, @NonNull TextView btnNotAgree, @NonNull LinearLayout dialogBg,
      @NonNull TextView textPolicy) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnAgree = btnAgree;
    this.btnNotAgree = btnNotAgree;
    this.dialogBg = dialogBg;
    this.textPolicy = textPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, before any id is assigned. A root that is not a RelativeLayout
      // therefore throws ClassCastException and never reaches the missing-id message.
      RelativeLayout bgView = (RelativeLayout) rootView;

      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_not_agree;
      TextView btnNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAgree == null) {
        break missingId;
      }

      // dialog_bg must be a LinearLayout. The found view is cast on assignment, so a different
      // widget class under this id fails with ClassCastException, not through the missing-view
      // path.
      id = R.id.dialog_bg;
      LinearLayout dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.text_policy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      return new LayoutPrivacyBinding((RelativeLayout) rootView, bgView, btnAgree, btnNotAgree,
          dialogBg, textPolicy);
    }
    // If both buttons and dialog_bg exist but text_policy does not, id still holds text_policy and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
