/*
 * Builds a typed holder for the fragment_splash layout, whose only exposed view is the root
 * FrameLayout. That view is available both from getRoot() and as splashFrame. bind resolves no
 * children, so it cannot fail on a missing view.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wx.desktop.bathmos.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashFrame;

  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashFrame) {
    this.rootView = rootView;
    this.splashFrame = splashFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so an explicit check makes a null root
    // fail at once with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    FrameLayout splashFrame = (FrameLayout) rootView;

    return new FragmentSplashBinding((FrameLayout) rootView, splashFrame);
  }
}
