/*
 * Animates a menu's sub items out of and back toward an anchor point with property animators,
 * staggering them so the first item starts last. Opening records the mode flag and marks the
 * handler busy. It then zeroes each item's scale and alpha, starts one animator per item, and
 * keeps that animator in mapAnimator under its index string. Closing cancels any animator still
 * held there, then runs the reverse animation. Each animator's SubActionItemAnimationListener
 * hands its item to restoreSubActionViewAfterAnimation on end or cancel, and only the index-0
 * animator also gets a LastAnimationListener.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.wx.desktop.pendant.widget.ItemBase;

import java.util.HashMap;
import java.util.Map;

public class DialogAnimationHandlerImpI extends DialogAnimationHandler {
    /**
     * Every item runs for 500 ms and items start 20 ms apart, so with n items a whole opening or
     * closing spans n * 20 + 500 ms.
     */
    protected static final int DURATION = 500;
    protected static final int LAG_BETWEEN_ITEMS = 20;

    /**
     * Holds the opening animators keyed by item index as a string ("0", "1", ...). Closing removes
     * each entry it cancels, and closing's own animators are never stored here.
     */
    private Map<String, ObjectAnimator> mapAnimator;

    // 为 1 时执行平移动画
    private int type;

    private boolean animating;// 是否在动画过程中

    public DialogAnimationHandlerImpI() {
        mapAnimator = new HashMap<>();
        setAnimating(false);
    }

    /**
     * 开启动画
     *
     * @param menuCenter 锚点
     */
    @Override
    public void animateMenuOpening(Point menuCenter, int type) {
        super.animateMenuOpening(menuCenter, type);
        // The type is kept so that animateMenuClosing can pass the same value back to the
        // superclass.
        this.type = type;
        setAnimating(true);

        ObjectAnimator lastAnimator = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            // Items start collapsed and transparent so the animator grows them from nothing.
            // ofFloat with a single value animates from the view's current value to that target.
            menu.getSubActionItems().get(i).view.setScaleX(0);
            menu.getSubActionItems().get(i).view.setScaleY(0);
            menu.getSubActionItems().get(i).view.setAlpha(0);

            PropertyValuesHolder translationXHolder;
            PropertyValuesHolder translationYHolder;
            // With type 1 each view moves by its offset from the anchor. For x = 100, width = 40
            // and menuCenter.x = 150 the target is 100 - 150 + 20 = -30, and width / 2 is integer
            // division. Any other type animates translation to 0, so items only scale and fade in
            // where they are.
            if(type == 1){
                // 执行平移动画
                translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                        menu.getSubActionItems().get(i).x - menuCenter.x + menu.getSubActionItems().get(i).width / 2);
                translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                        menu.getSubActionItems().get(i).y - menuCenter.y + menu.getSubActionItems().get(i).height / 2);
            }else{
                translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
                translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
            }

            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);

            // 组装动画
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(menu.getSubActionItems().get(i).view,
                            translationXHolder, translationYHolder, scaleXHolder, scaleYHolder, alphaHolder);
            animator.setDuration(DURATION);
            // A tension of 0 gives an ease-out curve that does not pass the target.
            animator.setInterpolator(new OvershootInterpolator(0f));
            // 动画结束时，重置view状态
            animator.addListener(new SubActionItemAnimationListener(menu.getSubActionItems().get(i),
                    ActionType.OPENING));

            // 第一个子项延迟最长，最后结束
            if (i == 0) {
                lastAnimator = animator;
            }

            // The delay is (count - i) * 20 ms. With 3 items, index 0 waits 60 ms, index 1 waits
            // 40 and index 2 waits 20. Because all items share one duration, index 0 finishes
            // last, which is why it carries the LastAnimationListener.
            animator.setStartDelay((menu.getSubActionItems().size() - i) * LAG_BETWEEN_ITEMS);
            animator.start();

            mapAnimator.put("" + i, animator);
        }

        // With no sub items, lastAnimator stays null and no LastAnimationListener is attached.
        if (lastAnimator != null) {
            lastAnimator.addListener(new LastAnimationListener());
        }
    }

    /**
     * 关闭动画
     *
     * @param menuCenter 锚点
     */
    @Override
    public void animateMenuClosing(Point menuCenter) {
        super.animateMenuOpening(menuCenter, type);
        setAnimating(true);

        ObjectAnimator lastAnimator = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {

            // 如果mapAnimator中有遗留动画对象，则取消
            ObjectAnimator itemAnimator = mapAnimator.get("" + i);
            // If a leftover opening animator has not ended, cancelling it fires onAnimationCancel
            // and onAnimationEnd on its listener. The item is therefore restored with
            // ActionType.OPENING before the closing animator takes over the same view.
            if (itemAnimator != null) {
                itemAnimator.cancel();
                mapAnimator.remove("" + i);
            }

            // The targets are the negated opening offsets, so the -30 example above becomes +30.
            // Scale and alpha go to 0, so the item shrinks and fades as it moves.
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    -(menu.getSubActionItems().get(i).x - menuCenter.x + menu.getSubActionItems().get(i).width / 2));
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    -(menu.getSubActionItems().get(i).y - menuCenter.y + menu.getSubActionItems().get(i).height / 2));
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0);

            // 组装动画
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(menu.getSubActionItems().get(i).view,
                            translationXHolder, translationYHolder, scaleXHolder, scaleYHolder, alphaHolder);
            animator.setDuration(DURATION);
            // Closing eases in and out, unlike the ease-out curve used for opening.
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new SubActionItemAnimationListener(menu.getSubActionItems().get(i),
                    ActionType.CLOSING));

            // 第一个子项延迟最长，最后结束
            if (i == 0) {
                lastAnimator = animator;
            }

            // This uses the same countdown stagger as opening, so index 0 again starts last and
            // ends last.
            animator.setStartDelay((menu.getSubActionItems().size() - i) * LAG_BETWEEN_ITEMS);
            animator.start();
        }

        if (lastAnimator != null) {
            lastAnimator.addListener(new LastAnimationListener());
        }
    }

    @Override
    public boolean isAnimating() {
        // The flag is set true at the start of each opening or closing; in this class only the
        // constructor sets it false.
        return animating;
    }

    @Override
    protected void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Binds one item and its action type to the restore step. The view is then reset whether its
     * animator finishes normally or is cancelled by a later closing.
     */
    protected class SubActionItemAnimationListener implements Animator.AnimatorListener {

        private ItemBase subActionItem;
        private ActionType actionType;

        public SubActionItemAnimationListener(ItemBase subActionButton, ActionType actionType) {
            this.subActionItem = subActionButton;
            this.actionType = actionType;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            restoreSubActionViewAfterAnimation(subActionItem, actionType);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            restoreSubActionViewAfterAnimation(subActionItem, actionType);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }

}
