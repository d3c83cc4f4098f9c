package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.view.PendantViewBase;
import com.wx.desktop.pendant.widget.ActionItemData;

/**
 * Base of the bubble and tips dialogs' open and close animations. A subclass plays its animators
 * and, as each item finishes, calls onItemAnimationFinished, which puts the item at its final place
 * (opening) or takes it out of the dialog (closing; the overlay window goes with the last item).
 */
public abstract class DialogAnimationHandler {

    protected PendantViewBase dialog;

    public void setDialogView(PendantViewBase dialog) {
        this.dialog = dialog;
    }

    /**
     * @param anchorMode 1 when the items start on the anchor point and move out to their places
     */
    public void playOpenAnimation(Point center, int anchorMode) {
        if (dialog == null) {
            throw new NullPointerException("DialogAnimationHandler cannot animate without a valid dialog view.");
        }
    }

    public abstract void playCloseAnimation(Point center);

    protected void onItemAnimationFinished(ActionItemData item, ActionType actionType) {
        item.view.setTranslationX(0);
        item.view.setTranslationY(0);
        item.view.setRotation(0);
        item.view.setScaleX(1);
        item.view.setScaleY(1);
        item.view.setAlpha(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        int originX = 0;
        int originY = 0;
        // isShowing() tells whether the dialog lives in its own overlay window.
        if (dialog.isShowing()) {
            WindowManager.LayoutParams overlayParams = (WindowManager.LayoutParams) dialog.getContainer().getLayoutParams();
            originX = overlayParams.x;
            originY = overlayParams.y;
        }
        if (actionType == ActionType.OPENING) {
            lp.setMargins(item.left - originX, item.top - originY, 0, 0);
            item.view.setLayoutParams(lp);
        } else {
            Point center = dialog.getPosition();
            lp.setMargins(center.x - originX - item.width / 2, center.y - originY - item.height / 2, 0, 0);
            item.view.setLayoutParams(lp);
            // attachView takes the view out of the dialog's container.
            dialog.attachView(item.view);
            if (dialog.isShowing() && dialog.getContainer().getChildCount() == 0) {
                dialog.hide();
            }
        }
    }

    public abstract boolean isAnimating();

    protected abstract void setAnimating(boolean animating);

    public enum ActionType {
        OPENING, CLOSING
    }

    /** Put on the animator that ends last: the handler counts as animating while it runs. */
    public class DefaultAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            setAnimating(true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setAnimating(false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            setAnimating(false);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            setAnimating(true);
        }
    }
}
