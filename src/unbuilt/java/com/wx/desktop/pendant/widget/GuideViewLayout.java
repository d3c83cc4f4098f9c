/*
 * Inflates a guide layout and loops two animations on it. The group view plays a loaded animation;
 * when that ends, the group is hidden and the finger rotates from 15 to 0 degrees over one second
 * around a pivot at 80% of its width and height. When the rotation ends, the group is shown again
 * and the loaded animation is set once more. The cycle repeats, and nothing in this class stops
 * it.
 */
package com.wx.desktop.pendant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.core.log.util.LogUtil2;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;

public class GuideViewLayout extends FrameLayout {

    public final String tag = PendantPaths.buildTag("GuideViewLayout");
    ImageView fingerView;
    FrameLayout groupView;

    private Context context;
    LayoutInflater inflater;
    private View rootView;

    public GuideViewLayout(Context context) {
        this(context, null);
    }

    public GuideViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout attributes; addView then gives it
        // FrameLayout's default match-parent size.
        rootView = inflater.inflate(R.layout.yin_dao_layout, null);
        addView(rootView);

        initViews();
    }


    private void playRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(15, 0,
                Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        animation.setDuration(1000);
        fingerView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil2.debug(tag, "onAnimationRepeat");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                groupView.setVisibility(View.VISIBLE);
                startGuideAnimation();
            }
        });
    }

    /**
     * Must run after the inflated root is added, because findViewById searches that child.
     */
    private void initViews() {
        fingerView = findViewById(R.id.watch_record_ImageView_finger);
        groupView = findViewById(R.id.watch_record_ImageView_group);
        startGuideAnimation();

    }

    /**
     * setAnimation only attaches the animation without asking for a redraw itself, so the cycle
     * starts when groupView is next drawn.
     */
    private void startGuideAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.yidao_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil2.debug(tag, "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                groupView.setVisibility(View.INVISIBLE);
                playRotateAnimation();
            }
        });

        groupView.setAnimation(animation);
    }

}
