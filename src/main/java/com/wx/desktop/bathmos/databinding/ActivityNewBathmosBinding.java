/*
 * Builds a typed holder for the activity_new_bathmos layout. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the one required child, nav_main, and wraps it
 * together with the root. The root FrameLayout is stored twice: as the private root returned by
 * getRoot() and as the public layoutContainer, since the layout's container is the root itself.
 * Fields are final, so a holder keeps the views found at bind time.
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

public final class ActivityNewBathmosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final FragmentContainerView navMain;

  private ActivityNewBathmosBinding(@NonNull FrameLayout rootView,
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
  public static ActivityNewBathmosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBathmosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root as the layout's
    // own view, which bind needs. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_bathmos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBathmosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.nav_main;
      FragmentContainerView navMain = ViewBindings.findChildViewById(rootView, id);
      if (navMain == null) {
        break missingId;
      }

      return new ActivityNewBathmosBinding((FrameLayout) rootView, layoutContainer, navMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
