/*
 * Animates a floating menu's sub-action items as a staggered spin. Opening grows each item from
 * scale 0 to full size while moving it by its offset from the anchor point and turning it 720
 * degrees. Closing reverses the move, spins -720 degrees, and shrinks and fades the item out. Open
 * animators are kept per index so a close can cancel one that is still running. Each item animator
 * reports its end or cancel through a listener to onItemAnimationFinished, item 0's animator also
 * gets the DefaultAnimatorListener, and the running flag takes the place of the base class's
 * animating state.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import common.core.log.util.LogUtil2;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.widget.FloatingActionMenu.SubActionItem;

import java.util.HashMap;
import java.util.Map;

public class MenuSpinHandler extends MenuAnimationHandler {

    /**
     * Open animators keyed by item index as a string.
     */
    private Map<String, ObjectAnimator> animators = new HashMap<>();

    private boolean running;

    public MenuSpinHandler() {
        this.setAnimating(false);
    }

    @Override
    public void playCloseAnimation(Point point) {
        super.playOpenAnimation(point);
        this.setAnimating(true);
        ObjectAnimator result = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            // An open animator for this index may still be running; cancelling it triggers
            // onAnimationCancel, so its open finish is reported before the close starts.
            ObjectAnimator tempObjectAnimator =  animators.get(i + "");
            if (tempObjectAnimator != null) {
                tempObjectAnimator.cancel();
                animators.remove(tempObjectAnimator);
            }

            PropertyValuesHolder moveTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -(menu.getSubActionItems().get(i).left - point.x + menu.getSubActionItems().get(i).width / 2));
            PropertyValuesHolder moveTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(menu.getSubActionItems().get(i).top - point.y + menu.getSubActionItems().get(i).height / 2));
            // Two full turns backwards, mirroring the 720 of the open animation.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, -720);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
            tempObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(menu.getSubActionItems().get(i).view, moveTransX, moveTransY, rotation, scaleX, scaleY, alpha);
            tempObjectAnimator.setDuration(500);
            tempObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tempObjectAnimator.addListener(
                    new MenuItemAnimatorListener(menu.getSubActionItems().get(i), ActionType.CLOSING));
            if (i == 0) {
                result = tempObjectAnimator;
            }
            // Higher indexes start first: with 4 items, items 0 to 3 wait 80, 60, 40 and 20 ms, so
            // item 0 starts last and, with equal 500 ms durations, finishes last.
            tempObjectAnimator.setStartDelay(20 * (menu.getSubActionItems().size() - i));
            tempObjectAnimator.start();
        }

        // Null only for a menu with no sub-action items; the shared listener goes on item 0's
        // animator, the one that ends last.
        if (result != null) {
            result.addListener(new DefaultAnimatorListener());
        }
    }

    @Override
    public void playOpenAnimation(Point point) {
        super.playOpenAnimation(point);
        this.setAnimating(true);
        ObjectAnimator result = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            SubActionItem actionItemData = menu.getSubActionItems().get(i);
            // Only scale is reset here; unlike the close animation, the open one does not touch
            // alpha.
            actionItemData.view.setScaleX(0f);
            actionItemData.view.setScaleY(0f);

            // Offset from the anchor to the item's centre; e.g. top 500, point.y 200 and height 60
            // give 500 - 200 + 30 = 330.
            PropertyValuesHolder moveTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, actionItemData.left - point.x + actionItemData.width / 2);
            PropertyValuesHolder moveTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, actionItemData.top - point.y + actionItemData.height / 2);
            // Two full clockwise turns while the item grows.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 720);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            ObjectAnimator tempObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(actionItemData.view, moveTransX, moveTransY, rotation, scaleX, scaleY);
            tempObjectAnimator.setDuration(500);
            // Tension 0 gives no overshoot.
            tempObjectAnimator.setInterpolator(new OvershootInterpolator(0));
            tempObjectAnimator.addListener(
                    new MenuItemAnimatorListener(actionItemData, ActionType.OPENING));
            if (i == 0) {
                result = tempObjectAnimator;
            }
            tempObjectAnimator.setStartDelay(20 * (menu.getSubActionItems().size() - i));
            tempObjectAnimator.start();
            // Stored so playCloseAnimation can find and cancel it.
            animators.put(i + "", tempObjectAnimator);
        }

        if (result != null) {
            result.addListener(new DefaultAnimatorListener());
        }
    }

    /**
     * Listener for one sub-action item that treats cancel the same as end, so the base class hears
     * about every item even when an animation is cut short.
     */
    protected class MenuItemAnimatorListener implements Animator.AnimatorListener {

        private SubActionItem item;
        private MenuAnimationHandler.ActionType actionType;

        public MenuItemAnimatorListener(SubActionItem item, MenuAnimationHandler.ActionType actionType) {
            this.item = item;
            this.actionType = actionType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The item view's img_bg child, if present, is raised to elevation 24 as its animation
            // begins; nothing here lowers it again.
            View v = item.view.findViewById(R.id.img_bg);
            if (v != null) {
                v.setElevation(24f);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onItemAnimationFinished(item, actionType);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onItemAnimationFinished(item, actionType);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            LogUtil2.log("onAnimationRepeat");
        }
    }

    /**
     * Reads the running flag set through setAnimating.
     */
    @Override
    public boolean isAnimating() {
        return running;
    }

    @Override
    protected void setAnimating(boolean isAnimating) {
        this.running = isAnimating;
    }

}
