/*
 * Animates a floating action menu's sub items between the anchor and their own positions, spinning
 * each two full turns while it scales. Opening marks the handler busy, collapses each view's
 * scale, starts one staggered animator per item, and stores it in mapAnimator under its index
 * string. Closing cancels any stored opening animator for the same index, then runs the reverse
 * animation with an added fade to 0. Each listener raises an img_bg child's elevation when its
 * animation starts and calls restoreSubActionViewAfterAnimation on end or cancel. Only the index-0
 * animator, which ends last, also gets a LastAnimationListener.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.widget.FloatingActionMenu;

import java.util.HashMap;
import java.util.Map;

public class MenuAnimationHandlerImpI extends MenuAnimationHandler {

    private static final String TAG = "MenuAnimationHandlerImp";

    // [子菜单]动画生效时长 展开/收起
    protected static final int DURATION = 500;
    // [子菜单]动画间隔时长
    protected static final int LAG_BETWEEN_ITEMS = 20;

    /**
     * Keyed by index string. Only opening writes here, and closing removes each entry it cancels.
     */
    private Map<String, ObjectAnimator> mapAnimator;

    private boolean animating;// 是否在动画过程中
    public MenuAnimationHandlerImpI() {
        mapAnimator = new HashMap<>();
        setAnimating(false);
    }



    /**
     * 开启动画
     *
     * @param menuCenter 锚点
     */
    @Override
    public void animateMenuOpening(Point menuCenter) {
        super.animateMenuOpening(menuCenter);
        setAnimating(true);

        ObjectAnimator lastAnimator = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {
            // Scale is zeroed before animating so each item grows from nothing toward scale 1.
            menu.getSubActionItems().get(i).view.setScaleX(0);
            menu.getSubActionItems().get(i).view.setScaleY(0);

            // 执行平移动画
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    menu.getSubActionItems().get(i).x - menuCenter.x + menu.getSubActionItems().get(i).width / 2);
            // Each offset is the item position minus the anchor plus half the item size, using
            // integer division. For example, x = 200, width = 48 and menuCenter.x = 120 gives 200
            // - 120 + 24 = 104 along X, and Y is computed the same way.
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    menu.getSubActionItems().get(i).y - menuCenter.y + menu.getSubActionItems().get(i).height / 2);
            // [图标动画]旋转、缩放
            PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat(View.ROTATION, 720);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);

            // 组装动画
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(menu.getSubActionItems().get(i).view,
                            translationXHolder, translationYHolder, rotationHolder, scaleXHolder, scaleYHolder);
            // All five properties share the 500 ms duration, so the 720 degrees of rotation finish
            // exactly when the item reaches its offset and full scale.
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

            // Delays count down from n * 20 ms. With 5 items, index 0 waits 100 ms and index 4
            // waits 20, so index 0 ends last.
            animator.setStartDelay((menu.getSubActionItems().size() - i) * LAG_BETWEEN_ITEMS);
            animator.start();

            mapAnimator.put("" + i, animator);
        }

        // No listener is attached when the menu has no sub items.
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
        super.animateMenuOpening(menuCenter);
        setAnimating(true);

        ObjectAnimator lastAnimator = null;
        for (int i = 0; i < menu.getSubActionItems().size(); i++) {

            // 如果mapAnimator中有遗留动画对象，则取消
            ObjectAnimator itemAnimator = mapAnimator.get("" + i);
            // If a leftover opening animator has not ended, cancelling it reports cancel and end
            // to its listener. The item is therefore restored as OPENING before this closing
            // animator starts on the same view.
            if (itemAnimator != null) {
                itemAnimator.cancel();
                mapAnimator.remove("" + i);
            }

            // 执行平移动画
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    -(menu.getSubActionItems().get(i).x - menuCenter.x + menu.getSubActionItems().get(i).width / 2));
            // The targets negate the opening offsets, so the 104 example becomes -104. Rotation
            // goes to -720, and scale and alpha go to 0.
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    -(menu.getSubActionItems().get(i).y - menuCenter.y + menu.getSubActionItems().get(i).height / 2));
            // [图标动画]旋转、缩放
            PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat(View.ROTATION, -720);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0);

            // 组装动画
            ObjectAnimator animator = ObjectAnimator
                    .ofPropertyValuesHolder(menu.getSubActionItems().get(i).view, translationXHolder, translationYHolder, rotationHolder, scaleXHolder, scaleYHolder, alphaHolder);
            animator.setDuration(DURATION);
            // Closing uses an accelerate-decelerate curve rather than the opening's ease-out.
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new SubActionItemAnimationListener(menu.getSubActionItems().get(i),
                    ActionType.CLOSING));

            // 第一个子项延迟最长，最后结束
            if (i == 0) {
                lastAnimator = animator;
            }

            // This uses the same countdown stagger as opening, so index 0 still finishes last and
            // carries the LastAnimationListener.
            animator.setStartDelay((menu.getSubActionItems().size() - i) * LAG_BETWEEN_ITEMS);
            animator.start();
        }

        if (lastAnimator != null) {
            lastAnimator.addListener(new LastAnimationListener());
        }
    }

    @Override
    public boolean isAnimating() {
        // The flag is set true at the start of every opening and closing; in this class only the
        // constructor sets it false.
        return animating;
    }

    @Override
    protected void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Unlike the dialog and guide listeners, this one holds a FloatingActionMenu.Item and also
     * acts when the animation starts.
     */
    protected class SubActionItemAnimationListener implements Animator.AnimatorListener {

        private FloatingActionMenu.Item subActionItem;
        private ActionType actionType;

        public SubActionItemAnimationListener(FloatingActionMenu.Item subActionButton, ActionType actionType) {
            this.subActionItem = subActionButton;
            this.actionType = actionType;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Raises the img_bg child to elevation 24 px as the item starts moving. Item views
            // without that child return null and are skipped.
            View imgBg = subActionItem.view.findViewById(R.id.img_bg);
            if (imgBg != null){
                imgBg.setElevation(24);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Both end and cancel pass the item and its action type to the restore step, so a
            // cancelled animation is handled like a finished one.
            restoreSubActionViewAfterAnimation(subActionItem, actionType);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            restoreSubActionViewAfterAnimation(subActionItem, actionType);

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
