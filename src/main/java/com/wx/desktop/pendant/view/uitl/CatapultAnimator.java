/*
 * Moves the pendant window in a short glide after a catapult gesture, and can show a random bubble
 * text. Call setStartPos and setEndPos before start, because start reads both arrays to get each
 * axis's travel and direction. start then runs a ValueAnimator whose rising-then-falling value is
 * scaled into pixel steps; each frame shifts the window's layout params from where the window
 * already is. onEdgeHit counts bounces, which slows later frames. startRebound and finishRebound
 * pause and resume that same animator, setHitRight and setHitBottom flip the direction flags that
 * moveWindow reads, and release cancels the animation.
 */
package com.wx.desktop.pendant.view.uitl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.wx.desktop.common.ini.bean.IniCatapultParam;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.widget.PendantWindowController;

import java.security.SecureRandom;

import common.core.log.util.LogUtil2;

/**
 * 桌宠弹射动画效果
 */
public class CatapultAnimator {
    private final String TAG = PendantPaths.buildTag("PendantLaunchAnim");

    /**
     * Each start replaces this animator. It is cancelled by release, or by its own update listener
     * once the value drops below 0.1.
     */
    private ValueAnimator animator;

    protected long duration;

    /**
     * Indexed by xAxis (0) and yAxis (1); updateDirection dereferences it, so it must be set
     * before start.
     */
    private int[] startPos;

    private int[] endPos;

    /**
     * After start this holds 20% of the absolute horizontal distance: the pixel step for a frame
     * whose value equals baseDistance.
     */
    private int xLen;

    private int yLen;

    private float baseDistance;

    /**
     * Bounces since the last start; it grows the per-frame slowdown and is exposed through
     * getReboundCount.
     */
    private int touchSideTimes;

    /**
     * Set by onEdgeHit and cleared by the first later frame with a value at or below
     * slowThreshold, which is when extraOffset gets applied.
     */
    private boolean slowingDown;

    private int extraOffset;

    private int xAxis = 0;

    private int yAxis = 1;

    private int slowThreshold = 10;

    /**
     * true for orientation 0 or 180, which freezes windowParams.y in moveWindow; translationY does
     * the same for x at 90 or 270.
     */
    boolean translationX;

    boolean translationY;

    boolean moveToLeft;

    boolean moveToUp;

    private PendantWindowController pendantView;

    public CatapultAnimator(PendantWindowController pendantView) {
        this.pendantView = pendantView;
    }

    /**
     * The step is added to the window's current position, not to a fixed origin, so the
     * displacement builds up frame by frame; the flags pick the sign and the translation flags
     * pick which axis stays fixed.
     */
    private void moveWindow(PendantWindowController pendantView, int moveX, int moveY) {
        WindowManager.LayoutParams windowParams = pendantView.getWindowParams();
        int startX = windowParams.x;
        int startY = windowParams.y;
        if (!translationY) {
            // 移动坐标
            if (moveToLeft) {
                windowParams.x = startX - moveX;
            } else {
                windowParams.x = startX + moveX;
            }
        }

        if (!translationX) {
            if (moveToUp) {
                windowParams.y = startY - moveY;
            } else {
                windowParams.y = startY + moveY;
            }
        }

        pendantView.updateTopViewPosition(windowParams);
    }

    /**
     * 根据起止位置计算水平和垂直方向的移动距离与方向
     */
    private void updateDirection() {
        // A positive difference sets the matching flag to true, which makes moveWindow subtract;
        // e.g. start x 100 and end x 300 give xLen 200 and moveToLeft true. Zero or a negative
        // difference leaves it false.
        this.xLen = endPos[xAxis] - startPos[xAxis];
        this.yLen = endPos[yAxis] - startPos[yAxis];

        if (xLen > 0) {
            moveToLeft = true;
        } else {
            moveToLeft = false;
        }
        if (yLen > 0) {
            moveToUp = true;
        } else {
            moveToUp = false;
        }

        LogUtil2.info(TAG, "setDirection isMoveToLeft :" + moveToLeft + " , isMoveToUp : "
                + moveToUp + " ，isTranslationX ： " + translationX
                + " ，isTranslationY： " + translationY);
    }

