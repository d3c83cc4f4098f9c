/*
 * Animates a guide's sub items out from an anchor point with staggered property animators,
 * following the same opening path as the dialog handler in this package. Opening stores the mode
 * flag and marks the handler busy. It then collapses each item to zero scale and alpha, starts one
 * animator per item, and keeps it in mapAnimator under its index string. Closing defers entirely
 * to the inherited animateMenuClosing. Each listener passes its item to
 * restoreSubActionViewAfterAnimation on end or cancel, and the index-0 animator, which ends last,
 * also gets a LastAnimationListener.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.wx.desktop.pendant.widget.ItemBase;

import java.util.HashMap;
import java.util.Map;

public class GuideAnimationHandlerImpI extends DialogAnimationHandler {
    protected static final int DURATION = 500;
    protected static final int LAG_BETWEEN_ITEMS = 20;

    /**
     * Holds opening animators keyed by index string. In this class entries are only added, and a
     * reopen overwrites the same keys.
     */
    private Map<String, ObjectAnimator> mapAnimator;

    // 为 1 时执行平移动画
    private int type;

    private boolean animating;// 是否在动画过程中

    public GuideAnimationHandlerImpI() {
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
        this.type = type;
        setAnimating(true);

        ObjectAnimator lastAnimator = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            // Scale and alpha are zeroed first so each item appears to grow in from nothing.
            menu.getSubActionItems().get(i).view.setScaleX(0);
            menu.getSubActionItems().get(i).view.setScaleY(0);
            menu.getSubActionItems().get(i).view.setAlpha(0);

            PropertyValuesHolder translationXHolder;
            PropertyValuesHolder translationYHolder;
            // Type 1 moves each view to its position minus the anchor plus half its size. For
            // example, y = 80, height = 30 and menuCenter.y = 60 gives 80 - 60 + 15 = 35. Other
            // types animate translation to 0.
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
            // A tension of 0 means the curve eases out without passing the target.
            animator.setInterpolator(new OvershootInterpolator(0f));
            // 动画结束时，重置view状态
            animator.addListener(new SubActionItemAnimationListener(menu.getSubActionItems().get(i),
                    ActionType.OPENING));

            // 第一个子项延迟最长，最后结束
            if (i == 0) {
                lastAnimator = animator;
            }

            // With 4 items the delays are 80, 60, 40 and 20 ms, so index 0 ends last at 580 ms.
            animator.setStartDelay((menu.getSubActionItems().size() - i) * LAG_BETWEEN_ITEMS);
            animator.start();

            mapAnimator.put("" + i, animator);
        }

        // With no items, no LastAnimationListener is attached.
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
        // No item animators are built or cancelled here, and mapAnimator and the animating flag
        // are left as they are.
        super.animateMenuClosing(menuCenter);

    }

    @Override
    public boolean isAnimating() {
        // This stays true from the first opening on; in this class only the constructor sets it
        // false.
        return animating;
    }

    @Override
    protected void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Restores the item on both end and cancel, so an interrupted animation still passes its view
     * to the restore step.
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
