/*
 * Animates a dialog's action items in and out as a staggered scale-and-fade around an anchor
 * point. Opening sets each item view to scale 0 and alpha 0 and grows it to full size, moving it
 * by its offset from the point when anchorMode is 1. Closing cancels any open animator still kept
 * in the map, then moves every item back toward the point while shrinking and fading it. Close
 * reuses the anchorMode saved by the open call, so open must run first. Each play call sets the
 * running flag to true, and this flag takes the place of the base class's animating state.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.wx.desktop.pendant.widget.ActionItemData;

import java.util.HashMap;
import java.util.Map;

public class DialogScaleHandler extends DialogAnimationHandler {

    /**
     * Open animators keyed by item index as a string, so a close can cancel an item's open
     * animation that is still in flight.
     */
    private Map<String, ObjectAnimator> animators = new HashMap<>();

    private boolean running;

    private int anchorMode;

    public DialogScaleHandler(){
        setAnimating(false);
    }

    @Override
    public void playCloseAnimation(Point point) {
        super.playOpenAnimation(point,anchorMode);
        setAnimating(true);
        ObjectAnimator result = null;
        for (int i = 0; i < dialog.getActionItems().size(); i++) {
            // Cancelling fires onAnimationCancel, which reports that item's open animation as
            // finished before its close animator starts.
            ObjectAnimator tempObjectAnimator = animators.get(i + "");
            if (tempObjectAnimator != null) {
                tempObjectAnimator.cancel();
                animators.remove(i + "");
            }

            // The target is the negative of the open offset; e.g. left 300, point.x 100 and width
            // 80 give 300 - 100 + 40 = 240 on open and -240 here.
            PropertyValuesHolder moveTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -(dialog.getActionItems().get(i).left - point.x + dialog.getActionItems().get(i).width / 2));
            PropertyValuesHolder moveTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(dialog.getActionItems().get(i).top - point.y + dialog.getActionItems().get(i).height / 2));
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
            tempObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialog.getActionItems().get(i).view, moveTransX, moveTransY, scaleX, scaleY, alpha);
            tempObjectAnimator.setDuration(500);
            tempObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            tempObjectAnimator.addListener(
                    new DialogItemAnimatorListener(dialog.getActionItems().get(i), ActionType.CLOSING));
            // Item 0 gets the largest start delay, so it starts last; with the same 500 ms
            // duration it also ends last, and only its animator gets the DefaultAnimatorListener.
            if (i == 0) {
                result = tempObjectAnimator;
            }
            // The delay is 20 ms times the number of items from this index to the end: with 3
            // items, items 0, 1 and 2 wait 60, 40 and 20 ms.
            tempObjectAnimator.setStartDelay(20 * (dialog.getActionItems().size() - i));
            tempObjectAnimator.start();
        }

        // Null only when the dialog has no action items.
        if (result != null) {
            result.addListener(new DefaultAnimatorListener());
        }
    }

    @Override
    public void playOpenAnimation(Point point, int anchorMode) {
        super.playOpenAnimation(point,anchorMode);
        // Stored for the later close call.
        this.anchorMode = anchorMode;
        setAnimating(true);
        ObjectAnimator result = null;
        for (int i = 0; i < dialog.getActionItems().size(); i++) {
            // Each item starts collapsed and invisible so the animator grows it from nothing.
            dialog.getActionItems().get(i).view.setScaleX(0f);
            dialog.getActionItems().get(i).view.setScaleY(0f);
            dialog.getActionItems().get(i).view.setAlpha(0f);

            PropertyValuesHolder moveTransX  ;
            PropertyValuesHolder moveTransY  ;
            // Mode 1 moves each item by its offset from the anchor point; any other mode animates
            // translation to 0.
            if(anchorMode==1){
                moveTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dialog.getActionItems().get(i).left - point.x + dialog.getActionItems().get(i).width / 2);
                moveTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dialog.getActionItems().get(i).top - point.y + dialog.getActionItems().get(i).height / 2);
            }else{
                moveTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
                moveTransY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
            }

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
            ObjectAnimator tempObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(dialog.getActionItems().get(i).view, moveTransX, moveTransY, scaleX, scaleY, alpha);
            tempObjectAnimator.setDuration(500);
            // Tension 0 gives no overshoot.
            tempObjectAnimator.setInterpolator(new OvershootInterpolator(0));
            tempObjectAnimator.addListener(
                    new DialogItemAnimatorListener(dialog.getActionItems().get(i), ActionType.OPENING));
            if (i == 0) {
                result = tempObjectAnimator;
            }
            tempObjectAnimator.setStartDelay(20 * (dialog.getActionItems().size() - i));
            tempObjectAnimator.start();
            // Kept so playCloseAnimation can cancel it; only open animators are stored.
            animators.put(i + "", tempObjectAnimator);
        }

        if (result != null) {
            result.addListener(new DefaultAnimatorListener());
        }
    }

    /**
     * Per-item listener that reports end and cancel alike to onItemAnimationFinished, with the
     * opening or closing type it was built with.
     */
    protected class DialogItemAnimatorListener implements Animator.AnimatorListener {

        private ActionItemData item;
        private ActionType actionType;

        public DialogItemAnimatorListener(ActionItemData item, ActionType actionType) {
            this.item = item;
            this.actionType = actionType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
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

        }
    }

    /**
     * Reads the local running flag set by setAnimating, not any state in the base class.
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
