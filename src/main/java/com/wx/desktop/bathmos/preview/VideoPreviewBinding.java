/*
 * Gives typed access to the views of the video preview layout, whose root is a FrameLayout.
 * inflate builds the layout and then calls bind. bind looks up each required child by id and packs
 * the results into one immutable object. Callers then reach the close, desktop-preview and replay
 * controls, the tip text, the progress bar and the SurfaceView through final fields. If any
 * required view is absent, bind throws instead of returning a partial binding.
 */
package com.wx.desktop.bathmos.preview;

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

import com.wx.desktop.bathmos.R;

public final class VideoPreviewBinding implements ViewBinding {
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

    /**
     * This is the same object as rootView; it is not a separate child.
     */
    @NonNull
    public final FrameLayout surfaceContainer;

    @NonNull
    public final SurfaceView surfaceView;

    private VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView closePreviewBtn,
            @NonNull Button desktopPreviewBtn, @NonNull TextView desktopPreviewTip,
            @NonNull ProgressBar loadingProgress, @NonNull ImageView replayBtn,
            @NonNull FrameLayout surfaceContainer, @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.closePreviewBtn = closePreviewBtn;
        this.desktopPreviewBtn = desktopPreviewBtn;
        this.desktopPreviewTip = desktopPreviewTip;
        this.loadingProgress = loadingProgress;
        this.replayBtn = replayBtn;
        this.surfaceContainer = surfaceContainer;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view manually afterwards. Layout params are
        // still generated from parent when one is given.
        View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup that fails breaks out of this block with id still holding the failing
        // resource, so a single error path can report which view was missing.
        missingId: {
            id = R.id.close_preview_btn;
            TextView closePreviewBtn = rootView.findViewById(id);
            if (closePreviewBtn == null) {
                break missingId;
            }

            id = R.id.desktop_preview_btn;
            Button desktopPreviewBtn = rootView.findViewById(id);
            if (desktopPreviewBtn == null) {
                break missingId;
            }

            id = R.id.desktop_preview_tip;
            TextView desktopPreviewTip = rootView.findViewById(id);
            if (desktopPreviewTip == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.replay_btn;
            ImageView replayBtn = rootView.findViewById(id);
            if (replayBtn == null) {
                break missingId;
            }

            // The root is cast directly, so binding a view that is not a FrameLayout throws
            // ClassCastException here, not the missing-view error.
            FrameLayout surfaceContainer = (FrameLayout) rootView;

            id = R.id.surface_view;
            SurfaceView surfaceView = rootView.findViewById(id);
            if (surfaceView == null) {
                break missingId;
            }

            return new VideoPreviewBinding((FrameLayout) rootView, closePreviewBtn,
                    desktopPreviewBtn, desktopPreviewTip, loadingProgress, replayBtn,
                    surfaceContainer, surfaceView);
        }
        // Turns the remembered id into its resource name, so the exception names the missing view
        // in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