    /**
     * 根据桌宠的方向计算是左右移动还是上下移动
     *
     * @param orientation 方向位置值：0，90，180，270
     */
    private void updateOrientation(int orientation) {
        // 判断是左右移动，还是上下移动  0, 90, 180, 270
        if (orientation == 0 || orientation == 180) {
            // Any value other than 0, 90, 180 or 270 leaves both flags false, so both axes move.
            translationX = true;
        } else {
            translationX = false;
        }

        if (orientation == 90 || orientation == 270) {
            translationY = true;
        } else {
            translationY = false;
        }
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Reports moveToLeft, so its value follows updateDirection and any later setHitRight call.
     */
    public boolean isHitRight() {
        return moveToLeft;
    }

    public boolean isVerticalHit() {
        return moveToUp;
    }

    public int getReboundCount() {
        return touchSideTimes;
    }

    /**
     * 桌宠按下弹起，开始移动动画
     *
     * @param orientation 方向：0，90，180，270
     */
    public void start(IniCatapultParam catapultParam,
            long duration,
            long moveLength,
            int orientation) {
        // Clears the bounce state so a new fling starts at full speed with no offset.
        touchSideTimes = 0;
        slowingDown = false;
        extraOffset = 0;

        // Within 2 seconds of PromptManager.prepareShow this also clears that manager's pending
        // handler messages.
        PromptManager.getInstance().recordAction("popUp");
        // 计算桌宠此时应该处于什么位置方向
        updateOrientation(orientation);
        // 计算左右/上下移动的方向
        updateDirection();
        this.duration = duration;

        LogUtil2.info(TAG,
                "moveLength :"
                        + moveLength
                        + ",getMinLen:"
                        + catapultParam.getMinLen()
                        + ",getMaxLen:"
                        + catapultParam.getMaxLen());

        // A base of 100 makes each animated value a percentage of xLen and yLen.
        this.baseDistance = 100;

        // 水平和垂直方向的移动距离取原距离的 20%
        xLen = (int) Math.abs(xLen * 0.2);
        // Example: start (0,0) and end (-400,250) give xLen 80 and yLen 50, so a frame valued 100
        // moves the window 80 px and 50 px.
        yLen = (int) Math.abs(yLen * 0.2);
        LogUtil2.info(TAG, " ,DURATION: " + duration + " ,xLen : " + xLen + " , yLen : " + yLen);

        // 桌宠弹射滑翔动画的功能实现：利用此动画生成移动的距离
        animator = ValueAnimator.ofFloat(baseDistance * 0.3f,
                baseDistance * 0.75f,
                baseDistance,
                baseDistance * 0.6f,
                baseDistance * 0.2f,
                baseDistance * 0.1f,
                0);
        // The keyframes rise 30, 75, 100 and then fall 60, 20, 10, 0, so the steps grow and then
        // taper off over the duration.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int lastX = 0;

            private int lastY = 0;

            long lastUpdateTime;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float distance = (float) animation.getAnimatedValue();

                // 桌宠已回弹，需要修改桌宠移动速度
                if (touchSideTimes > 0) {
                    // Example: after two bounces a value of 60 becomes 48. Values of 10 or less
                    // are not reduced. The first such frame after onEdgeHit sets extraOffset, which
                    // is added to every later step until the next start.
                    if (distance > slowThreshold) {
                        distance = distance - (float) (distance * touchSideTimes * 0.1);
                    } else if (slowingDown) {
                        // 增加额外偏移量
                        extraOffset = 5;
                        slowingDown = false;
                    }
                }

                // 使用水平和垂直长度与基本距离的比例来计算当前需要把桌宠x和y坐标分别移动的距离
                int moveX = (int) (xLen * (distance + extraOffset) / baseDistance);
                // Example: xLen 80, a value of 48 and offset 5 give (int)(80*53/100) = 42 px.
                int moveY = (int) (yLen * (distance + extraOffset) / baseDistance);
                // 距上次移动不足8ms时不更新位置（节流处理）
                if (System.currentTimeMillis() - lastUpdateTime >= 8
                        && (moveX != 0 || moveY != 0)) {
                    // A frame is skipped if it is under 8 ms since the last applied move or if
                    // both steps round to zero.
                    lastX = moveX;
                    lastY = moveY;
                    lastUpdateTime = System.currentTimeMillis();
                    moveWindow(pendantView, moveX, moveY);
                }
                // 动画值接近0时结束动画
                if (distance < 0.1) {
                    // Stops the animation once the value is almost zero instead of running out the
                    // duration; cancelling still reaches onAnimationEnd below.
                    animator.cancel();
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if ( pendantView != null){
                    // Runs when the animation finishes, is cancelled here, or is cancelled through
                    // release.
                    pendantView.setLongClickFinish();
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void startRebound() {
        if (animator != null) {
            // Pausing keeps the current fraction, so finishRebound continues the same curve.
            animator.pause();
        }
    }

    public void finishRebound() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void setEndPos(int[] endPos) {
        this.endPos = endPos;
    }

    /**
     * Replaces the direction worked out by updateDirection; the next frame of moveWindow moves in
     * the new sign.
     */
    public void setHitRight(boolean moveToLeft) {
        this.moveToLeft = moveToLeft;
    }

    public void setHitBottom(boolean moveToUp) {
        this.moveToUp = moveToUp;
    }

    public void onEdgeHit() {
        // Only marks the bounce; the actual slowdown is applied in the next animation frames.
        slowingDown = true;
        touchSideTimes++;
        LogUtil2.info(TAG,
                "setSlowDown ----------------touchSideTimes: "
                        + touchSideTimes
                        + " ,xLen: "
                        + xLen
                        + " ,yLen: "
                        + yLen);
    }

    public void setStartPos(int[] startPos) {
        this.startPos = startPos;
    }

    /**
     * 从弹射参数的3条文案中随机显示一条
     */
    public void reset(IniCatapultParam catapultParam) {
        if (catapultParam == null) {
            return;
        }
        try {
            String[] promptsArray = {
                    catapultParam.getTxt1(), catapultParam.getTxt2(), catapultParam.getTxt3()
            };
            // getInstanceStrong can throw NoSuchAlgorithmException, which lands in the catch
            // below, and then no bubble is shown.
            SecureRandom sr = SecureRandom.getInstanceStrong();
            int index = sr.nextInt(promptsArray.length);
            String showTxt = promptsArray[index];

            LogUtil2.info(TAG, "showRandomTxt ------------- msg: " + showTxt);
            PendantBoxBean boxBean =
                    PendantRepository.getPendantConfigInstance().buildBoxBean(showTxt);
            // A null result from buildBoxBean means no bubble is sent.
            if (boxBean != null) {
                pendantView.getTouchController().dispatchEvent(boxBean);
            }
        } catch (Exception e) {
            LogUtil2.printException(TAG, "showRandomTxt", e);
        }
    }
}
