package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wx.desktop.pendant.widget.FloatingActionMenu;

/**
 * Base of the circular menu's open and close animations. The menu calls animateMenuOpening and
 * animateMenuClosing; a subclass plays its animators and, as each item finishes, calls
 * onItemAnimationFinished, which puts the item at its final place (opening) or takes it out of the
 * menu (closing; the overlay window goes with the last item).
 */
public abstract class MenuAnimationHandler {

    protected FloatingActionMenu menu;

    public void setMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    public void animateMenuOpening(Point center) {
        playOpenAnimation(center);
    }

    public void animateMenuClosing(Point center) {
        playCloseAnimation(center);
    }

    public void playOpenAnimation(Point center) {
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }
    }

    public void playCloseAnimation(Point center) {
        if (menu == null) {
            throw new NullPointerException("MenuAnimationHandler cannot animate without a valid FloatingActionMenu.");
        }
    }

    protected void onItemAnimationFinished(FloatingActionMenu.SubActionItem item, ActionType actionType) {
        item.view.setTranslationX(0);
        item.view.setTranslationY(0);
        item.view.setRotation(0);
        item.view.setScaleX(1);
        item.view.setScaleY(1);
        item.view.setAlpha(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        int originX = 0;
        int originY = 0;
        if (menu.isUseOverlay()) {
            WindowManager.LayoutParams overlayParams = (WindowManager.LayoutParams) menu.getOverlayContainer().getLayoutParams();
            originX = overlayParams.x;
            originY = overlayParams.y;
        }
        if (actionType == ActionType.OPENING) {
            lp.setMargins(item.left - originX, item.top - originY, 0, 0);
            item.view.setLayoutParams(lp);
        } else {
            Point center = menu.getActionViewCenter();
            lp.setMargins(center.x - originX - item.width / 2, center.y - originY - item.height / 2, 0, 0);
            item.view.setLayoutParams(lp);
            menu.removeViewFromContainer(item.view);
            if (menu.isUseOverlay() && menu.getOverlayContainer().getChildCount() == 0) {
                menu.detachOverlay();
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
