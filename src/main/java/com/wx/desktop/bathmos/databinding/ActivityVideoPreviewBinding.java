/*
 * Builds a typed holder for the activity_video_preview layout. Alongside the root it exposes a
 * SurfaceView, a progress bar, a replay image, two text views and a button. Both inflate overloads
 * delegate to bind, which looks the children up one by one and stops at the first that is missing.
 * Because the root FrameLayout is also the view named rootLayout, the same object is returned by
 * getRoot() and held in the rootLayout field. All fields are final and the holder keeps no other
 * state.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closePreviewBtn;

  @NonNull
  public final Button desktopPreviewBtn;

  @NonNull
  public final TextView desktopPreviewTip;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView replayBtn;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Takes the views already resolved by bind; being private, every instance comes from a bind that
   * found all six children.
   */
  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView closePreviewBtn, @NonNull Button desktopPreviewBtn,
      @NonNull TextView desktopPreviewTip, @NonNull ProgressBar loadingProgress,
      @NonNull ImageView replayBtn, @NonNull FrameLayout rootLayout,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.closePreviewBtn = closePreviewBtn;
    this.desktopPreviewBtn = desktopPreviewBtn;
    this.desktopPreviewTip = desktopPreviewTip;
    this.loadingProgress = loadingProgress;
    this.replayBtn = replayBtn;
    this.rootLayout = rootLayout;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and each one overwrites id before searching. If replay_btn is
      // absent, the break leaves id at replay_btn and the later surface_view lookup never runs.
      id = R.id.close_preview_btn;
      TextView closePreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (closePreviewBtn == null) {
        break missingId;
      }

      id = R.id.desktop_preview_btn;
      Button desktopPreviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (desktopPreviewBtn == null) {
        break missingId;
      }

      id = R.id.desktop_preview_tip;
      TextView desktopPreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (desktopPreviewTip == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.replay_btn;
      ImageView replayBtn = ViewBindings.findChildViewById(rootView, id);
      if (replayBtn == null) {
        break missingId;
      }

      // No id lookup here: rootLayout is the root cast to FrameLayout, so it can never be reported
      // missing.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((FrameLayout) rootView, closePreviewBtn,
          desktopPreviewBtn, desktopPreviewTip, loadingProgress, replayBtn, rootLayout, surfaceView);
    }
    // getResourceName turns the failing id into its full resource name for the message. The error
    // type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
