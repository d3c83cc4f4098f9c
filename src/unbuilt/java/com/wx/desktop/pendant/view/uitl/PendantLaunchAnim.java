/*
 * Animates a floating pendant window after it is flung. A ValueAnimator walks a rise-then-fall
 * curve, and each frame shifts the window's layout position by a step proportional to the current
 * value, in the direction opposite to the start-to-end vector. setStartPoint and setEndPoint must
 * be called before moveStart, which reads both arrays at indices 0 and 1. setSlowDown, called
 * while the animation runs, shrinks the remaining steps. Pause, resume and stop act on whatever
 * animator moveStart last created.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.ini.bean.IniCatapultParam;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.widget.PendantView;

import java.security.SecureRandom;

public class PendantLaunchAnim {

    private final String TAG = CommonConstant.TAG_PENDANT("PendantLaunchAnim");
    /**
     * Indices into the point arrays for the x and y coordinates.
     */
    private int x = 0;
    private int y = 1;
    /**
     * Curve value at or below which slow-down stops shrinking the step and adds a fixed bonus
     * instead (see onAnimationUpdate).
     */
    private int minLen = 10;
    private ValueAnimator valueAnimator;
    boolean isMoveToLeft, isMoveToUp;
    boolean isTranslationX, isTranslationY;
    private int[] startPoint;
    private int[] endPoint;
    private int xLen;
    private int yLen;
    private PendantView pendantView;
    protected long duration;
    private float moveLength;
    private int v;
    private float dragged;

    private boolean isTouchSide;
    /**
     * Count of setSlowDown calls since moveStart; each one cuts a further 10% off the frame value
     * while that value exceeds minLen.
     */
    private int touchSideTimes;

    /**
     * Extra units added to the curve value after a side hit at low speed; set to 5 once per hit
     * and reset to 0 by moveStart.
     */
    private int lenAdd;

    public PendantLaunchAnim(PendantView pendantView) {
        this.pendantView = pendantView;
    }

    public void setStartPoint(int[] startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(int[] endPoint) {
        this.endPoint = endPoint;
    }


    /**
     * Resets the slow-down state, chooses the frozen axis from rotation and the direction from the
     * stored points, then starts the animation. The curve always uses a fixed scale of 100,
     * whatever moveLength is passed.
     */
    public void moveStart(IniCatapultParam iniCatapultParam, long duration,
            long moveLength, int rotation) {
        touchSideTimes = 0;
        isTouchSide = false;
        lenAdd = 0;

        //操作计数统计
        PromptActionMgr.getInstance().recordPendantAction("popUp");

        setTranslationXY(rotation);
        setMoveDirection();
        this.duration = duration;

        Alog.i(TAG, "moveLength :" + moveLength + ",getMinLen:" + iniCatapultParam.getMinLen()
                + ",getMaxLen:" + iniCatapultParam.getMaxLen());

        this.moveLength = 100f;

        // Only a fifth of the drag distance is used as the full-speed step, and the sign is
        // dropped because direction now lives in the two flags. For example, start (0,0) and end
        // (200,-100) give xLen 40 and yLen 20, with x decreasing and y increasing.
        xLen = (int) Math.abs(xLen * 0.2);
        yLen = (int) Math.abs(yLen * 0.2);

        Alog.i(TAG, " ,DURATION: " + duration + " ,xLen : " + xLen + " , yLen : " + yLen);

        // Keyframes 30, 75, 100, 60, 20, 10, 0 give a quick rise to peak speed and then a decay to
        // zero across the duration.
        valueAnimator = ValueAnimator.ofFloat(0.3f * this.moveLength, 0.75f * this.moveLength,
                this.moveLength, 0.6f * this.moveLength, 0.2f * this.moveLength,
                0.1f * this.moveLength, 0.f);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Throttling state; lastAnimaTime starts at 0, so the first frame always passes the 8
            // ms gate.
            long lastAnimaTime;
            int deltaX = 0, deltaY = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                if (touchSideTimes > 0) {
                    if (value > minLen) {
                        // Each recorded side hit removes another 10%: with two hits, a value of 60
                        // becomes 48.
                        value -= (float) (touchSideTimes * value * 0.1);
                    } else {
                        // Once the curve drops to minLen or below after a hit, a one-off bonus of
                        // 5 keeps the window creeping instead of stalling.
                        if (isTouchSide) {
                            lenAdd = 5;
                            isTouchSide = false;
                        }
                    }
                }

                // Steps are relative: each update adds the step to the current position, so total
                // travel is the sum of all emitted steps. At peak value 100 with xLen 40, a single
                // frame moves 40 px.
                int tempDeltaX = (int) (xLen * (lenAdd + value) / PendantLaunchAnim.this.moveLength);
                int tempDeltaY = (int) (yLen * (lenAdd + value) / PendantLaunchAnim.this.moveLength);
                // Touches the window only when at least 8 ms have passed and the rounded step
                // changed, which limits layout updates.
                if (System.currentTimeMillis() - lastAnimaTime >= 8) {
                    if (tempDeltaX != deltaX || tempDeltaY != deltaY) {
                        deltaX = tempDeltaX;
                        deltaY = tempDeltaY;
                        lastAnimaTime = System.currentTimeMillis();
                        updateXY(pendantView, tempDeltaX, tempDeltaY);
                    }
                }

                // Ends early near zero; cancelling still fires onAnimationEnd, so the long-click
                // finish runs either way.
                if (value < 0.1) {
                    valueAnimator.cancel();
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (pendantView != null) {
                    pendantView.setLongClickFinish();
                }
            }
        });

        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Reads the live layout params and shifts them; an axis stays untouched when the rotation
     * limits movement to the other one.
     */
    private void updateXY(PendantView pendantView, int tempDeltaX, int tempDeltaY) {
        WindowManager.LayoutParams layoutParams = pendantView.getmWindowParams();
        int mStartX = layoutParams.x;
        int mStartY = layoutParams.y;
        if (!isTranslationY) {
            if (isMoveToLeft) {
                layoutParams.x = mStartX - tempDeltaX;
            } else {
                layoutParams.x = mStartX + tempDeltaX;
            }
        }
        if (!isTranslationX) {
            if (isMoveToUp) {
                layoutParams.y = mStartY - tempDeltaY;
            } else {
                layoutParams.y = mStartY + tempDeltaY;
            }
        }
        pendantView.updatePosition(layoutParams);
    }

    /**
     * 根据旋转角度（0/90/180/270）确定只沿哪个方向平移
     */
    private void setTranslationXY(int rotation) {
        // Rotations 90 and 270 freeze x so only y moves, and 0 and 180 freeze y; any other value
        // leaves both axes free.
        if (rotation == 90 || rotation == 270) {
            isTranslationY = true;
        } else {
            isTranslationY = false;
        }
        if (rotation == 180 || rotation == 0) {
            isTranslationX = true;
        } else {
            isTranslationX = false;
        }
    }

    /**
     * 根据起点和终点计算 xLen、yLen 及移动方向
     */
    private void setMoveDirection() {
        // A positive x difference sets isMoveToLeft, and updateXY then subtracts, so the window
        // moves away from the end point.
        xLen = endPoint[x] - startPoint[x];
        yLen = endPoint[y] - startPoint[y];
        if (xLen > 0) {
            isMoveToLeft = true;
        } else {
            isMoveToLeft = false;
        }

        if (yLen > 0) {
            isMoveToUp = true;
        } else {
            isMoveToUp = false;
        }

        Alog.i(TAG,
                "setDirection isMoveToLeft :" + isMoveToLeft + " , isMoveToUp : " + isMoveToUp
                        + " ，isTranslationX ： " + isTranslationX + " ，isTranslationY： "
                        + isTranslationY);
    }

    public void setMoveToLeft(boolean moveToLeft) {
        isMoveToLeft = moveToLeft;
    }

    public boolean getMoveToLeft() {
        return isMoveToLeft;
    }

    public void setMoveToUp(boolean isTop) {
        isMoveToUp = isTop;
    }

    public boolean getMoveToUp() {
        return isMoveToUp;
    }

    /**
     * Called on each side contact; it takes effect on the next animation frame.
     */
    public void setSlowDown() {
        isTouchSide = true;
        touchSideTimes += 1;
        Alog.i(TAG, "setSlowDown ----------------touchSideTimes: " + touchSideTimes + " ,xLen: " + xLen + " ,yLen: " + yLen);
    }


    public void showRandomTxt(IniCatapultParam paramList) {
        if (paramList == null) {
            return;
        }
        try {
            String[] msg = {paramList.getTxt1(), paramList.getTxt2(), paramList.getTxt3(),};
            // Uniform pick among the three texts. Any exception, including one from obtaining the
            // strong generator, is only logged.
            int randomHealthLine = SecureRandom.getInstanceStrong().nextInt(3);
            String msgStr = msg[randomHealthLine];
            Alog.i(TAG, "showRandomTxt ------------- msg: " + msgStr);
            BoxBean boxBean = PendantRepository.getPendantConfig().buildBoxBean(msgStr);
            if (boxBean != null) {
                pendantView.getPendantAction().showBox(boxBean);
            }
        } catch (Exception e) {
            Alog.i(TAG, "showRandomTxt", e);
        }
    }


    public void setAnimatorPause() {
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
    }

    public void setAnimatorResume() {
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    public int getTouchSideTimes() {
        return touchSideTimes;
    }


    /**
     * Clears the reference, so later pause or resume calls do nothing until moveStart runs again.
     */
    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
