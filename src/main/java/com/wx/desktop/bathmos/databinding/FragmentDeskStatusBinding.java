/*
 * Builds a typed holder for the fragment_desk_status layout, whose root is a ConstraintLayout.
 * bind resolves content_img, not_net and web_img_group as required descendants, in that order. It
 * takes stateContainer from the root itself, so getRoot() and stateContainer return the same view.
 * Both inflate overloads create the view tree and pass its root to bind, which is the only place
 * the children are found.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class FragmentDeskStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImg;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it, and bind accepts any
   * view class under the not_net id.
   */
  @NonNull
  public final View notNet;

  @NonNull
  public final ConstraintLayout stateContainer;

  @NonNull
  public final FrameLayout webImgGroup;

  private FragmentDeskStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImg, @NonNull View notNet, @NonNull ConstraintLayout stateContainer,
      @NonNull FrameLayout webImgGroup) {
    this.rootView = rootView;
    this.contentImg = contentImg;
    this.notNet = notNet;
    this.stateContainer = stateContainer;
    this.webImgGroup = webImgGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_desk_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeskStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.not_net;
      View notNet = ViewBindings.findChildViewById(rootView, id);
      if (notNet == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after content_img and not_net were found.
      ConstraintLayout stateContainer = (ConstraintLayout) rootView;

      id = R.id.web_img_group;
      FrameLayout webImgGroup = ViewBindings.findChildViewById(rootView, id);
      if (webImgGroup == null) {
        break missingId;
      }

      return new FragmentDeskStatusBinding((ConstraintLayout) rootView, contentImg, notNet,
          stateContainer, webImgGroup);
    }
    // id holds whichever of the three lookups broke out, and that value supplies the resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
