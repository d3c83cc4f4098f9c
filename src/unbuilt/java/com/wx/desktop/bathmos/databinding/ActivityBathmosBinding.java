/*
 * Builds a typed holder for the activity_bathmos layout. bind finds fragment_container, then finds
 * frame_notice and binds it as a nested LayoutNoticeBinding. It takes layoutContainer from the
 * root itself, so getRoot() and layoutContainer are the same FrameLayout. Both inflate overloads
 * pass the inflated root to bind, and the holder keeps only final references.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityBathmosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A nested holder rather than a view; its own root is the view found under frame_notice.
   */
  @NonNull
  public final LayoutNoticeBinding frameNotice;

  @NonNull
  public final FrameLayout layoutContainer;

  private ActivityBathmosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LayoutNoticeBinding frameNotice,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.frameNotice = frameNotice;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBathmosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBathmosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bathmos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBathmosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_notice;
      View frameNotice = ViewBindings.findChildViewById(rootView, id);
      if (frameNotice == null) {
        break missingId;
      }
      // The included view is passed to LayoutNoticeBinding.bind, which runs its own checks. A
      // missing title, content or button view there throws with that child's id, not with
      // frame_notice.
      LayoutNoticeBinding binding_frameNotice = LayoutNoticeBinding.bind(frameNotice);

      FrameLayout layoutContainer = (FrameLayout) rootView;

      return new ActivityBathmosBinding((FrameLayout) rootView, fragmentContainer,
          binding_frameNotice, layoutContainer);
    }
    // Only fragment_container or frame_notice can be named here, because layoutContainer is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
