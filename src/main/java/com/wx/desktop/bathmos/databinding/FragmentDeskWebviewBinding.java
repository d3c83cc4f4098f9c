/*
 * Builds a typed holder for the fragment_desk_webview layout. It exposes a background image and
 * the root FrameLayout, which is available both from getRoot() and as webContainer. Both inflate
 * overloads pass the inflated root to bind. web_bg_img is the only child looked up, so it is the
 * only view whose absence raises the missing-view error.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class FragmentDeskWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView webBgImg;

  @NonNull
  public final FrameLayout webContainer;

  private FragmentDeskWebviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView webBgImg,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webBgImg = webBgImg;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_desk_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeskWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_bg_img;
      ImageView webBgImg = ViewBindings.findChildViewById(rootView, id);
      if (webBgImg == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is the container. A root of another type
      // fails here with ClassCastException, after web_bg_img was found.
      FrameLayout webContainer = (FrameLayout) rootView;

      return new FragmentDeskWebviewBinding((FrameLayout) rootView, webBgImg, webContainer);
    }
    // The message always names web_bg_img, the one id assigned before any break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
