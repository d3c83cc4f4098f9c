/*
 * Builds a typed holder for the activity_new_bathmos_cta layout, with the same fields as the
 * non-cta binding. Inflation always goes through bind, which casts the root to FrameLayout and
 * requires a descendant with id nav_main. The root is exposed both through getRoot() and as
 * layoutContainer.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityNewBathmosCtaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final FragmentContainerView navMain;

  private ActivityNewBathmosCtaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull FragmentContainerView navMain) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.navMain = navMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_bathmos_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.nav_main;
      FragmentContainerView navMain = ViewBindings.findChildViewById(rootView, id);
      if (navMain == null) {
        break missingId;
      }

      return new ActivityNewBathmosCtaBinding((FrameLayout) rootView, layoutContainer, navMain);
    }
    // Reached only by breaking out of the labelled block. id still holds the lookup that failed,
    // so the message names that resource, here always nav_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
