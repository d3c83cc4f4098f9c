/*
 * Drives a draggable on-screen pendant built from two overlay windows. mRightLowerButton shows the
 * animated character view, and touchViewButton, a smaller blank view placed over it, receives the
 * touches. onTouch sorts each gesture into a tap, double tap, drag or long-press slingshot. Every
 * path rewrites mWindowParams and touchWindowParams and pushes them through updateDragonViewWindow
 * and updateTouchViewWindow, which move to the main thread when needed. When a drag ends,
 * updateXyActionUp snaps the pendant to a screen edge, recordWinXY saves the position, and
 * checkPositionAndSendEvent turns the edge into pendant state and an animation. Menus, bubbles and
 * tip dialogs are attached to the character window and are closed whenever it moves or hides.
 */
package com.wx.desktop.pendant.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DisplayUtil;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.ini.bean.IniCatapult;
import com.wx.desktop.common.ini.bean.IniCatapultParam;
import com.wx.desktop.common.ini.bean.IniMenuOffset;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.third_part.OneKeyClearMgr;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.util.ImageScaleUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.bean.ClickActionBean;
import com.wx.desktop.pendant.bean.QiPaoMsgBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.AnimationEndCBack;
import com.wx.desktop.pendant.listener.AnimationListenerCb;
import com.wx.desktop.pendant.listener.CloseBoxListener;
import com.wx.desktop.pendant.listener.MenuStateChangeListener;
import com.wx.desktop.pendant.listener.PingResultActionListener;
import com.wx.desktop.pendant.pendantmgr.IPendantAction;
import com.wx.desktop.pendant.pendantmgr.PendantActionImpl;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.utils.SendEventUtil;
import com.wx.desktop.pendant.view.AngleView;
import com.wx.desktop.pendant.view.BaseDialogView;
import com.wx.desktop.pendant.view.ColdTimeView;
import com.wx.desktop.pendant.view.DirectionView;
import com.wx.desktop.pendant.view.GuideView;
import com.wx.desktop.pendant.view.PropView;
import com.wx.desktop.pendant.view.QiPaoDialogView;
import com.wx.desktop.pendant.view.TipsDialogView;
import com.wx.desktop.pendant.view.uitl.DanceActionMgr;
import com.wx.desktop.pendant.view.uitl.PendantLaunchAnim;
import com.wx.desktop.pendant.view.uitl.PositionReBackUtil;
import com.wx.desktop.pendant.view.uitl.PromptActionMgr;
import com.wx.desktop.pendant.view.uitl.PromptDialog;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;
import com.wx.desktop.pendant.wsspine.SpineModelLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This instance is the touch listener for the touch-layer window. setTouchListener registers it.
 * upEventPoint removes it while a slingshot flight runs, and setLongClickFinish puts it back, so
 * no gesture can start during a flight.
 */
public class PendantView implements View.OnTouchListener, View.OnKeyListener {
    private final String TAG = CommonConstant.TAG_PENDANT("PendantView");
    private Context mContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager.LayoutParams touchWindowParams;
    private FloatingActionButton mRightLowerButton;
    private FloatingActionMenu mRightLowerMenu;
    private QiPaoDialogView mQiPaoMenu;
    private TipsDialogView tipsDialogView;
    private SpineModelLocal mDragon;
    private View mDragonView;
    /**
     * This field is static, so every instance shares it. The constructor resets it to 0, which
     * makes the status-bar subtraction in onTouch leave raw screen Y unchanged.
     */
    private static int mStatusBarHeight;
    /**
     * The character window size is static and is overwritten by each new instance. Edge snapping,
     * menu radius and touch-layer offsets are all derived from it.
     */
    private static int viewSizeWidth;
    private static int viewSizeHeight;
    /**
     * The screen size is read once in the constructor and never refreshed. recordWinXY compares
     * saved coordinates against it to tell when the screen has been rotated since.
     */
    private final int mScreenWidth;
    private final int mScreenHeight;
    /**
     * These are message codes handled by MoveHandler. PAUSE_CATAPULT resumes a paused launch, and
     * LONG_CLICK_MODEL enters slingshot aiming mode.
     */
    public final static int PAUSE_CATAPULT = 1;
    public final static int LONG_CLICK_MODEL = 2;
    /**
     * This caps how many animation names containing "_zan" playSpecifiedAnim collects before
     * picking one at random.
     */
    private static final int FAV_ANIM_SIZE = 3;
    public static int actionType_hide;
    public static int actionType_jia_yuan = 1;
    public static int actionType_set_wallpaper = 2;
    public static int dialogType_0;
    public static int dialogType_1 = 1;
    private Point mWindowParamsBefore;
    /**
     * xInView and yInView hold the press point inside the touch view. The Down pair holds the
     * press position on screen, and xInScreen and yInScreen hold the latest position. Comparing
     * the Down pair with the latest pair is how the code tells a tap from a drag.
     */
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private RightLowerMenuHandler rightLowerMenuHandler;
    private String runLoopAnimation;
    private String roleName;
    private int topViewSizeWidth;
    private int topViewSizeHeight;
    private FloatingActionButton touchViewButton;
    /**
     * This is the touch window position before the configured edge offset is added, and
     * showPropViewImg anchors the prop view to it. It must be set through setTouchWinParamsBefore
     * before any drag or edge snap, because those paths write its x and y with no null check.
     */
    private Point touchWinParamsBefore;
    /**
     * This is true while runToLift or runToRight is sliding the pendant. onTouch ignores moves and
     * skips snapping on release until the slide reaches its edge or is cancelled.
     */
    private boolean isTranslationAnimationing;
    /**
     * Until this flag is set, onTouch consumes moves without effect, and checkPositionAndSendEvent
     * and playSpecifiedAnim return early.
     */
    private boolean loadResFinish;//资源是否加载完成
    private PendantLaunchAnim pendantLaunchAnim;
    /**
     * This is stamped on ACTION_UP and on cancel. RightLowerMenuHandler closes the menu only when
     * waitActionTime has passed since this stamp, so recent touches keep the menu open.
     */
    private long lastClickTime;
    /**
     * This is the delay in milliseconds for the menu auto-close message that showMenu posts.
     */
    private long waitActionTime = 5000;
    /**
     * This is true from the first real move of a drag until release or cancel. updateXyActionUp
     * snaps only while it is false, and it is passed to every menu close and open call.
     */
    private boolean isMovIng = false;
    /**
     * This is set when a drag activates the pendant for the first time. The next
     * checkPositionAndSendEvent then skips its animation refresh once and clears the flag.
     */
    private boolean isActivateIng = false;
    /**
     * This holds a PendantState value. The constructor and release set the base_1 value, and a
     * drag sets the base_3 value. checkPositionAndSendEvent uses it as the key into
     * PendantState.pendantStateMap.
     */
    private int pendantState = -1;
    /**
     * A value of -1 means the pendant is not docked to any edge. Otherwise it holds one of the
     * PendantState.keep_to_side_state constants, and it is saved as the third field of the
     * position strings.
     */
    private int hideDirection = -1;
    private GuideView guideView;//新手引导view
    private PropView propView;//道具view
    private ImageView dir_img;//方向view

    private DirectionView directionView;
    /**
     * This extra height comes from PendantUtil.keepBottomSet. It is added to mScreenHeight
     * wherever the bottom limit is computed, so the usable bottom can lie below the reported
     * screen height.
     */
    private int barHeight = 0;

    /**
     * These values are passed to runToRight as oldState. Only type_translation also moves the
     * touch window to the bottom-right corner when the slide arrives.
     */
    private int type_hide = 0;
    private int type_translation = 1;

    private IPendantAction iPendantAction;

    private IniMenuOffset iniMenuOffset;

    /**
     * The two tap timestamps. Both are 0 when no tap sequence is pending, and clickActionEvent
     * uses that state to decide whether a press is a first or a second tap.
     */
    private long firstClickTime;//第一次点击的时间
    private long secondClickTime;//第二次点击的时间
    private long sendDoubleEventTime;
    private final static String FLAY_01 = "01";
    /**
     * This is false from a press until release or cancel. The 200 ms check in clickActionEvent
     * reads it to tell a held finger from a finished tap.
     */
    private boolean isUp = false;
    private boolean isDoubleClick = false;
    /**
     * This Handler is bound to the looper of the thread that constructs this object. It runs the
     * tap timers, the delayed window refresh after release, and the direction view toggle.
     */
    private Handler clickHandler = new Handler();

    /**
     * This is true while the user is aiming the slingshot. In this mode, moves rotate the arrow
     * and drag only the touch window, and release goes to upEventPoint.
     */
    private boolean isLongClickModel = false;
    private IniCatapult iniCatapult;
    /**
     * A shorter pull than 200 is raised to 200, and that exact length is given the fixed 400 ms
     * flight duration.
     */
    private int minLen = 200;
    private int durationMin = 400;
    /**
     * degree and distance are written by computeCurrentAngle on every aiming move. angle is the
     * last rotation actually applied to the arrow image.
     */
    private int degree;
    private float distance;
    private int angle = 0;

    /**
     * Each array is an {x, y} pixel offset parsed from an "x_y" ini string. It is added to the
     * touch window when it docks to the left or right edges (LR) or to the top or bottom (TM).
     */
    private int[] touchWinLR;
    private int[] touchWinTM;
    private int[] touchWinBottom;
    private IniPendant iniPendant;
    private FrameLayout frameLayoutCur;
    /**
     * This is the character window centre at the moment aiming starts. The drag vector and the
     * launch start point are measured from it.
     */
    private int[] startXY;
    private MoveHandler moveHandler;
    private ImageView angle_img;

    /**
     * This is the base pause in milliseconds when a launched pendant hits a side. pauseCatapult
     * adds 150 ms for each side hit so far.
     */
    private int pauseTime = 300;
    private AngleView angleView;
    private IniCatapultParam iniCatapultParam;
    /**
     * This mirrors the debug background set by setPendantBg, and the next buildMenu passes it to
     * the menu builder.
     */
    private boolean setBg = false;

    /**
     * This is the name of the last animation started through the setCurAnimation methods.
     * runToLift and runToRight compare it with runLoopAnimation so that a slide already running is
     * not started again.
     */
    private String mCurAnimation;


    public PendantView(WindowManager windowManager, Context context, int width, int height, int hideDirection,
                       IniPendant iniPendant, SpineModelLocal mDragon, View mDragonView, int topViewSizeWidth, int topViewSizeHeight
    ) {
        this.mContext = context;
        this.windowManager = windowManager;
        // Zeroing this field here means the status-bar correction in onTouch has no effect for any
        // instance.
        mStatusBarHeight = 0;
        mScreenWidth = DisplayUtil.getScreenWidth(context);
        mScreenHeight = DisplayUtil.getScreenHeight(context);
        // These static sizes are replaced by the newest instance, so two live instances would
        // share the later sizes.
        viewSizeWidth = width;
        viewSizeHeight = height;
        runLoopAnimation = iniPendant.getRunLoop();
        // The bar height is computed once from the initial screen height and is not updated on
        // rotation.
        barHeight = PendantUtil.keepBottomSet(context, mScreenHeight);
        roleName = iniPendant.getRoleName();
        rightLowerMenuHandler = new RightLowerMenuHandler();
        this.iniPendant = iniPendant;
        this.mDragon = mDragon;
        this.mDragonView = mDragonView;
        this.topViewSizeWidth = topViewSizeWidth;
        this.topViewSizeHeight = topViewSizeHeight;
        iPendantAction = new PendantActionImpl(this, iniPendant);
        // This must come after iniPendant is assigned above, because it reads the three offset
        // strings from it.
        initTouchWindowOffset();
        pendantState = PendantState.base_1_state;
        // Only a positive direction is taken. Zero or a negative value leaves hideDirection at -1,
        // meaning not docked.
        if (hideDirection > 0) {
            this.hideDirection = hideDirection;
        }
    }

    /**
     * 设置资源是否加载完成的标志
     *
     * @param loadResFinish 资源是否加载完成
     */
    public void setLoadResFinishFlag(boolean loadResFinish) {
        Alog.i(TAG, "loadResFinish----------------- :" + loadResFinish);
        this.loadResFinish = loadResFinish;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns -1 when no iniPendant was supplied.
     */
    public int getRoleId() {
        int roleID = iniPendant != null ? iniPendant.getRoleID() : -1;
        Alog.i(TAG, "getRoleId-----------------roleID :" + roleID);
        return roleID;
    }

    public void setTouchWinParamsBefore(WindowManager.LayoutParams launchParams) {
        this.touchWinParamsBefore = new Point(launchParams.x, launchParams.y);
    }

    /**
     * 计算放大后的对应坐标
     *
     * @param wh     宽高拉伸之间的差
     * @param before 原始大小宽或者高
     * @param posit  距离坐标
     * @return 偏移量
     */
    private int count(int wh, int before, int posit) {
        // The division is integer division, so the ratio is truncated before the multiply. For
        // example, wh=150, before=100 and posit=20 gives 1*20=20, and wh=90 gives 0.
        return (Math.abs(wh / before)) * posit;
    }

    /**
     * Stops the launch animation, detaches both windows and drops the view and animation
     * references. Any exception is logged rather than thrown, so a partly released view can still
     * be reset.
     */
    public void reset() {
        try {
            closePopupWindow();
            closeTipsDialogView();
            if (null != mRightLowerButton) mRightLowerButton.detach();
            if (null != touchViewButton) touchViewButton.detach();
            if (pendantLaunchAnim != null) {
                pendantLaunchAnim.stop();
            }
            windowManager = null;
            mRightLowerButton = null;
            touchViewButton = null;
            mDragonView = null;
            mDragon = null;
            mCurAnimation = null;
            runLoopAnimation = null;
        } catch (Exception e) {
            Alog.e(TAG, "reset: ", e);
        }
    }

    /**
     * This and setAnimationEndCBack only log a warning when mDragon has already been released by
     * reset or removeMemoryWindowView.
     */
    public void setAnimationListenerCb(AnimationListenerCb animationListenerCb, String animation) {
        if (mDragon == null) {
            Alog.w(TAG, "setAnimationListenerCb: mDragon == null");
            return;
        }
        mDragon.setAnimationListenerCb(animationListenerCb, animation);
    }

    public void setAnimationEndCBack(AnimationEndCBack animationEndCBack) {
        if (mDragon == null) {
            Alog.w(TAG, "setAnimationEndCBack: mDragon == null");
            return;
        }
        mDragon.setAnimationEndCBack(animationEndCBack);
    }

    /**
     * Passing -1 makes setCurAnimationPosition work out the facing from which screen half the
     * character is on.
     */
    public void setCurAnimation(String animation) {
        setCurAnimationPosition(-1, animation);
    }

    /**
     * Plays an animation with an end callback. If the name is not in the model, it reports the
     * error and falls back to the model's idle1 animation, and it gives up only if that is empty
     * too.
     */
    public void setCurAnimationCBack(String animation, AnimationEndCBack animationEndCBack) {
        try {
            if (!checkAnimationExists(animation)) {
                String content = TAG + " 重大问题资源不存在  :  " + animation;
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", content));
                animation = mDragon.getIdle1();
                if (TextUtils.isEmpty(animation)) {
                    Alog.e(TAG, "setCurAnimationCBack Idle1资源不存在");
                    return;
                } else {
                    Alog.e(TAG, "setCurAnimationCBack 重大问题资源不存在 ： " + animation + " ，替换默认0资源 ： " + animation);
                }
            }
            Alog.e(TAG, "setCurAnimationCBack  ----------------- " + animation);
            // The callback is installed before the animation starts, so the end of this animation
            // reaches it.
            mDragon.setAnimationEndCBack(animationEndCBack);
            mDragon.setAnimation(animation, false);
            // The facing comes from the window centre. For example, width 1080, viewSizeWidth 300
            // and x=100 give a centre of 250, which is below 540, so position 0 is used. With
            // x=700 the centre is 850, so position 1 is used.
            if (mWindowParams.x + viewSizeWidth / 2 < mScreenWidth / 2) {
                mDragon.setPosition(0);//角色左挂件右
            } else {
                mDragon.setPosition(1);//角色右挂件左
            }
            // This is recorded only after a successful start. A missing name with no idle fallback
            // returns early and leaves the previous value.
            mCurAnimation = animation;
        } catch (Exception e) {
            Alog.e(TAG, "setCurAnimationLoop: ", e);
        }
    }

    /**
     * position 0 or 1 forces the facing directly, and -1 derives it from the screen half. A
     * missing animation falls back to idle1 in the same way as setCurAnimationCBack.
     */
    public void setCurAnimationPosition(int position, String animation) {
        Alog.d(TAG, "setCurAnimationPosition() called with: flag = ["
                + position + "], animation = [" + animation + "]");
        try {
            if (!checkAnimationExists(animation)) {
                String content = TAG + " 重大问题资源不存在  :  " + animation;
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", content));
                animation = mDragon.getIdle1();
                if (TextUtils.isEmpty(animation)) {
                    Alog.e(TAG, "setCurAnimationPosition Idle1资源不存在");
                    return;
                } else {
                    Alog.e(TAG, "setCurAnimationPosition 重大问题资源不存在 ： " + animation
                            + " ，替换默认0资源 ： " + animation);
                }
            }
            mDragon.setAnimation(animation);
            if (position != -1) {
                mDragon.setPosition(position);
            } else {
                // For example, x=100 and viewSizeWidth 300 give 250. Against a 1080 width, 250 <
                // 540, so the character faces the side set by position 0.
                int position1 = mWindowParams.x + Math.abs(viewSizeWidth / 2);
                Alog.i(TAG, "setCurAnimation 挂件 mWindowParams.x : " + mWindowParams.x
                        + " , viewSizeWidth " + viewSizeWidth + " , position : " + position1 + " ,mScreenWidth /2 : "
                        + (mScreenWidth / 2));
                if (position1 < mScreenWidth / 2) {
                    if (mDragon != null)
                        mDragon.setPosition(0);//角色左挂件右
                    Alog.i(TAG, "setCurAnimation 挂件在左边时，脸图转向右");
                } else {
                    if (mDragon != null)
                        mDragon.setPosition(1);//角色右挂件左
                    Alog.i(TAG, "setCurAnimation 挂件在右边，脸图转向左");
                }
            }
            mCurAnimation = animation;
        } catch (Exception e) {
            Alog.e(TAG, "setCurAnimationPosition: ", e);
        }
    }

    /**
     * Builds both overlay windows from the current params, so setWindowParams and
     * setTopWindowParams must run first. The touch window's content is a blank View and serves
     * only as the hit area.
     */
    public void attachWindow() {
        Alog.i(TAG, "attachWindow ----------------- ");
        mRightLowerButton = new FloatingActionButton.Builder(mContext)
                .setContentView(mDragonView)
                .setSystemOverlay(true)
                .setLayoutParams(mWindowParams)
                .build();
        View topView = new View(mContext);
        touchViewButton = new FloatingActionButton.Builder(mContext)
                .setContentView(topView)
                .setSystemOverlay(true)
                .setLayoutParams(touchWindowParams)
                .build();
    }

    /**
     * The clear button view is inflated once and reused across menu rebuilds. onMenuClosed clears
     * it, so the next build inflates a fresh one.
     */
    private View clear_view_view;

    /**
     * Builds the four-button menu: clear, home, edge, and a dance button with a cooldown view. It
     * is attached to the character window, and showMenu sets the real angles and radius before
     * each open.
     */
    private void buildMenu(ClickActionBean clickActionBean) {
        Alog.i(TAG, "--------------buildRightLowerMenu (clickActionBean == null)" + (clickActionBean == null));

        SubActionButton.Builder rightLowerSubBuilder = new SubActionButton.Builder(mContext);
        // Only the clear view survives between builds. The other three layouts are inflated fresh
        // on every call.
        if (clear_view_view == null) {
            clear_view_view = LayoutInflater.from(mContext).inflate(R.layout.clear_view, null);
        }
        View dance_view_view = LayoutInflater.from(mContext).inflate(R.layout.dance_view, null);
        View jia_yuan_view = LayoutInflater.from(mContext).inflate(R.layout.jiayuan_view, null);
        View boundary_view = LayoutInflater.from(mContext).inflate(R.layout.boundary_view, null);
        // Any frame layout left from earlier is hidden and dropped before the new menu is built.
        if (frameLayoutCur != null) {
            frameLayoutCur.setVisibility(View.GONE);
            frameLayoutCur = null;
        }

        ImageView img_jia_yuan;
        SubActionButton button1 = rightLowerSubBuilder.setContentView(clear_view_view).build();

        // Each button plays the ImageScaleUtil press animation first and runs its action in the
        // completion callback. This is why the menu close sits inside the callback.
        clear_view_view.setOnClickListener(v -> {
            new ImageScaleUtil().imageScale(mContext, v, () -> {
                PromptActionMgr.getInstance().recordPendantAction("clear");
                OneKeyClearMgr.startClearAction(mContext, null, null);
                SendEventUtil.sendEvent("startClearActionClick", "clear_memory_action");
                if (null != mRightLowerMenu)
                    mRightLowerMenu.close(true, isMovIng);
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil
                        .pendantFunctionBtn(4, "success"));
            });
        });
        SubActionButton button2 = rightLowerSubBuilder.setContentView(jia_yuan_view).build();
        img_jia_yuan = (ImageView) jia_yuan_view.findViewById(R.id.img_jia_yuan);
        ImageScaleUtil scaleUtil = null;
        // A scaler is created only when the click bean asks for a scaled menu. It pulses the home
        // icon after the menu opens and is stopped in onMenuClosed.
        if (clickActionBean != null && clickActionBean.isScaleMenu()) {
            scaleUtil = new ImageScaleUtil();
        }
        ImageScaleUtil imageScaleUtil = scaleUtil;
        boolean isScaleMenu = clickActionBean != null && clickActionBean.isScaleMenu();
        int jumpType = 0;
        if (clickActionBean != null) {
            jumpType = clickActionBean.getJumpType();
        }
        Alog.i(TAG, " buildMenu 家园是否缩放 : " + isScaleMenu + " | 跳转类型 :" + jumpType);
        // These are effectively final copies, so the click and state listener lambdas can capture
        // them.
        int finalJumpType = jumpType;
        boolean finalScaleMenu = isScaleMenu;
        // When the home icon is already pulsing, the click goes straight to the home jump without
        // the press animation. Otherwise it waits for the press animation like the other buttons.
        button2.setOnClickListener(view -> {
            if (finalScaleMenu) {
                PendantUtil.gotoBathRomsCheck(mContext, finalJumpType);
                if (null != mRightLowerMenu)
                    mRightLowerMenu.close(true, isMovIng);
            } else {
                new ImageScaleUtil().imageScale(mContext, view, () -> {
                    PendantUtil.gotoBathRomsCheck(mContext, finalJumpType);
                    if (null != mRightLowerMenu)
                        mRightLowerMenu.close(true, isMovIng);
                });
            }
        });
        SubActionButton button3 = rightLowerSubBuilder.setContentView(boundary_view).build();
        // The edge button has no close of its own. hideSide closes the menus itself, through
        // closeDialogMenus or keepSide.
        boundary_view.setOnClickListener(v -> {
            new ImageScaleUtil().imageScale(mContext, v, () -> {
                hideSide();
            });
        });
        ColdTimeView comnonCdView = dance_view_view.findViewById(R.id.cold_time_view);
        ImageView img_bg = dance_view_view.findViewById(R.id.img_bg);

        SubActionButton button4 = rightLowerSubBuilder.setContentView(dance_view_view).build();

        img_bg.setOnClickListener(v -> {
            new ImageScaleUtil().imageScale(mContext, v, () -> {
                DanceActionMgr.getInstance().sendToBiZi(comnonCdView, img_bg);
                if (null != mRightLowerMenu) {
                    mRightLowerMenu.close(true, isMovIng);
                }
            });
        });
        // With this switch on, the clear and dance buttons are hidden, but they are still added to
        // the menu below.
        if (AppSwitchHandler.getPendantMenuSwitch()) {
            button1.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
        }
        // These build-time angles are placeholders. showMenu overwrites the start, end and radius
        // before each open.
        int startAngle = 225;
        int endAngle = 315;
        // The radius puts the buttons just outside the character. For example, a 300x360 view and
        // 120x120 buttons give (360+120)/2 = 240.
        int radius = (Math.max(viewSizeWidth, viewSizeHeight) + Math.max(button1.getLayoutParams().width, button1.getLayoutParams().height)) / 2;

        mRightLowerMenu = new FloatingActionMenu.Builder(mContext, true)
                .addSubActionView(button1, button1.getLayoutParams().width, button1.getLayoutParams().height)
                .addSubActionView(button2, button2.getLayoutParams().width, button2.getLayoutParams().height)
                .addSubActionView(button3, button3.getLayoutParams().width, button3.getLayoutParams().height)
                .addSubActionView(button4, button4.getLayoutParams().width, button4.getLayoutParams().height)
                .setStartAngle(startAngle)
                .setEndAngle(endAngle)
                .setRadius(radius)
                .setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(FloatingActionMenu menu) {
                        if (rightLowerMenuHandler != null) {
                            // The home icon starts pulsing 500 ms after the menu opens, once the
                            // open animation has had time to run.
                            button2.postDelayed(() -> {
                                if (finalScaleMenu) {
                                    if (imageScaleUtil != null && img_jia_yuan != null) {
                                        imageScaleUtil.imageScale(mContext, img_jia_yuan, null, true);
                                    }
                                }
                            }, 500);
                            // While the dance manager is refreshing, the cooldown view is
                            // reattached on the menu handler so it shows the current remaining
                            // time.
                            if (DanceActionMgr.getInstance().getIsReFlushIng()) {
                                rightLowerMenuHandler.post(() -> {
                                    DanceActionMgr.getInstance().setCdView(comnonCdView, img_bg);
                                });
                            }
                        }
                    }

                    @Override
                    public void onMenuClosed(FloatingActionMenu menu) {
                        if (finalScaleMenu && imageScaleUtil != null) {
                            imageScaleUtil.stopAnimation();
                        }
                        // A fully closed menu is dropped, so the next showMenu rebuilds it with
                        // the new click bean.
                        if (mRightLowerMenu != null && !mRightLowerMenu.isOpen()) {
                            mRightLowerMenu = null;
                            clear_view_view = null;
                            Alog.i(TAG, "--------------buildRightLowerMenu onMenuClosed ");
                        }
                    }
                })
                .attachTo(mRightLowerButton)
                .setBg(setBg)
                .setBarHeight(barHeight)
                .build();

    }

    /**
     * Builds the speech bubble only when none exists. The bubble height is measured from the
     * message text, and the bubble sits on a full-circle arc around the character.
     */
    private void buildQiPaoMenu(CloseBoxListener closeBoxListener, String showMsg, int showId, long showTime) {
        if (mQiPaoMenu == null) {
            Alog.i(TAG, "--------------buildQiPaoMenu ");
            View layoutQiPao = LayoutInflater.from(mContext).inflate(R.layout.qipao_dialog_layout, null);
            TextView textView = layoutQiPao.findViewById(R.id.dialog_tv1);
            // The frame height is measured by PendantUtil.getFrameHeight from the message in the
            // bubble's text view. The two sizes converted from 32 dp and 16 dp are passed to it in
            // pixels.
            int frameHeight = PendantUtil.getFrameHeight(textView, showMsg, 56, 40, DisplayUtil.dp2px(mContext, 32), DisplayUtil.dp2px(mContext, 16));
            layoutQiPao.setMinimumHeight(frameHeight);
            int w = DisplayUtil.dp2px(mContext, 136);
            int h = DisplayUtil.dp2px(mContext, frameHeight);
            Alog.i(TAG, "--------------buildQiPaoMenu w | h : " + w + "|" + h);
            SubActionButton qipaoButton = new SubActionButton.Builder(mContext, w, h).setContentView(layoutQiPao).build();
            // This uses the same radius rule as the main menu, based on the larger side of the
            // character and of the bubble.
            int radius = (Math.max(viewSizeWidth, viewSizeHeight) + Math.max(qipaoButton.getLayoutParams().width, qipaoButton.getLayoutParams().height)) / 2;
            mQiPaoMenu = new QiPaoDialogView.Builder(mContext, true)
                    .addSubActionView(qipaoButton, qipaoButton.getLayoutParams().width, qipaoButton.getLayoutParams().height)
                    .setStartAngle(0)
                    .setEndAngle(360)
                    .setRadius(radius)
                    .setStateChangeListener(new MenuStateChangeListener() {
                        @Override
                        public void onMenuOpened(BaseDialogView menuView) {
                            Alog.i(TAG, "QiPaoDialogView--------------onMenuOpened");
                        }

                        @Override
                        public void onMenuClosed(BaseDialogView menuView) {
                            // Clearing the field lets the next qiPaoChangeAction build a new
                            // bubble. The listener then receives the closed message's id and show
                            // time.
                            mQiPaoMenu = null;
                            Alog.i(TAG, "QiPaoDialogView-------------- onMenuClosed");
                            if (closeBoxListener != null) {
                                closeBoxListener.onCloseBox(showId, showTime);
                            }
                        }
                    })
                    .attachTo(mRightLowerButton)
                    .build();
        }
    }

    /**
     * Nothing is shown without role config. PromptDialog is given the previous dialog view, and
     * its returned view becomes the one tracked for closing.
     */
    public void buildTipsPaoMenu(String showMsg, int showId, int showTime) {
        if (iniPendant == null) {
            Alog.w(TAG, "buildTipsPaoMenu-------------- iniPendant == null return");
            return;
        }
        PromptDialog promptDialog = new PromptDialog(tipsDialogView, getContext());
        tipsDialogView = promptDialog.showOldTipsView(showMsg, showId, showTime, hideDirection,
                mRightLowerButton, this, iniPendant.getRoleID());
    }

    /**
     * Shows a pushed prompt beside the character. The close listener is handed to PromptDialog,
     * and the returned view replaces the tracked one.
     */
    public void showPushPromptDialog(BoxBean boxBean, CloseBoxListener closeBoxListener) {
        PromptDialog promptDialog = new PromptDialog(tipsDialogView, getContext(), closeBoxListener);
        tipsDialogView = promptDialog.showPromptDialog(boxBean, hideDirection, mRightLowerButton);
    }

    /**
     * Animated close that also re-runs checkPositionAndSendEvent. Nothing happens when no dialog
     * is open.
     */
    public void closeTipsDialogView() {
        if (tipsDialogView == null || !tipsDialogView.isOpen()) {
            return;
        }
        Alog.i(TAG, "--------------closeTipsDialogView");
        tipsDialogView.close(true, isMovIng);
        tipsDialogView = null;
        checkPositionAndSendEvent();
    }

    /**
     * Teardown variant. It closes any tracked dialog, open or not, with a plain close and no
     * position check.
     */
    public void closeTipsDialogViewMemory() {
        Alog.i(TAG, "--------------closeTipsDialogView (tipsDialogView != null) " + (tipsDialogView != null));
        if (tipsDialogView != null) {
            tipsDialogView.close(true);
            tipsDialogView = null;
        }
    }

    /**
     * The window is updated only after attachWindow has built it. Before that, the params are just
     * stored for attachWindow to use.
     */
    public void setWindowParams(WindowManager.LayoutParams windowParams) {
        mWindowParams = windowParams;
        if (null != mRightLowerButton) {
            updateDragonViewWindow();
        }
    }

    /**
     * Same rule as setWindowParams, applied to the touch window.
     */
    public void setTopWindowParams(WindowManager.LayoutParams windowParams) {
        touchWindowParams = windowParams;
        if (null != touchViewButton) {
            updateTouchViewWindow();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Alog.i(TAG, "ACTION_DOWN --------------手指按下");
                    // A missing or hidden character window aborts the gesture. Returning false on
                    // ACTION_DOWN leaves the press unconsumed, so Android sends no further events
                    // of this gesture to the listener.
                    if (fixViewsIllegalState()) {
                        return false;
                    }

                    xInView = event.getX();
                    yInView = event.getY();

                    xDownInScreen = event.getRawX();
                    yDownInScreen = event.getRawY() - mStatusBarHeight;
                    Alog.i(TAG, "xInView = "  + xInView
                            + " yInView = " + yInView
                            + " xDownInScreen = "  + xDownInScreen
                            + " yDownInScreen = " + yDownInScreen);
                    // The latest position starts equal to the press position, so a release with no
                    // move compares equal and counts as a tap.
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - mStatusBarHeight;
                    // Every press goes through the tap, double-tap and long-press timing, even one
                    // that later becomes a drag.
                    clickActionEvent();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move cancels a double tap recognised on this press.
                    if (isDoubleClick) {
                        isDoubleClick = false;
                    }
                    // Until resources are loaded, moves are consumed and ignored, so the pendant
                    // cannot be dragged.
                    if (!loadResFinish) {
                        Alog.e(TAG, "loadResFinish --------------false return");
                        return true;
                    }
                    if (isTranslationAnimationing) {
                        Alog.e(TAG, "isTranslationAnimationing --------------return");
                        return true;
                    }
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY() - mStatusBarHeight;
                    // Any difference from the press position, even one pixel, counts as movement.
                    // No slop threshold is applied.
                    if (xDownInScreen != xInScreen || yDownInScreen != yInScreen) {
                        // The prop view and all menus close on every moving event, since they are
                        // anchored to the old position.
                        closePropView();
                        closeDialogMenus();
                        // In aiming mode the character stays put. Only the touch window and
                        // direction arrow follow the finger, and the arrow angle is recomputed.
                        if (isLongClickModel) {
                            updateDirectionXY();
                            longClickModelUpdate();
                            rotateChange();
                        } else {
                            // A real drag cancels any pending tap or double-tap timer, so lifting
                            // the finger later cannot fire a click.
                            if (clickHandler != null) {
                                isDoubleClick = false;
                                firstClickTime = 0;
                                secondClickTime = 0;
                                clickHandler.removeCallbacksAndMessages(null);
                            }
                            updateXyMoveAction();
                        }

                        // The state switch and the drag animation run once per drag. isMovIng then
                        // stays true until release or cancel.
                        if (!isMovIng && !isLongClickModel) {
                            Alog.i(TAG, "ACTION_MOVE --------------挂件移动中");
                            pendantState = PendantState.base_3_state;
                            PendantState.setIsDragState(true);
                            PromptActionMgr.getInstance().recordPendantAction("move");
                            getPendantAction().getAnimShowMgr().showCommAnim();
                        }
                        isMovIng = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelEvent();
                    break;
                // A touch outside the window closes menus and dialogs and does nothing else.
                case MotionEvent.ACTION_OUTSIDE:
                    closeDialogMenus();
                    break;
                case MotionEvent.ACTION_UP:
                    Alog.i(TAG, "ACTION_UP --------------抬手");
                    if (fixViewsIllegalState()) {
                        return false;
                    }
                    // isMovIng must be cleared before updateXyActionUp runs below, because that
                    // method snaps only when the pendant is not marked as moving.
                    isUp = true;
                    isMovIng = false;
                    pendantState = PendantState.base_1_state;
                    // When a drag ends and the pendant is not yet activated, it is activated here.
                    // isActivateIng makes the following checkPositionAndSendEvent skip one
                    // animation refresh, and the touch offsets are set for the activated layout.
                    if (PendantState.isDragState) {
                        PendantState.setIsDragState(false);
                        if (getPendantAction() != null && !PendantSpUtil.getIsActivate()) {
                            getPendantAction().getClickActionMgr().activatePendant();
                            isActivateIng = true;
                            initTouchLayoutOffset();
                        }
                    }
                    // During a slide animation, the release only resets the flags above and
                    // returns.
                    if (isTranslationAnimationing) {
                        Alog.e(TAG, "move up :isTranslationAnimationing");
                        return true;
                    }
                    // Launches or cancels the slingshot if aiming mode is on, and clears any
                    // pending long-press message either way.
                    checkCatapult();
                    // Only a gesture that moved goes on to snap, refresh and save. A still tap
                    // ends here and leaves clickActionEvent's timer to handle it.
                    if (xDownInScreen != xInScreen || yDownInScreen != yInScreen || isTranslationAnimationing) {
                        // In aiming mode the final position comes from upEventPoint and the
                        // launch, not from edge snapping.
                        if (windowManager != null && !isLongClickModel) {
                            Alog.i(TAG, "ACTION_UP --------------抬手起后更新位置 isActivateIng : " + isActivateIng);
                            updateXyActionUp();
                            if (clickHandler == null) {
                                clickHandler = new Handler();
                            }
                            // After 100 ms both windows are pushed with the snapped params and the
                            // position is saved. The null checks cover views released by
                            // removeMemoryWindowView during the delay.
                            clickHandler.postDelayed(() -> {
                                if (null != mRightLowerButton && null != touchViewButton) {
                                    updateDragonViewWindow();
                                    updateTouchViewWindow();
                                    recordWinXY();
                                }
                            }, 100);
                        }
                        checkPositionAndSendEvent();
                    }
                    lastClickTime = System.currentTimeMillis();
                    break;
            }
        } catch (Exception e) {
            Alog.e(TAG, "onTouch: ", e);
        }
        return true;
    }

    /**
     * Returns true when the gesture must be dropped. A missing character window triggers a restart
     * of the pendant, and a hidden one also hides the touch layer so it stops taking touches.
     */
    private boolean fixViewsIllegalState() {
        if (mRightLowerButton == null) {
            PendantUtil.trackError("touch view is showing but anim view is null.");
            PendantUtil.restart();
            return true;
        }

        if (mRightLowerButton.getVisibility() == View.GONE) {
            touchViewButton.setVisibility(View.GONE);
            PendantUtil.trackError("touch view is showing but anim view is gone.");
            return true;
        }

        return false;
    }

    /**
     * Resets every gesture flag that a release would reset, without firing a click or a launch. It
     * then snaps, pushes both windows, saves, and rechecks state.
     */
    private void cancelEvent() {
        Alog.e(TAG, "onTouch ---------------ACTION_CANCEL");
        isUp = true;
        pendantState = PendantState.base_1_state;
        if (moveHandler != null) {
            moveHandler.removeCallbacksAndMessages(null);
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL moveHandler.removeCallbacksAndMessages(null)");
        }
        if (isTranslationAnimationing) {
            isTranslationAnimationing = false;
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL isTranslationAnimationing set false");
        }
        if (isMovIng) {
            isMovIng = false;
            PendantState.setIsDragState(false);
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL isMovIng set false");
        }

        if (isDoubleClick) {
            isDoubleClick = false;
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL isDoubleClick set false ");
        }

        if (isLongClickModel) {
            isLongClickModel = false;
            setAngleViewImg(View.GONE);
            setDirImgVisibility(View.GONE);
            // Leaving aiming mode puts the touch window back over the character. For example, a
            // 300x360 view gives x+75 and y+90-45 = y+45.
            touchWindowParams.x = mWindowParams.x + viewSizeWidth / 4;
            touchWindowParams.y = mWindowParams.y + viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL isLongClickModel set false");
        }
        // Runs after isMovIng was cleared above, so the snap logic is applied.
        updateXyActionUp();
        if (null != windowManager) {
            updateTouchViewWindow();
            updateDragonViewWindow();
            recordWinXY();
            Alog.e(TAG, "onTouch ---------------ACTION_CANCEL updateViewLayout touchViewButton ");
        }
        lastClickTime = System.currentTimeMillis();
        checkPositionAndSendEvent();
    }


    /**
     * Slides the character to the left edge over 2000 ms, playing the run-loop animation. The
     * slide is skipped when that animation is already current, so a repeated call does not start a
     * second slide.
     */
    private void runToLift() {
        if (!TextUtils.equals(runLoopAnimation, mCurAnimation)) {
            setCurAnimation(runLoopAnimation);
            isTranslationAnimationing = true;
            int startX = mWindowParams.x;
            // Animates 0..startX and subtracts it from startX, so x moves from startX down to 0. A
            // ValueAnimator delivers its end value on the last frame, so x reaches exactly 0.
            currentRunAnim = ValueAnimator.ofInt(0, startX);
            currentRunAnim.addUpdateListener(animator -> {
                // Once the windows are released, frames stop moving anything. The animator itself
                // keeps running to its end.
                if (mRightLowerButton == null) {
                    Alog.i(TAG, "挂件在右向左跑动 mRightLowerButton = null,不再更新位置");
                    return;
                }
                mWindowParams.x = startX - (Integer) animator.getAnimatedValue();
                updateDragonViewWindow();
                // The arrival work runs on the frame where x reaches 0. It marks the left edge,
                // places the touch window at x 0 plus the LR offset, refreshes state and
                // animation, and saves.
                if (mWindowParams.x == 0) {
                    isTranslationAnimationing = false;
                    hideDirection = PendantState.keep_to_side_state_left;
                    touchWindowParams.x = 0;
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    // Both branches subtract touchWinLR[0]. For example, -20 gives x=20 and 20
                    // gives x=-20.
                    if (touchWinLR[0] < 0) {
                        touchWindowParams.x += Math.abs(touchWinLR[0]);
                    } else {
                        touchWindowParams.x -= Math.abs(touchWinLR[0]);
                    }
                    touchWindowParams.y += touchWinLR[1];
                    updateTouchViewWindow();
                    handleStateAndAnim("水平移动向左");
                    recordWinXY();
                }
            });
            // A cancelled slide, for example from onChangeRole, clears the sliding flag, aligns
            // the touch window's x with the character's current x, and saves that position.
            currentRunAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isTranslationAnimationing = false;
                    touchWindowParams.x = mWindowParams.x;
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    updateTouchViewWindow();
                    recordWinXY();
                }
            });
            currentRunAnim.setDuration(2000);
            currentRunAnim.start();
        }
    }

    /**
     * This is the most recent slide animator, kept so onChangeRole can cancel it.
     */
    ValueAnimator currentRunAnim;

    /**
     * Slides the character to the right edge over 2000 ms. As in runToLift, the slide is skipped
     * when the run-loop animation is already current.
     */
    private void runToRight(int oldState) {
        if (!TextUtils.equals(runLoopAnimation, mCurAnimation)) {
            PromptActionMgr.getInstance().recordPendantAction("translation");
            setCurAnimation(runLoopAnimation);
            isTranslationAnimationing = true;
            // For example, width 1080, x=100 and a window width of 300 give length 680, so the
            // slide ends at x=780, flush with the right edge.
            int length = mScreenWidth - mWindowParams.x - mWindowParams.width;
            int startX = mWindowParams.x;
            currentRunAnim = ValueAnimator.ofInt(0, length);
            currentRunAnim.addUpdateListener(animator -> {
                if (mRightLowerButton == null) {
                    Alog.i(TAG, "挂件在左向右跑动 mRightLowerButton = null,不再更新位置");
                    return;
                }
                mWindowParams.x = startX + (Integer) animator.getAnimatedValue();
                updateDragonViewWindow();
                // Arrival is detected when the animated value equals length. The last frame
                // delivers the end value, so this runs once.
                if (length == (Integer) animator.getAnimatedValue()) {
                    isTranslationAnimationing = false;
                    hideDirection = PendantState.keep_to_side_state_right;
                    touchWindowParams.x = mScreenWidth - viewSizeWidth / 2;
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    // For the slide that checkPositionAndSendEvent starts from the bottom-left
                    // corner, the touch window is also moved to the bottom-right corner before the
                    // edge offset is added.
                    if (oldState == type_translation) {
                        touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight;
                        touchWindowParams.x = mScreenWidth - topViewSizeWidth;
                    }
                    touchWindowParams.x += touchWinLR[0];
                    touchWindowParams.y += touchWinLR[1];
                    updateTouchViewWindow();
                    handleStateAndAnim("水平移动向右");
                    recordWinXY();
                }
            });
            currentRunAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isTranslationAnimationing = false;
                    touchWindowParams.x = mWindowParams.x;
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    updateTouchViewWindow();
                    recordWinXY();
                }
            });
            currentRunAnim.setDuration(2000);
            currentRunAnim.start();
        }
    }

    /**
     * Centres the character on the finger, raised by two thirds of its height. For example, height
     * 360 gives moveOffset 240, so finger y 1000 gives y = 1000 - 180 - 240 = 580. Dragging clears
     * any docked edge.
     */
    public void updateXyMoveAction() {
        if (null != windowManager && null != touchViewButton) {
            Alog.i(TAG, "updateXyMoveAction --------------start");
            moveOffset = viewSizeHeight / 3 * 2;
            hideDirection = -1;
            mWindowParams.x = (int) (xInScreen - viewSizeWidth / 2);
            mWindowParams.y = (int) (yInScreen - viewSizeHeight / 2 - moveOffset);
            touchWindowParams.x = (int) (xInScreen - topViewSizeWidth / 2);
            touchWindowParams.y = (int) (yInScreen - topViewSizeHeight / 2 - moveOffset);
            // Activated pendants get their snap margins set on every move, so updateXyActionUp has
            // non-zero margins on release.
            if (PendantSpUtil.getIsActivate()) {
                initTouchLayoutOffset();
            }
            // The pre-offset anchor follows the drag, so the prop view appears at the current
            // spot.
            touchWinParamsBefore.x = touchWindowParams.x;
            touchWinParamsBefore.y = touchWindowParams.y;
            updateDragonViewWindow();
        }
    }

    /**
     * Snap margins derived from the character height. For example, 360 gives defLR 90, defT
     * 90-45=45 and defB 90. A window must be pushed at least that far past an edge before it docks
     * there.
     */
    private void initTouchLayoutOffset() {
        Alog.i(TAG, "initTouchLayoutOffset -------- 初始化事件层显示的偏移量");
        defLR = viewSizeHeight / 4;
        defT = viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
        defB = viewSizeHeight / 4;
    }

    /**
     * Docks the pendant after a release. The edges are checked in the order right, bottom, top,
     * left. Each branch is skipped if the pendant is already docked on a perpendicular edge.
     * Non-activated pendants place the touch window without the ini offsets.
     */
    public void updateXyActionUp() {
        if (!isMovIng) {//挂件未移动时处理贴边
            boolean activate = PendantSpUtil.getIsActivate();
            Alog.i(TAG, "updateXyActionUp isActivate : " + activate + " ,defLR : " + defLR);
            //防止数据异常
            if (activate && defLR == 0) {
                initTouchLayoutOffset();
            }
            // Right dock requires the window to extend defLR past the edge. For example, width
            // 1080, viewSizeWidth 300 and defLR 90 need x >= 870. The window is then placed at
            // x=780.
            if ((mWindowParams.x + viewSizeWidth) >= (mScreenWidth + defLR) && hideDirection != PendantState.keep_to_side_state_top && hideDirection != PendantState.keep_to_side_state_bottom) {
                hideDirection = PendantState.keep_to_side_state_right;  //右边
                // A right-docked pendant dragged past the top or bottom is clamped into that
                // corner as well.
                if (mWindowParams.y <= 0) {
                    mWindowParams.y = 0;
                    touchWindowParams.y = viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
                    if (!activate)
                        touchWindowParams.y = viewSizeHeight / 4 / 2;

                } else if (mWindowParams.y + viewSizeHeight >= mScreenHeight + barHeight) {
                    mWindowParams.y = mScreenHeight - viewSizeHeight + barHeight;
                    touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight;
                    if (!activate)
                        touchWindowParams.y = touchWindowParams.y - topViewSizeHeight / 2;
                }
                mWindowParams.x = mScreenWidth - viewSizeWidth;
                if (!activate) {
                    touchWindowParams.x = mScreenWidth - (topViewSizeWidth + topViewSizeWidth / 2);
                } else {
                    touchWindowParams.x = mScreenWidth - topViewSizeWidth;
                }
                // The anchor is saved before the LR offset is added, so the prop view uses the
                // un-offset position.
                if (activate) {
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    touchWindowParams.x += touchWinLR[0];
                    touchWindowParams.y += touchWinLR[1];
                    Alog.i(TAG, "updateXyActionUp 贴右时 : "
                            + touchWindowParams.x + "|" + touchWindowParams.y + " ,touchWinLR[0] :" + touchWinLR[0]);
                }
            } else if ((mWindowParams.y + defB + viewSizeHeight) >= (mScreenHeight + barHeight) && hideDirection != PendantState.keep_to_side_state_left && hideDirection != PendantState.keep_to_side_state_right) {
                // Bottom dock triggers when y + defB + height reaches the screen height plus
                // barHeight. For example, 2000 + 100, a height of 360 and defB 90 need y >= 1650.
                // The window is then placed at y=1740.
                hideDirection = PendantState.keep_to_side_state_bottom;
                mWindowParams.y = mScreenHeight - viewSizeHeight + barHeight;
                touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight;
                if (!activate) {
                    // Non-activated pendants sit slightly higher. The character is raised by an
                    // eighth of its height and the touch layer by half its own height.
                    mWindowParams.y = mWindowParams.y - viewSizeHeight / 4 / 2;
                    touchWindowParams.y = touchWindowParams.y - topViewSizeHeight / 2;
                } else {
                    if (mWindowParams.x >= mScreenWidth - viewSizeWidth) {
                        mWindowParams.x = mScreenWidth - viewSizeWidth;
                        touchWindowParams.x = mWindowParams.x + viewSizeWidth / 4;
                    }
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    touchWindowParams.x += touchWinTM[0];
                    // Both branches subtract touchWinTM[1] from y. For example, -10 gives +10 and
                    // 10 gives -10.
                    if (touchWinTM[1] < 0) {
                        touchWindowParams.y += Math.abs(touchWinTM[1]);
                    } else {
                        touchWindowParams.y -= Math.abs(touchWinTM[1]);
                    }

                }
                Alog.i(TAG, "updateXyActionUp 贴底时 : " + touchWindowParams.x + "|" + touchWindowParams.y);
            } else if ((mWindowParams.y) <= -defT && hideDirection != PendantState.keep_to_side_state_left && hideDirection != PendantState.keep_to_side_state_right) {
                // Top dock requires y at or above -defT. For example, defT 45 needs y <= -45. The
                // window is then pinned to y 0, and a window also left of 0 is pinned to x 0.
                hideDirection = PendantState.keep_to_side_state_top;
                mWindowParams.y = 0;
                touchWindowParams.y = 0;
                if (!activate)
                    touchWindowParams.y = viewSizeHeight / 4 / 2;
                if (mWindowParams.x < 0) {
                    mWindowParams.x = 0;
                    touchWindowParams.x = viewSizeWidth / 4;
                    if (!activate)
                        touchWindowParams.x = topViewSizeWidth / 2;
                }
                // An activated top-docked pendant pushed past the right edge is also clamped to x
                // = screen width - window width.
                if (activate) {
                    if (mWindowParams.x >= mScreenWidth - viewSizeWidth) {
                        mWindowParams.x = mScreenWidth - viewSizeWidth;
                        touchWindowParams.x = mWindowParams.x + viewSizeWidth / 4;
                    }
                    touchWinParamsBefore.x = touchWindowParams.x;
                    touchWinParamsBefore.y = touchWindowParams.y;
                    touchWindowParams.x += touchWinTM[0];
                    touchWindowParams.y += touchWinTM[1];
                }
                Alog.i(TAG, "updateXyActionUp 贴顶时 : " + touchWindowParams.x + "|" + touchWindowParams.y);
            } else {
                // Reached when none of the other edges matched. Left dock still needs x <= -defLR.
                // Otherwise the pendant stays exactly where it was dropped.
                Alog.i(TAG, "updateXyActionUp 贴左时 defLR: " + defLR);
                if ((mWindowParams.x) <= -defLR && hideDirection != PendantState.keep_to_side_state_top && hideDirection != PendantState.keep_to_side_state_bottom) {
                    if (mWindowParams.y <= 0) {
                        mWindowParams.y = 0;
                        touchWindowParams.y = viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
                        if (!activate)
                            touchWindowParams.y = mWindowParams.y + topViewSizeHeight / 2;

                    }
                    mWindowParams.x = 0;
                    if (!activate)
                        touchWindowParams.x = mWindowParams.x + topViewSizeWidth / 2;
                    else {
                        if (hideDirection != PendantState.keep_to_side_state_bottom && hideDirection != PendantState.keep_to_side_state_top)
                            touchWindowParams.x = 0;
                        hideDirection = PendantState.keep_to_side_state_left;
                        touchWinParamsBefore.x = touchWindowParams.x;
                        touchWinParamsBefore.y = touchWindowParams.y;
                        // As in runToLift, the two branches both subtract touchWinLR[0] from x.
                        if (touchWinLR[0] < 0) {
                            touchWindowParams.x += Math.abs(touchWinLR[0]);
                        } else {
                            touchWindowParams.x -= Math.abs(touchWinLR[0]);
                        }
                        touchWindowParams.y += touchWinLR[1];
                    }
                    Alog.i(TAG, "updateXyActionUp 贴左时 : " + touchWindowParams.x + "|" + touchWindowParams.y);
                }
            }
        }
    }

    /**
     * Loads the three "x_y" offset strings from role config. Without a config, every offset
     * becomes {0, 0}.
     */
    private void initTouchWindowOffset() {
        String offsetLR = "";
        String offsetTM = "";
        String offsetBottom = "";
        if (iniPendant != null) {
            offsetLR = iniPendant.getZyHostAreaOffset();
            offsetTM = iniPendant.getSxHostAreaOffset();
            offsetBottom = iniPendant.getBottomHostAreaOffset();
        }
        Alog.i(TAG, "initTouchWindowOffset rl : " + offsetLR + " ,tm :  ,bh :" + offsetBottom);
        this.touchWinLR = getOffsetArray(offsetLR);
        this.touchWinTM = getOffsetArray(offsetTM);
        this.touchWinBottom = getOffsetArray(offsetBottom);
    }

    /**
     * Parses "x_y" into {x, y}, falling back to 0 for a part that is missing or not a number. For
     * example, "-20_15" gives {-20,15}, "12" gives {12,0}, and "a_5" gives {0,5} with an error
     * logged. A new array is returned on each call, so setXOffset can change it without touching
     * the fields.
     */
    private int[] getOffsetArray(String offset) {
        int x = 0;
        int y = 0;
        if (!TextUtils.isEmpty(offset)) {
            String[] split = offset.split("_");
            if (split != null && split.length > 0) {
                try {
                    x = split.length > 0 ? Integer.parseInt(split[0]) : 0;
                } catch (Exception e) {
                    Alog.e(TAG, "getOffsetArray ", e);
                }
                try {
                    y = split.length > 1 ? Integer.parseInt(split[1]) : 0;
                } catch (Exception e) {
                    Alog.e(TAG, "getOffsetArray ", e);
                }
            }
        }
        return new int[]{x, y};
    }

    /**
     * Moves only the touch window with the finger while aiming, clamped inside a half-touch-width
     * margin. Near the right edge its x is fixed under the character's right half.
     */
    private void longClickModelUpdate() {
        if (null != windowManager && null != touchViewButton) {
            touchWindowParams.x = (int) (xInScreen - topViewSizeWidth / 2);
            touchWindowParams.y = (int) (yInScreen - topViewSizeHeight / 2);
            // For example, with topViewSizeWidth 150 and width 1080, this zone starts at x >= 855.
            // The y clamps then keep the window 75 px inside the top and bottom.
            if (touchWindowParams.x + topViewSizeWidth >= (mScreenWidth - topViewSizeWidth / 2)) {
                if (touchWindowParams.y <= topViewSizeHeight / 2) {
                    touchWindowParams.y = topViewSizeHeight / 2;
                } else if (touchWindowParams.y + topViewSizeHeight >= (mScreenHeight + barHeight - topViewSizeHeight / 2)) {
                    touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight - topViewSizeHeight / 2;
                }
                touchWindowParams.x = mScreenWidth - viewSizeWidth / 2 - topViewSizeWidth / 2;
            } else if (touchWindowParams.y + topViewSizeHeight >= (mScreenHeight + barHeight - topViewSizeWidth / 2)) {
                touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight - topViewSizeWidth / 2;//到底
            } else if (touchWindowParams.y <= topViewSizeHeight / 2) {
                touchWindowParams.y = topViewSizeHeight / 2;
                if (touchWindowParams.x <= topViewSizeWidth / 2) {
                    touchWindowParams.x = topViewSizeWidth / 2;
                }
            } else if (touchWindowParams.x <= topViewSizeWidth / 2) {
                if (touchWindowParams.y <= topViewSizeHeight / 2) {
                    touchWindowParams.y = topViewSizeHeight / 2;
                }
                touchWindowParams.x = topViewSizeWidth / 2;//贴左
            }
        }
    }

    /**
     * Derives the touch window from the given character params and checks edges in the order
     * right, bottom, top, left. A right or left hit records the direction on the launch animation,
     * slows it, plays the rebound animation and pauses the flight. A top or bottom hit only slows
     * it.
     */
    public void updatePosition(WindowManager.LayoutParams windowParams) {
        if (null != windowManager && null != touchViewButton) {
            // This uses the same centring rule as cancelEvent, a quarter of the width in and an
            // eighth of the height down.
            touchWindowParams.x = windowParams.x + viewSizeWidth / 4;
            touchWindowParams.y = windowParams.y + viewSizeHeight / 4 - viewSizeHeight / 4 / 2;

            Alog.i("updateTopViewPosition", "-------------");
            if (touchWindowParams.x + topViewSizeWidth >= mScreenWidth) {
                getPendantLaunchAnim().setMoveToLeft(true);
                getPendantLaunchAnim().setSlowDown();
                Alog.i("updateTopViewPosition", "------------- 贴右 :");
                if (touchWindowParams.y <= 0) {
                    touchWindowParams.y = 0;
                    windowParams.y = 0;
                } else if (touchWindowParams.y + topViewSizeHeight >= (mScreenHeight + barHeight)) {
                    touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight;
                    windowParams.y = mScreenHeight - viewSizeHeight + barHeight;
                }
                touchWindowParams.x = mScreenWidth - viewSizeWidth / 2;
                windowParams.x = mScreenWidth - viewSizeWidth;
                setResOnRebound(1);
                pauseCatapult();
            } else if (touchWindowParams.y + topViewSizeHeight >= (mScreenHeight + barHeight)) {
                getPendantLaunchAnim().setMoveToUp(true);
                getPendantLaunchAnim().setSlowDown();
                Alog.i("updateTopViewPosition", "------------- 贴底 :");
                touchWindowParams.y = mScreenHeight + barHeight - topViewSizeHeight;
                windowParams.y = mScreenHeight - viewSizeHeight + barHeight;
            } else if (touchWindowParams.y <= 0) {
                Alog.i("updateTopViewPosition", "------------- 贴顶 touchWindowParams.y :" + touchWindowParams.y + " ,mWindowParams.y : " + windowParams.y);
                getPendantLaunchAnim().setMoveToUp(false);
                getPendantLaunchAnim().setSlowDown();
                touchWindowParams.y = 0;
                windowParams.y = 0;
                if (touchWindowParams.x < 0) {
                    touchWindowParams.x = 0;//贴左
                    windowParams.x = 0;
                }
            } else if (touchWindowParams.x <= 0) {
                getPendantLaunchAnim().setMoveToLeft(false);
                getPendantLaunchAnim().setSlowDown();
                Alog.i("updateTopViewPosition", "------------- 贴左 :");
                if (touchWindowParams.y <= 0) {
                    touchWindowParams.y = 0;
                    windowParams.y = 0;
                }
                touchWindowParams.x = 0;//贴左
                windowParams.x = 0;
                setResOnRebound(0);
                pauseCatapult();
            }
            // The clamps land in the windowParams argument, but this call pushes mWindowParams.
            // They take effect only when the caller passes that same object.
            updateDragonViewWindow();
        }
    }


    /**
     * Toggles the menu. A closed or missing menu is built if needed, then opened on an arc chosen
     * from the docked edge and the window position. An open menu is closed instead.
     */
    public void showMenu(ClickActionBean clickActionBean) {
        if (mRightLowerButton == null) {
            Alog.e(TAG, "showMenu mRightLowerButton == null 挂件不存在，取消创建菜单");
            return;
        }
        if (mRightLowerMenu == null) {
            try {
                // A build failure is logged and the call returns without opening anything.
                buildMenu(clickActionBean);
            } catch (Exception e) {
                Alog.e(TAG, "showMenu 存在空异常情况时退出 ： ", e);
                return;
            }
        }
        if (mRightLowerMenu != null && !mRightLowerMenu.isOpen()) {
            // Menu offsets are fetched once, for Constant.roleID, and reused on later opens.
            if (iniMenuOffset == null) {
                iniMenuOffset = PendantRepository.getPendantConfig().getIniMenuOffset(Constant.roleID);
            }
            int startAngle = -5;
            int endAngle = 95;
            int offsetType = 2;
            // Item size comes from the built menu, so the radius fits the real buttons. For
            // example, 300x360 and 120x120 give 240, and arc placements then subtract the 30-unit
            // scaled offset.
            int[] itemView = mRightLowerMenu.getItemViewWH();
            int radius = (Math.max(viewSizeWidth, viewSizeHeight) + Math.max(itemView[0], itemView[1])) / 2;
            int radisOffset = ScaleUtil.scaleRadius(mContext, 30);
            String offset = "";
            int[] arrayOffset;
            // Left-docked pendants open an arc swinging right. It points down when near the top
            // and across otherwise. The X offset sign is flipped for this side.
            if (hideDirection == PendantState.keep_to_side_state_left) {
                if (mWindowParams.y <= (viewSizeHeight / 2)) {
                    startAngle = -5;
                    endAngle = 95;
                    radius = radius - radisOffset;
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getArcOffset();
                    }
                    offsetType = 11;//圆弧集合上中

                } else {
                    startAngle = 310;
                    endAngle = 410;
                    radius = radius - ScaleUtil.scaleRadius(mContext, 30);
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getTbLrOffset();
                    }
                    offsetType = 1;//图标左右集合
                }
                arrayOffset = setXOffset(getOffsetArray(offset));
            } else if (hideDirection == PendantState.keep_to_side_state_right) {
                // Right-docked pendants choose between the top corner, the bottom corner and the
                // middle using thresholds of a third and of five quarters of the window height.
                if (mWindowParams.y <= (viewSizeHeight / 3)) {
                    startAngle = 85;
                    endAngle = 185;
                    radius = radius - radisOffset;
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getArcOffset();
                    }
                    offsetType = 21;//圆弧集合(右)上
                } else if (mWindowParams.y >= (mScreenHeight - viewSizeHeight - viewSizeHeight / 4)) {
                    startAngle = 175;
                    endAngle = 275;
                    radius = radius - radisOffset;
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getArcOffset();
                    }
                    setYOffset(getOffsetArray(offset));
                    offsetType = 22;//圆弧集合(右)下
                } else {
                    startAngle = 130;
                    endAngle = 230;
                    radius = radius - ScaleUtil.scaleRadius(mContext, 30);
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getTbLrOffset();
                    }
                }
                arrayOffset = offsetType == 22 ? setYOffset(getOffsetArray(offset)) : getOffsetArray(offset);
            } else if (hideDirection == PendantState.keep_to_side_state_top) {
                radius = radius - radisOffset;
                if (mWindowParams.y <= (viewSizeHeight) && mWindowParams.x < 100) {
                    if (mWindowParams.x > 100) {
                        startAngle = 40;
                        endAngle = 140;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getTbTmOffset();
                        }
                        offsetType = 4;//图标上下集体
                        arrayOffset = getOffsetArray(offset);
                    } else {
                        startAngle = -5;
                        endAngle = 95;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = getOffsetArray(offset);
                        arrayOffset = setXOffset(arrayOffset);
                        offsetType = 41;//弧形集合offset
                    }
                } else if (mWindowParams.y <= (viewSizeHeight) && mScreenWidth - (mWindowParams.x + viewSizeWidth) < 100) {
                    if (mScreenWidth - mWindowParams.x >= viewSizeWidth + viewSizeWidth / 3) {
                        startAngle = 40;
                        endAngle = 140;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getTbTmOffset();
                        }
                        offsetType = 4;//图标上下集体
                        arrayOffset = getOffsetArray(offset);
                    } else {
                        startAngle = 85;
                        endAngle = 185;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = getOffsetArray(offset);
                        offsetType = 41;//弧形集合offset
                    }
                } else {
                    startAngle = 40;
                    endAngle = 140;
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getTbTmOffset();
                    }
                    offsetType = 4;//图标上下集体
                    arrayOffset = getOffsetArray(offset);
                }
            } else if (hideDirection == PendantState.keep_to_side_state_bottom) {
                // Bottom-docked pendants open upward. The arc shape depends on how close the
                // pendant is to the left or right corner.
                offsetType = 31;
                if (mWindowParams.y >= mScreenHeight - viewSizeHeight && mScreenWidth - (mWindowParams.x + viewSizeWidth) < 100) {
                    startAngle = 175;
                    endAngle = 275;
                    radius = radius - radisOffset;
                    if (iniMenuOffset != null) {
                        offset = iniMenuOffset.getArcOffset();
                    }
                    arrayOffset = setYOffset(getOffsetArray(offset));
                } else {
                    if (mWindowParams.x <= 100) {
                        startAngle = 265;
                        endAngle = 365;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = setYOffset(setXOffset(getOffsetArray(offset)));
                    } else {
                        startAngle = 220;
                        endAngle = 320;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getTbTmOffset();
                        }
                        offsetType = 3;
                        arrayOffset = getOffsetArray(offset);
                    }
                }
                // Y is flipped once more here. In a path that already flipped it, the sign returns
                // to the configured one. For example, "10_20" on the left-corner path ends as
                // {-10, 20}.
                arrayOffset = setYOffset(arrayOffset);

            } else {  //初始状态
                // For an undocked pendant, being lower than half the character height from the top
                // opens the arc upward. Otherwise it opens downward, and the left, middle or right
                // variant is chosen by x.
                if (mWindowParams.y > (mRightLowerButton.getHeight() / 2)) {
                    if (mWindowParams.x < viewSizeWidth / 4) {
                        startAngle = 265;
                        endAngle = 365;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = setYOffset(setXOffset(getOffsetArray(offset)));
                    } else if (mScreenWidth - (mWindowParams.x + viewSizeWidth) < (viewSizeWidth / 3)) {
                        startAngle = 175;
                        endAngle = 275;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = setYOffset(getOffsetArray(offset));
                    } else {
                        startAngle = 220;
                        endAngle = 320;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getUdOffset();
                        }
                        arrayOffset = getOffsetArray(offset);
                    }
                    radius = radius - radisOffset;
                    offsetType = 0;
                } else {
                    if (mWindowParams.x < viewSizeWidth / 4) {
                        startAngle = -5;
                        endAngle = 95;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = setXOffset(getOffsetArray(offset));
                        offsetType = 0;
                    } else if (mScreenWidth - mWindowParams.x >= viewSizeWidth + viewSizeWidth / 3) {
                        startAngle = 40;
                        endAngle = 140;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getUdOffset();
                        }
                        arrayOffset = setYOffset(getOffsetArray(offset));
                        offsetType = 10;
                    } else {
                        startAngle = 85;
                        endAngle = 185;
                        if (iniMenuOffset != null) {
                            offset = iniMenuOffset.getArcOffset();
                        }
                        arrayOffset = getOffsetArray(offset);
                        offsetType = 0;
                    }
                    radius = radius - radisOffset;

                }
            }

            // Restarts the auto-close timer. Message 0 fires after waitActionTime and closes the
            // menu unless a touch was released in the meantime.
            if (rightLowerMenuHandler != null) {
                rightLowerMenuHandler.removeCallbacksAndMessages(null);
                rightLowerMenuHandler.sendEmptyMessageDelayed(0, waitActionTime);
            }
            mRightLowerMenu.setStartAngle(startAngle);
            mRightLowerMenu.setEndAngle(endAngle);
            mRightLowerMenu.setRadius(radius);
            // offsetType and the offset array are passed through to the menu's open call, along
            // with whether a drag is in progress.
            mRightLowerMenu.open(true, offsetType, isMovIng, arrayOffset);
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil
                    .getPendantFuncParam(hideDirection));
        } else {
            closeMenu();
        }
    }

    /**
     * Negates the x offset in place and returns the same array. For example, -15 becomes 15, 15
     * becomes -15, and 0 stays 0.
     */
    private int[] setXOffset(int[] arrayOffset) {
        if (arrayOffset[0] < 0) {
            arrayOffset[0] = Math.abs(arrayOffset[0]);
        } else {
            arrayOffset[0] = -arrayOffset[0];
        }
        return arrayOffset;
    }

    /**
     * Same as setXOffset, but for the y entry.
     */
    private int[] setYOffset(int[] arrayOffset) {
        if (arrayOffset[1] < 0) {
            arrayOffset[1] = Math.abs(arrayOffset[1]);
        } else {
            arrayOffset[1] = -arrayOffset[1];
        }
        return arrayOffset;
    }

    /**
     * Also cancels the pending auto-close message, so it cannot act on a later menu.
     */
    public void closeMenu() {
        if (null != mRightLowerMenu && mRightLowerMenu.isOpen()) {
            rightLowerMenuHandler.removeCallbacksAndMessages(null);
            mRightLowerMenu.close(true, isMovIng);
        }
    }

    /**
     * True both when no menu exists and when one exists but is closed.
     */
    public boolean menuIsHidden() {
        return mRightLowerMenu == null || !mRightLowerMenu.isOpen();
    }

    /**
     * Shows or updates the speech bubble. Nothing happens while dragging or while the pendant is
     * hidden.
     */
    public void qiPaoChangeAction(QiPaoMsgBean qiPaoMsgBean, CloseBoxListener closeBoxListener) {
        if (!isMovIng && qiPaoMsgBean != null && getDragonViewVisibility() != View.GONE) {
            buildQiPaoMenu(closeBoxListener, qiPaoMsgBean.getShowMsg(), qiPaoMsgBean.getShowId(), qiPaoMsgBean.getShowTime());
            Alog.i("qiPaoChangeAction", "  msg ---------------- " + qiPaoMsgBean.getShowMsg() + ", isOpen : " + mQiPaoMenu.isOpen());
            String msg = qiPaoMsgBean.getShowMsg();
            // Markup is stripped only when the text has both an opening and a closing tag. For
            // example, "a<b>c</b>" becomes "ac" after the regex removes every <...> tag.
            if (qiPaoMsgBean.getShowMsg().contains("<") && qiPaoMsgBean.getShowMsg().contains("</")) {
                msg = PendantUtil.replaceDpTag(msg);
                msg = msg.replaceAll("</?[^>]+>", "");//去除<>标签的内容
            }
            // A closed bubble is opened with the new message, and its length class is remembered.
            if (!mQiPaoMenu.isOpen()) {
                openQiPaoMenu(qiPaoMsgBean, true);
                setQiPaoCache(msg);
            } else {
                // A bubble sized for a short message is closed and rebuilt when the new text is
                // longer than 9 characters, so its height is measured again. Otherwise only the
                // text is swapped in place.
                if (!qiPaoSizeCache && msg.length() > 9) {
                    mQiPaoMenu.close(false);
                    buildQiPaoMenu(closeBoxListener, qiPaoMsgBean.getShowMsg(), qiPaoMsgBean.getShowId(), qiPaoMsgBean.getShowTime());
                    openQiPaoMenu(qiPaoMsgBean, true);
                    setQiPaoCache(msg);
                } else {
                    mQiPaoMenu.setTextViewData(qiPaoMsgBean, hideDirection);
                }
            }
        } else {
            Alog.i("qiPaoChangeAction", "------------ return " + (getDragonViewVisibility() == View.GONE));
        }
    }

    /**
     * This is true when the last opened bubble's stripped text was longer than 9 characters.
     */
    private boolean qiPaoSizeCache = false;

    /**
     * Requires mQiPaoMenu to exist. It opens on a full circle and passes the docked edge for
     * placement.
     */
    public void openQiPaoMenu(QiPaoMsgBean qiPaoMsgBean, boolean isAnim) {
        int startAngle = 0;
        int endAngle = 360;
        mQiPaoMenu.setStartAngle(startAngle);
        mQiPaoMenu.setEndAngle(endAngle);
        mQiPaoMenu.open(isAnim, qiPaoMsgBean, hideDirection);
    }

    /**
     * For example, a 10-character message sets true, and a 9-character one sets false.
     */
    public void setQiPaoCache(String msg) {
        if (msg.length() > 9) {
            qiPaoSizeCache = true;
        } else {
            qiPaoSizeCache = false;
        }
    }

    public void qiPaoMenuClose() {
        Alog.i(TAG, "qiPaoMenuClose 关闭气泡框 mQiPaoMenu != null " + (mQiPaoMenu != null));
        if (mQiPaoMenu != null && mQiPaoMenu.isOpen()) {
            mQiPaoMenu.close(true, isMovIng);
        }
    }

    /**
     * Closes the bubble, the menu and the tip dialog. The dialog close also re-runs
     * checkPositionAndSendEvent.
     */
    public void closeDialogMenus() {
        if (null != mQiPaoMenu && mQiPaoMenu.isOpen())
            mQiPaoMenu.close(true, isMovIng);
        if (null != mRightLowerMenu && mRightLowerMenu.isOpen())
            mRightLowerMenu.close(true, isMovIng);
        closeTipsDialogView();
    }

    /**
     * Hides the pendant, closes all pop-ups, and pauses the skeleton animation. The end callback
     * is dropped so the paused animation cannot trigger follow-up state changes.
     */
    public void pauseDialogMenus(String sid) {
        Alog.i(TAG, "pauseDialogMenus ----------------- 暂停动画 sid=" + sid);
        setDragonViewVisibility(View.GONE, sid);
        if (null != mQiPaoMenu && mQiPaoMenu.isOpen())
            mQiPaoMenu.close(true, isMovIng);
        if (null != mRightLowerMenu && mRightLowerMenu.isOpen())
            mRightLowerMenu.close(true, isMovIng);
        closeTipsDialogView();
        closePopupWindow();
        if (mDragon != null) {
            mDragon.pause();
            mDragon.setAnimationEndCBack(null);
        }
    }

    public void resumeDialogMenus(String packageName, String sid) {
        // A single package name is treated as the lock screen. There, a visible pendant is left in
        // place rather than re-added.
        boolean isLockScreen = "com.heytap.pictorial".equals(packageName);
        int dragViewVisibility = getDragonViewVisibility();
        Alog.i(TAG, "resumeDialogMenus ----------------- 是否在锁屏上： " + isLockScreen + ",挂件显示状态： : " + dragViewVisibility);
        // Removes and re-adds both windows, character first, so the touch layer is added after it
        // and lies above it. Both are then refreshed with the current params.
        if (!isLockScreen || dragViewVisibility == View.GONE) {
            try {
                windowManager.removeView(mRightLowerButton);
                windowManager.removeView(touchViewButton);
                windowManager.addView(mRightLowerButton, mWindowParams);
                windowManager.addView(touchViewButton, touchWindowParams);
                updateDragonViewWindow();
                updateTouchViewWindow();
            } catch (Exception e) {
                Alog.e(TAG, "resumeDialogMenus ", e);
            }
        }
        setDragonViewVisibility(View.VISIBLE, sid);
        if (mDragon != null) {
            mDragon.resume();
        }
        // showAnim restarts the animation for the current state after the skeleton is resumed.
        getPendantAction().showAnim();
    }

    /**
     * 检查位置并更新贴边状态和动画
     */
    private void checkPositionAndSendEvent() {
        if (isLongClickModel) {
            return;
        }

        if (!loadResFinish) {
            Alog.e(TAG, "checkPositionAndSendEvent loadResFinish ---------- false return");
            return;
        }

        // An activated pendant whose touch window sits at x <= 50 and reaches the bottom is in the
        // bottom-left corner. It is slid to the right edge instead of being docked there.
        if (PendantSpUtil.getIsActivate() && touchWindowParams.x <= 50 &&
                (touchWindowParams.y + topViewSizeHeight) >= (mScreenHeight + barHeight)) {
            runToRight(type_translation);
        } else {
            // A docked activated pendant records state 2 and its edge. Anything else is reset to
            // undocked state 1.
            if (PendantSpUtil.getIsActivate() && hideDirection != -1) {
                PendantUtil.setPendantState(2);
                PendantState.pendantStateMap.put(pendantState, hideDirection);
                Alog.i(TAG, "checkPositionAndSendEvent 贴边 左:31|右:32|上:33|下:34,  hideDirection : " + hideDirection);
            } else {
                hideDirection = -1;
                PendantUtil.setPendantState(1);
                PendantState.pendantStateMap.put(pendantState, PendantState.common_state);
                //低电贴边后被拖出，取消低电贴边状态
                if (PendantState.isLowerPowerState && PendantState.isKeepSideOnLowerPower) {
                    PendantState.setIsKeepSideOnLowerPower(false);
                    Alog.i(TAG, "低电贴边后被拖动出 设置isKeepSideOnLowerPower false ");
                }
            }
            Alog.i(TAG, "checkPositionAndSendEvent 拖动后更新动画 isActivateIng " + isActivateIng);
            PendantStateMgr.getInstance().setCommonState(hideDirection);
            // After a drag that just activated the pendant, the animation refresh is skipped once,
            // and the flag is then cleared for the next call.
            if (!isActivateIng) {
                handleStateAndAnim("拖动后更新动画");
            }
            isActivateIng = false;
        }
    }


    public int getPendantState() {
        return pendantState;
    }

    public void setPendantState(int pendantState) {
        this.pendantState = pendantState;
    }

    public int getHideDirection() {
        return hideDirection;
    }

    public void setHideDirection(int hideDirection) {
        this.hideDirection = hideDirection;
    }

    /**
     * Edge button handler. A docked pendant asks through a tip dialog whether to hide, and the
     * wording depends on the pictorial check and the hide-days value. An undocked pendant slides
     * to the edge.
     */
    private void hideSide() {
        String textMsg;
        if (hideDirection != -1) {
            closeDialogMenus();
            if (AppSwitchHandler.isOnPictorial()) {
                int days = getHideDays();
                if (days != -1) {
                    textMsg = mContext.getString(R.string.hidden_pendant_days, String.valueOf(days));
                } else {
                    textMsg = mContext.getString(R.string.shou_qi_ask, roleName);
                }
            } else {
                textMsg = mContext.getString(R.string.hidden_ask, roleName);
            }
            buildTipsPaoMenu(textMsg, 0, 0);
        } else {
            keepSide();
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil
                    .pendantFunctionBtn(1, "success"));
        }
    }

    /**
     * Hides the pendant, sends the open/close event with data "1", and turns the saved pendant
     * switch off. showPropViewImg checks that switch.
     */
    public void setNotDisturb() {
        Alog.i(TAG, "hideSide ----------------- 隐藏");
        setDragonViewVisibility(View.GONE, "setNotDisturb");
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "open_or_close_pendant_action";
        eventActionBaen.jsonData = "1";
        SendEventHelper.sendProgressEvenrData(mContext, eventActionBaen);
        SpUtils.setPendantSwitchState(false);
    }

    /**
     * Defaults to 15 days. A stored ping response overrides it, and hideSide uses a -1 from it to
     * pick the plain ask text.
     */
    private int getHideDays() {
        int days = 15;
        PingResponse pingResponse = PingResultActionListener.pendantResponse;
        if (pingResponse != null) {
            days = pingResponse.hideLeHuaDay;
        }
        Alog.e(TAG, "getHideDays days : " + days);
        return days;
    }


    /**
     * Clears the animation callbacks so a running animation's end cannot redirect state. It then
     * slides to the edge opposite the current screen half. For example, a touch centre at 300 on a
     * 1080 screen goes right.
     */
    public void keepSide() {
        Alog.i(TAG, "keepSide ----------------- 贴边");
        setAnimationListenerCb(null, "");
        setAnimationEndCBack(null);
        closePropView();
        closeDialogMenus();
        if (touchWindowParams.x + topViewSizeWidth / 2 < mScreenWidth / 2)
            runToRight(type_hide);
        else
            runToLift();
    }

    /**
     * Low-battery docking. The position is saved first so updateXyExitLowPer can restore it. The
     * pendant then jumps to the nearer side without animation, with the same offset rules as the
     * slides.
     */
    public void keepSideOnLowPer() {
        Alog.i(TAG, "keepSide ----------------- 低电时贴边");
        recordWinXY();
        setAnimationListenerCb(null, "");
        setAnimationEndCBack(null);
        closeDialogMenus();
        if (touchWindowParams.x + topViewSizeWidth / 2 < mScreenWidth / 2) {
            touchWindowParams.x = 0;
            mWindowParams.x = 0;
            hideDirection = PendantState.keep_to_side_state_left;
            touchWinParamsBefore.x = touchWindowParams.x;
            touchWinParamsBefore.y = touchWindowParams.y;
            if (touchWinLR[0] < 0) {
                touchWindowParams.x += Math.abs(touchWinLR[0]);
            } else {
                touchWindowParams.x -= Math.abs(touchWinLR[0]);
            }
            touchWindowParams.y += touchWinLR[1];
        } else {
            touchWindowParams.x = mScreenWidth - topViewSizeWidth;
            mWindowParams.x = mScreenWidth - viewSizeWidth;
            hideDirection = PendantState.keep_to_side_state_right;
            touchWinParamsBefore.x = touchWindowParams.x;
            touchWinParamsBefore.y = touchWindowParams.y;
            touchWindowParams.x += touchWinLR[0];
            touchWindowParams.y += touchWinLR[1];
        }
        updateDragonViewWindow();
        updateTouchViewWindow();
        checkPositionAndSendEvent();
    }


    /**
     * 设置挂件显示状态
     *
     * @param call   显示状态
     * @param method 方法来源
     */
    public void setDragonViewVisibility(int call, String method) {
        if (call == View.GONE) {
            closeDialogMenus();

            if (touchViewButton != null) {
                touchViewButton.setVisibility(View.GONE);
            } else {
                PendantUtil.trackError("setDragonViewVisibility hide touch view is null " + method);
            }
            if (mRightLowerButton != null) {
                mRightLowerButton.setVisibility(View.GONE);
            } else {
                PendantUtil.trackError("setDragonViewVisibility hide anim view is null " + method);
            }
            Alog.i(TAG, "setDragonViewVisibility 设置挂件隐藏了 sid=" + method);
            ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 9, "false");
        } else {
            if (null != mRightLowerButton && null != touchViewButton) {
                mRightLowerButton.setVisibility(View.VISIBLE);
                touchViewButton.setVisibility(View.VISIBLE);
                Alog.i(TAG, "setDragonViewVisibility 设置挂件显示了 sid=" + method);
                ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 9, "true");
            } else {
                PendantUtil.trackError("setDragonViewVisibility show " + method + " touch:" + (touchViewButton == null)
                        + ", anim:" + (mRightLowerButton == null));
            }
        }
    }

    /**
     * 获取挂件状态
     *
     * @return 挂件状态
     */
    public int getDragonViewVisibility() {
        if (null != mRightLowerButton && null != touchViewButton) {
            if (touchViewButton.getVisibility() == View.VISIBLE && mRightLowerButton.getVisibility() == View.VISIBLE) {
                Alog.i(TAG, "getDragonViewVisibility ----------------- 挂件显示中");
                return View.VISIBLE;
            }
        }
        Alog.i(TAG, "getDragonViewVisibility ----------------- 挂件隐藏中");
        return View.GONE;
    }

    /**
     * Full teardown. Pop-ups close, the box message queue is cleared, the skeleton is paused,
     * disposed and cleared, the windows are detached, and every reference and pending menu message
     * is dropped. The rest of the class null-checks these references afterwards.
     */
    public void removeMemoryWindowView() {
        try {
            Alog.e(TAG, "removeMemoryWindowView ----------------- 挂件被清除内存");
            Alog.e(TAG, "removeMemoryWindowView ----------------- 挂件被清除内存 (mQiPaoMenu != null) :" + (mQiPaoMenu != null));
            if (mQiPaoMenu != null) {
                mQiPaoMenu.close(true);
            }
            getPendantAction().getBoxShowMgr().clearMsgList();
            Alog.e(TAG, "removeMemoryWindowView ----------------- 挂件被清除内存 (mRightLowerMenu != null) :" + (mRightLowerMenu != null));
            if (mRightLowerMenu != null) {
                mRightLowerMenu.close(true);
            }
            closePopupWindow();
            closeTipsDialogViewMemory();
            setDragonViewVisibility(View.GONE, "removeMemoryWindowView");
            if (mDragon != null) {
                mDragon.pause();
                mDragon.dispose();
                mDragon.clearSkeleton();
            }

            if (pendantLaunchAnim != null) {
                pendantLaunchAnim.stop();
            }
            if (null != mRightLowerButton) {
                mRightLowerButton.detach();
            }
            if (null != touchViewButton) {
                touchViewButton.detach();
            }
            if (mDragonView != null) {
                mDragonView.releasePointerCapture();
            }

            mRightLowerButton = null;
            mQiPaoMenu = null;
            touchViewButton = null;
            mDragon = null;
            mDragonView = null;
            pendantLaunchAnim = null;
            if (rightLowerMenuHandler != null) {
                rightLowerMenuHandler.removeCallbacksAndMessages(null);
                rightLowerMenuHandler = null;
            }
            iniCatapult = null;
            iniCatapultParam = null;
        } catch (Exception e) {
            Alog.e(TAG, "removeMemoryWindowView: ", e);
        }
    }

    /**
     * Touches reach onTouch only after this registration. upEventPoint and setLongClickFinish
     * later toggle it during a launch.
     */
    public void setTouchListener() {
        if (touchViewButton != null) {
            Alog.i(TAG, "setDragonLoadListener -------------加载资源完成设置事件接收 ");
            touchViewButton.setOnTouchListener(this);
            touchViewButton.setOnKeyListener(this);
        } else {
            Alog.e(TAG, "setDragonLoadListener -------------touchViewButton == null ");
        }
    }

    /**
     * Posted to the character view's thread. It removes the view and sets it again as the window's
     * content.
     */
    public void resetView() {
        if (mDragonView != null) {
            mDragonView.post(() -> {
                if (null != mRightLowerButton) {
                    mRightLowerButton.removeView(mDragonView);
                    mRightLowerButton.setContentView(mDragonView, null);
                }
            });
        }
    }

    /**
     * 触摸层View 更新Window
     */
    public void updateTouchViewWindow() {
        // WindowManager updates run on the main thread. A call from another thread re-posts this
        // same method to the main executor. Any error, such as a window already removed, is only
        // logged.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                windowManager.updateViewLayout(touchViewButton, touchWindowParams);
            } catch (Throwable e) {
                Alog.e(TAG, "updateTouchViewWindow err = " + e.getMessage());
            }
        } else {
            ExecutorFactory.main().execute(this::updateTouchViewWindow);
        }
    }

    /**
     * 挂件动画层View 更新Window
     */
    public void updateDragonViewWindow() {
        // Same main-thread rule as updateTouchViewWindow, applied to the character window.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                windowManager.updateViewLayout(mRightLowerButton, mWindowParams);
            } catch (Throwable e) {
                Alog.e(TAG, "updateDragonViewWindow err = " + e.getMessage());
            }
        } else {
            ExecutorFactory.main().execute(this::updateDragonViewWindow);
        }
    }


    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * 单击事件
     */
    private void clickActionEvent() {
        isUp = false;
        if (firstClickTime == 0 && secondClickTime == 0) {
            //第一次点击
            firstClickTime = System.currentTimeMillis();
            // For example, a press at 0 ms, release at 80 and a second press at 150 is a double
            // tap. If the second press comes at 250, this check has already reset both times, so
            // it starts a new first tap.
            clickHandler.postDelayed(() -> {
                if (hideDirection == -1 && !isUp && !isMovIng && !isDoubleClick && PendantSpUtil.getIsActivate()) {
                    firstClickTime = 0;
                    secondClickTime = 0;
                    isDoubleClick = false;
                    if (moveHandler == null) {
                        moveHandler = new MoveHandler();
                    }
                    moveHandler.sendEmptyMessageDelayed(LONG_CLICK_MODEL, 800);
                    return;
                }
                //未移动且不在平移动画中才处理单击
                if (isUp && !isDoubleClick && xDownInScreen == xInScreen && yDownInScreen == yInScreen
                        && !isTranslationAnimationing) {
                    clickHandler.removeCallbacksAndMessages(null);
                    SendEventUtil.sendEvent("单击", "one_click");
                    iPendantAction.clickAction(mContext);
                    Alog.i(TAG, "clickActionEvent ------------- 单击");
                }
                isDoubleClick = false;
                firstClickTime = 0;
                secondClickTime = 0;
            }, 200);
        } else {//双击
            secondClickTime = System.currentTimeMillis();
            if (PendantSpUtil.getIsActivate()) {
                // Only a second press within 200 ms of the first counts as a double tap. A slower
                // one records secondClickTime and waits for the pending check.
                if ((secondClickTime - firstClickTime) < 200) {
                    Alog.i(TAG, "clickActionEvent ------------- 双击");
                    clickHandler.removeCallbacksAndMessages(null);//清除单击
                    isDoubleClick = true;
                    firstClickTime = 0;
                    secondClickTime = 0;
                    if (hideDirection != -1) {//贴边不处理双击
                        Alog.i(TAG, "clickActionEvent ------------- 贴边不处理双击");
                        isDoubleClick = false;
                        return;
                    }
                    // A double tap is dropped when PendantState.checkPendantIdle reports false or
                    // the menu is open.
                    boolean checkPendantState = PendantState.checkPendantIdle();
                    if (!checkPendantState) return;
                    if (null != mRightLowerMenu && mRightLowerMenu.isOpen()) {
                        return;
                    }

                    long now = System.currentTimeMillis();
                    // A double tap within 3000 ms of the previous one is sent with isStillPlay
                    // true.
                    boolean isStillPlay = (now - sendDoubleEventTime) < 3000;
                    Alog.i(TAG, "clickActionEvent ------------- 双击 now - sendDoubleEventTime < 3000 ： " + (now - sendDoubleEventTime) / 1000 + " ,isStillPlay : " + isStillPlay);
                    SendEventUtil.sendEvent("double_click_Send_event", isStillPlay);   //双击事件发送
                    sendDoubleEventTime = now;
                    isDoubleClick = false;
                }
            }
        }
    }

    /**
     * Updates the common state for the current edge and starts the matching animation.
     */
    public void handleStateAndAnim(String tag) {
        Alog.i(TAG, "handleStateAndAnim----fromTag:" + tag);
        PendantStateMgr.getInstance().setCommonState(hideDirection);
        getPendantAction().showAnim();
    }

    /**
     * Saves both window positions as "x_y_direction" strings, for example "120_640_-1". It also
     * saves the current display size as a Size string such as "1080x2400".
     */
    public void recordWinXY() {
        Alog.i(TAG, "recordWinXY 是否横屏 mScreenWidth : " + mScreenWidth + " , touchWindowParams : "
                + touchWindowParams.x + " | " + touchWindowParams.y + " ,mWindowParams : " + mWindowParams.x + " | "
                + mWindowParams.y);
        // Both x values beyond the stored width mean the screen was rotated since construction, so
        // nothing is saved.
        if (touchWindowParams.x > mScreenWidth && mWindowParams.x > mScreenWidth) {
            Alog.e(TAG, "recordWinXY 检查挂件坐标反转，判断为横屏 不保存XY数据  return");
            return;
        }
        String winXY = mWindowParams.x + "_" + mWindowParams.y + "_" + hideDirection;
        Alog.i(TAG, "recordWinXY ---------- xy： " + winXY);
        PositionReBackUtil.setWinXY(winXY);
        String topWinXY = touchWindowParams.x + "_" + touchWindowParams.y + "_" + hideDirection;
        Alog.i(TAG, "recordTopWinXY ---------- xy： " + topWinXY);
        PositionReBackUtil.setTopWinXY(topWinXY);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        String screenSize = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels).toString();
        Alog.d(TAG, "recordWinXY: ScreenChange screenSize=" + screenSize);
        SpUtils.setSavedScrSize(screenSize);
    }

    /**
     * Restores the saved positions after low battery. PositionReBackUtil.getPosition decodes each
     * saved string against the current sizes into x, y and a third value. The third value of the
     * character string becomes hideDirection.
     */
    public void updateXyExitLowPer() {
        try {
            String winXy = PendantSpUtil.getWinXy();
            int[] position = PositionReBackUtil.getPosition(mContext, winXy, viewSizeWidth, viewSizeHeight,
                    mScreenWidth, mScreenHeight);
            mWindowParams.x = position[0];
            mWindowParams.y = position[1];
            hideDirection = position[2];
            updateDragonViewWindow();
            Alog.i(TAG, "updateXyExitLowPer--------------  mWindowParams.x : "
                    + mWindowParams.x + " ,mWindowParams.y: " + mWindowParams.y);

            String topWinXy = PendantSpUtil.getTopWinXy();
            int[] topPosition = PositionReBackUtil.getPosition(mContext , topWinXy , topViewSizeWidth ,
                    topViewSizeHeight ,
                    mScreenWidth ,mScreenHeight);
            touchWindowParams.x = topPosition[0];
            touchWindowParams.y = topPosition[1];
            // Realigns the touch window when the restored pendant is not docked, before the anchor
            // is saved.
            checkRevisedPosition();
            touchWinParamsBefore.x = touchWindowParams.x;
            touchWinParamsBefore.y = touchWindowParams.y;
            updateTouchViewWindow();
            PendantStateMgr.getInstance().setCommonState(hideDirection);
        } catch (Exception e) {
            Alog.e(TAG, "updateXyExitLowPer : " + e);
        }
    }

    /**
     * A positive hideDirection means docked, and then nothing changes. Otherwise the touch window
     * is moved to the centred spot plus 1 px when its x differs. For example, x=100, width 300 and
     * height 360 give 176 and y+46.
     */
    private void checkRevisedPosition() {
        boolean isRevised = false;
        isRevised = hideDirection > 0;
        if (isRevised) {
            // 贴边 状态 不修正
            Alog.w(TAG, "贴边状态不需要修正");
            return;
        }
        hideDirection = -1;
        int positionX = mWindowParams.x + viewSizeWidth / 4 + 1;
        int positionY = mWindowParams.y + viewSizeHeight / 4 - viewSizeHeight / 4 / 2 + 1;
        isRevised = touchWindowParams.x != positionX;
        Alog.i(TAG, "修正件事层判断 是否需要修正 : "
                + isRevised + " ,期望坐标X: " + positionX + " , 期望坐标Y: " + positionY + " ,现在坐标X: "
                + touchWindowParams.x + " , 现在坐标Y:" + touchWindowParams.y);
        if (isRevised) {
            touchWindowParams.x = positionX;
            touchWindowParams.y = positionY;
        }
    }

    public void printPosition() {
        if (mWindowParams == null || touchWindowParams == null) {
            Alog.e(TAG, "printPosition  ---------- mWindowParams == null || touchWindowParams == null return ");
            return;
        }
        String mWindowParamsPosition = mWindowParams.x + "_" + mWindowParams.y + "_" + hideDirection;
        String touchWindowParamsPosition = touchWindowParams.x + "_" + touchWindowParams.y + "_" + hideDirection;
        String position = "barHeight : " + barHeight
                + " ,mScreenWidth : " + mScreenWidth
                + " ,mScreenHeight : " + mScreenHeight
                + " , mWindowParamsxy :" + mWindowParamsPosition
                + " ,touchWindowParams " + touchWindowParamsPosition;
        Alog.i(TAG, "printPosition  ---------- position ： " + position);
    }

    /**
     * Closes any guide already shown and creates a new one aligned with the character window.
     */
    public void buildGuideView() {
        closeGuideView();
        if (guideView == null)
            guideView = new GuideView(mContext, windowManager, viewSizeWidth, viewSizeHeight);
        guideView.showGuideView(mWindowParams);
    }

    public void closeGuideView() {
        if (guideView != null) {
            Alog.i(TAG, "closePopupWindow removeView ------- guideViewLayout");
            guideView.closeGuideView();
            guideView = null;
        }
    }

    /**
     * Shows a prop image beside the pendant. It needs a box and the pendant switch on. An existing
     * prop view is reused, and it is placed at the un-offset anchor on the side from
     * checkInLeftOrRight.
     */
    public void showPropViewImg(BoxBean boxBean) {
        if (boxBean == null) {
            Alog.e(TAG, "showPropViewImg boxBean == null " +
                    "-------气泡对象null，取消创建道具视图");
            return;
        }
        if (!SpUtils.getPendantSwitchState()) {
            Alog.e(TAG, "showPropViewImg !SpUtils.getPendantSwitchState() == true " +
                    "------- 免打扰已打开，取消创建道具视图");
            return;
        }
        if (propView == null)
            propView = new PropView(mContext, windowManager, topViewSizeWidth, topViewSizeHeight, barHeight, boxBean);
        Alog.e(TAG, "showPropViewImg PendantState.isNotDisturb " +
                "------- touchWinParamsBefore x : " + touchWinParamsBefore.x + " | " + touchWinParamsBefore.y + "|hashCode : " + touchWinParamsBefore.hashCode());
        propView.showPropView(touchWinParamsBefore, hideDirection, checkInLeftOrRight());
    }

    public void closePropView() {
        if (propView != null) {
            Alog.i(TAG, "closePropView closePropView  ");
            propView.closePropView();
            propView = null;
        }
    }

    /**
     * The angle view is created on first use. The arrow image is captured when it is shown, so
     * rotateChange can rotate it.
     */
    public void setAngleViewImg(int isShow) {
        if (angleView == null)
            angleView = new AngleView(mContext, windowManager, viewSizeWidth, viewSizeHeight);
        angleView.setAngleViewImg(isShow, mWindowParams);
        if (isShow == View.VISIBLE) {
            angle_img = angleView.getAngle_img();
        }
    }

    public void closeAngleView() {
        if (null != angleView)
            angleView.closeAngleView();
    }

    public void setDirImgVisibility(int isShow) {
        if (directionView == null) {
            directionView = new DirectionView(mContext, windowManager, topViewSizeWidth, topViewSizeHeight);
        }
        // The toggle runs 50 ms later and reads touchWindowParams at that moment, not at call
        // time.
        clickHandler.postDelayed(() -> {
            directionView.setDirImgVisibility(isShow, touchWindowParams);
        }, 50);
    }

    private void updateDirectionXY() {
        if (directionView != null)
            directionView.updateDirectionXY(touchWindowParams);
    }

    public void closeDirectionView() {
        if (null != directionView)
            directionView.closeDirectionView();
    }

    /**
     * Closes the guide, direction, angle and prop views together.
     */
    private void closePopupWindow() {
        Alog.i(TAG, "closePopupWindow removeView ------- all");
        closeGuideView();
        closeDirectionView();
        closeAngleView();
        closePropView();
    }

    /**
     * Handles the two delayed steps. PAUSE_CATAPULT resumes a launch paused at a side and plays
     * the flight animation, or rechecks state when none is configured. LONG_CLICK_MODEL enters
     * aiming mode.
     */
    class MoveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAUSE_CATAPULT) {
                getPendantLaunchAnim().setAnimatorResume();
                if (iniCatapult != null && !TextUtils.isEmpty(iniCatapult.getCatapultIngRes())) {
                    setAngleOnSide(iniCatapult.getCatapultIngRes());
                } else
                    checkPositionAndSendEvent();

            } else if (msg.what == LONG_CLICK_MODEL) {
                // Aiming starts only if the finger has not moved since the press. A move before
                // the message fires has already dropped the gesture to a normal drag.
                if (xDownInScreen == xInScreen && yDownInScreen == yInScreen) {
                    if (PendantRepository.getPendantConfig().getIniUtil() == null) {
                        Alog.e(TAG, "clickActionEvent ------------- 长按: IniData.getIniUtil() == null");
                        return;
                    }
                    if (null != windowManager && null != touchWindowParams && null != touchViewButton) {
                        // The touch window is centred on the press point. isInLeft is set from its
                        // centre, and the launch start is the character's centre.
                        touchWindowParams.x = (int) (xDownInScreen - topViewSizeWidth / 2);
                        touchWindowParams.y = (int) (yDownInScreen - topViewSizeHeight / 2);
                        Alog.e(TAG, "clickActionEvent 后 ------------- 长按: ouchWindowParams.x : " + touchWindowParams.x + " ，touchWindowParams.y ： " + touchWindowParams.y);
                        isInLeft = (touchWindowParams.x + topViewSizeWidth / 2) < (mScreenWidth / 2);
                        int startX = mWindowParams.x + viewSizeWidth / 2;
                        int startY = mWindowParams.y + viewSizeHeight / 2;
                        startXY = new int[]{startX, startY};
                        getPendantLaunchAnim().setStartPoint(startXY);
                        setAngleViewImg(View.VISIBLE);
                        setDirImgVisibility(View.VISIBLE);
                        isLongClickModel = true;

                        // The catapult config and its parameters are loaded for the current role
                        // each time aiming starts, and the ready animation is played if one
                        // exists.
                        iniCatapult = PendantRepository.getPendantConfig().getIniUtil().getData(
                                Constant.roleID, IniCatapult.class);
                        iniCatapultParam = PendantRepository.getPendantConfig().getIniUtil().getData(
                                Constant.roleID, IniCatapultParam.class);
                        if (iniCatapult != null && !TextUtils.isEmpty(iniCatapult.getReadyRes())) {
                            setCurAnimation(iniCatapult.getReadyRes());
                        }
                        Alog.i(TAG, "clickActionEvent ------------- 长按: startX: " + startX + " , startY : " + startY);
                    } else {
                        Alog.e(TAG, "clickActionEvent 拖动时挂件被内存过大时清理对象后 退出处理，windowManager || touchWindowParams || touchViewButton == null");
                    }
                }
            }
        }
    }

    /**
     * Pauses the flight after a side hit. The pause grows with each hit, for example 2 hits give
     * 300 + 2*150 = 600 ms. Nothing happens when no MoveHandler exists.
     */
    private void pauseCatapult() {
        if (moveHandler != null) {
            getPendantLaunchAnim().setAnimatorPause();
            long time = pauseTime + getPendantLaunchAnim().getTouchSideTimes() * 150;
            moveHandler.sendEmptyMessageDelayed(PAUSE_CATAPULT, time);
        }
    }

    /**
     * Release in aiming mode. The pull length is checked, clamped and turned into a flight
     * duration, and the pendant is then launched, or the launch is cancelled.
     */
    private void upEventPoint() {
        setAngleViewImg(View.GONE);
        setDirImgVisibility(View.GONE);
        long duration = 0;
        int currentX = touchWindowParams.x + topViewSizeWidth / 2;
        int currentY = touchWindowParams.y + topViewSizeHeight / 2;
        if (iniCatapultParam != null) {
            // A pull shorter than the configured minimum cancels the launch. The touch window is
            // put back over the character and a "1" click is tracked.
            if (distance < 0 || iniCatapultParam.getMinLen() > distance) {
                Alog.i(TAG, "upEventPoint ------------- iniCatapultParam.getMinLen()  ：" + iniCatapultParam.getMinLen() + " <  distance : " + distance);
                isLongClickModel = false;
                checkPositionAndSendEvent();
                touchWindowParams.x = mWindowParams.x + viewSizeWidth / 4;
                touchWindowParams.y = mWindowParams.y + viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
                updateTouchViewWindow();
                ClickPendantBean clickPendantBean = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(1), "empty");
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
                return;
            }
            // The pull is clamped into range. For example, with a maximum of 800, 950 becomes 800,
            // and 150 becomes 200. A pull of exactly 200 flies for 400 ms. Otherwise the duration
            // is distance / velocity * 200, so 500 at velocity 500 gives 200 ms.
            if (iniCatapultParam.getMaxLen() < distance) {
                distance = iniCatapultParam.getMaxLen();
            } else if (distance < minLen && distance > 0) {
                distance = minLen;
                Alog.i(TAG, "upEventPoint ------------- distance < 200: " + distance);
            }
            if (distance == minLen) {
                duration = durationMin;
            } else {
                duration = (long) (distance / iniCatapultParam.getVelocity() * 200);
            }

        }
        Alog.i(TAG, "upEventPoint ------------- distance  ：" + distance + " ,duration : " + duration + ",angle: " + angle);
        // Ending exactly on the start point, or having no config and so a duration of 0, cancels
        // the launch in the same way as a short pull.
        if ((currentX == startXY[0] && currentY == startXY[1]) || duration == 0) {
            isLongClickModel = false;
            checkPositionAndSendEvent();
            touchWindowParams.x = mWindowParams.x + viewSizeWidth / 4;
            touchWindowParams.y = mWindowParams.y + viewSizeHeight / 4 - viewSizeHeight / 4 / 2;
            updateTouchViewWindow();
            Alog.i(TAG, "upEventPoint ------------- 长按时抬手 与原点重合，取消弹射");
            ClickPendantBean clickPendantBean = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(1), "empty");
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
        } else if (null == iniCatapult || TextUtils.isEmpty(iniCatapult.getCatapultIngRes())) {//弹射无动画
            isLongClickModel = false;
            checkPositionAndSendEvent();
        } else {
            // Plays the flight animation facing the aim, sets the finger as the end point, and
            // starts the launch. Touches are ignored until setLongClickFinish restores the
            // listener.
            setAngleCatapultIng(iniCatapult.getCatapultIngRes());
            int[] pointXY = new int[]{currentX, currentY};//终点坐标
            getPendantLaunchAnim().setEndPoint(pointXY);
            getPendantLaunchAnim().moveStart(iniCatapultParam, duration, (long) distance, degree);
            touchViewButton.setOnTouchListener(null);
            ClickPendantBean clickPendantBean = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(2), "empty");
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
        }
        // The pull length is reset, so the next aim starts from 0.
        distance = 0;
    }

    /**
     * Runs only when a MoveHandler exists. Any pending long-press message is removed, so a release
     * before the 800 ms delay never enters aiming mode.
     */
    private void checkCatapult() {
        if (moveHandler != null) {
            Alog.i(TAG, "ACTION_UP --------------isLongClickModel :" + isLongClickModel);
            moveHandler.removeCallbacksAndMessages(null);
            if (isLongClickModel) {
                upEventPoint();
            }
        }
    }

    /**
     * End of a launch. It saves the position, restores the touch listener, refreshes the touch
     * window 100 ms later and shows a random text. It then plays the finish animation and rechecks
     * state when that animation ends, or at once when none is configured.
     */
    public void setLongClickFinish() {
        if (touchViewButton == null) {
            return;
        }
        recordWinXY();
        touchViewButton.setOnTouchListener(this);
        clickHandler.postDelayed(() -> {
            updateTouchViewWindow();
        }, 100);

        touchWinParamsBefore.x = touchWindowParams.x;
        touchWinParamsBefore.y = touchWindowParams.y;
        isLongClickModel = false;
        Alog.i(TAG, "setLongClickFinish ------------- false: ");
        setDirImgVisibility(View.GONE);
        if (iniCatapultParam != null)
            getPendantLaunchAnim().showRandomTxt(iniCatapultParam);

        Alog.i(TAG, "setLongClickFinish ------------- iniCatapult != null : " + (iniCatapult != null));
        Alog.i(TAG, "setLongClickFinish ------------- !TextUtils.isEmpty(iniCatapult.getFinishRes()) : "
                + (iniCatapult != null && !TextUtils.isEmpty(iniCatapult.getFinishRes())));
        if (iniCatapult != null && !TextUtils.isEmpty(iniCatapult.getFinishRes())) {
            setCurAnimationCBack(iniCatapult.getFinishRes(), new AnimationEndCBack() {
                @Override
                public void endCallBack() {
                    Alog.i(TAG, "setLongClickFinish ------------- endCallBack: ");
                    if (mDragon != null)
                        mDragon.setAnimationEndCBack(null);
                    checkPositionAndSendEvent();
                }
            });
        } else {
            if (mDragon != null)
                mDragon.setAnimationEndCBack(null);
            checkPositionAndSendEvent();
        }
    }

    public WindowManager.LayoutParams getmWindowParams() {
        return mWindowParams;
    }

    /**
     * Created on first use and bound to this view.
     */
    private PendantLaunchAnim getPendantLaunchAnim() {
        if (pendantLaunchAnim == null) {
            pendantLaunchAnim = new PendantLaunchAnim(this);
        }
        return pendantLaunchAnim;
    }

    /**
     * Returns the direction from the start to the finger in degrees, 0..359, with 0 pointing
     * right. It also stores the distance. For example, start (500,800) and finger (400,700) give
     * acos(-0.707) = 135, which is negated because the finger is higher, giving 225.
     */
    private int computeCurrentAngle(float moveX, float moveY, float downX, float downY) {
        float x = moveX - downX;
        distance = getDistance(moveX, moveY, downX, downY);
        // A finger exactly on the start gives 0/0. The int cast of the resulting NaN yields 0.
        degree = (int) (Math.acos(x / distance) * 180 / Math.PI);
        if (moveY < downY) {
            degree = -degree;
        }
        if (degree < 0) {//处理270~360
            degree = 360 + degree;
        }
        Alog.i(TAG, "RoundSpinView x:" + moveX + ",y:" + moveY + ",degree:" + degree + " ，distance ： " + distance);
        return degree;
    }

    /**
     * 计算两点的距离
     *
     * @param moveX 当前点x
     * @param moveY 当前点y
     * @param downX 起点x
     * @param downY 起点y
     * @return 两点间距离
     */
    private float getDistance(float moveX, float moveY, float downX, float downY) {
        float x = moveX - downX;
        float y = moveY - downY;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Rotates the arrow whenever the aim angle changes. The character turns to face the opposite
     * side each time the angle crosses between the 90..270 half and the rest.
     */
    private void rotateChange() {
        if (isLongClickModel) {

            //旋转角度
            int degree = computeCurrentAngle((int) xInScreen, (int) yInScreen, startXY[0], startXY[1]);
            if (degree != angle) {
                angle_img.setRotation(degree);
                angle = degree;
                if (degree > 90 && degree < 270) {
                    if (!isInLeft) {
                        Alog.i(TAG, "rotateChange 手指在左边时，图转向右 "
                                + " touchWindowParams.x : " + (touchWindowParams.x + topViewSizeWidth / 2) + " ,mScreenWidth / 2 : " + (mScreenWidth / 2));
                        mDragon.setPosition(0);//角色左挂件右
                    }
                    isInLeft = true;
                } else {
                    if (isInLeft) {
                        Alog.i(TAG, "rotateChange 手指在右边，图转向左 "
                                + " touchWindowParams.x : " + (touchWindowParams.x + topViewSizeWidth / 2) + " ,mScreenWidth / 2 : " + (mScreenWidth / 2));
                        mDragon.setPosition(1);//角色右挂件左
                    }
                    isInLeft = false;
                }
            }
        } else {
            if (moveHandler != null) {
                Alog.i(TAG, "move  moveHandler.removeCallbacksAndMessages");
                moveHandler.removeCallbacksAndMessages(null);
                moveHandler = null;
            }
        }


    }


    /**
     * These snap margins are 0 until initTouchLayoutOffset sets them, so docking thresholds are
     * flush with the screen edges until then.
     */
    private int defLR = 0;
    private int defT = 0;
    private int defB = 0;
    /**
     * This is the lift applied above the finger during a drag. updateXyMoveAction sets it to two
     * thirds of the character height.
     */
    private int moveOffset = 0;


    /**
     * The cast holds because the constructor always builds a PendantActionImpl.
     */
    public PendantActionImpl getPendantAction() {
        return (PendantActionImpl) iPendantAction;
    }

    /**
     * Message 0 closes the menu only when no release happened during the last waitActionTime.
     * Messages 1 and 2 close the bubble and the prop view. Exceptions are logged.
     */
    class RightLowerMenuHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    if ((System.currentTimeMillis() - lastClickTime) >= waitActionTime) {
                        if (mRightLowerMenu != null && mRightLowerMenu.isOpen()) {
                            mRightLowerMenu.close(true, isMovIng);
                        }
                    }
                } else if (msg.what == 1) {
                    if (mQiPaoMenu != null && mQiPaoMenu.isOpen()) {
                        mQiPaoMenu.close(true, isMovIng);
                    }
                } else if (msg.what == 2) {
                    if (null != propView) {
                        closePropView();
                    }
                }
            } catch (Exception e) {
                Alog.e(TAG, "handleMessage: ", e);
            }
        }

    }

    /**
     * This records which screen half the aim points to, so rotateChange flips the character only
     * on a crossing.
     */
    private boolean isInLeft = false;

    private void setTransAngle(int degree) {
        if (null != angle_img)
            angle_img.setRotation(degree);
    }

    /**
     * Plays the configured rebound animation facing the launch direction. Without one, it rechecks
     * position and state at once.
     */
    private void setResOnRebound(int state) {
        if (iniCatapult != null && !TextUtils.isEmpty(iniCatapult.getReboundRes())) {
            setAngleOnSide(iniCatapult.getReboundRes());
        } else {
            checkPositionAndSendEvent();
        }

    }


    /**
     * Faces the character by aim quadrant: 0..89 and 270..359 use position 1, and 90..269 use 0.
     * For example, 225 gives 0. computeCurrentAngle keeps angle in 0..359, so one branch always
     * matches.
     */
    private void setAngleCatapultIng(String animation) {
        if (angle >= 0 && angle < 90) {
            setCurAnimationPosition(1, animation);
        } else if (90 <= angle && angle < 180) {
            setCurAnimationPosition(0, animation);
        } else if (180 <= angle && angle < 270) {
            setCurAnimationPosition(0, animation);
        } else if (270 <= angle && angle < 360) {
            setCurAnimationPosition(1, animation);
        }
    }


    /**
     * Both outer branches pick the same result: position 1 when the launch is moving left, 0
     * otherwise.
     */
    private void setAngleOnSide(String animation) {
        if (getPendantLaunchAnim().getMoveToUp()) {
            if (getPendantLaunchAnim().getMoveToLeft()) {
                setCurAnimationPosition(1, animation);
            } else {
                setCurAnimationPosition(0, animation);
            }
        } else {
            if (getPendantLaunchAnim().getMoveToLeft()) {
                setCurAnimationPosition(1, animation);
            } else {
                setCurAnimationPosition(0, animation);
            }
        }


    }

    /**
     * Returns false when the model has been released.
     */
    public boolean checkAnimationExists(String animationName) {
        boolean isExists = false;
        if (mDragon != null) {
            isExists = mDragon.checkContainAnimation(animationName);
        }
        Alog.i(TAG, "checkAnimationExists animationName : " + animationName
                + " ,isExists : " + isExists);
        return isExists;
    }

    /**
     * Returns 1 when the character centre is in the left half and 0 for the right half or when no
     * params exist. For example, 250 < 540 gives 1.
     */
    private int checkInLeftOrRight() {
        if (mWindowParams != null) {
            int position1 = mWindowParams.x + viewSizeWidth / 2;
            if (position1 < mScreenWidth / 2) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;

    }

    public String getCurAnimation() {
        return mCurAnimation;
    }

    private List<String> getAnimationsNameList() {
        return mDragon.getAnimations();
    }

    /**
     * Plays a one-off animation. Up to 3 names containing "_zan" are collected in list order and
     * one is picked at random. Failing that, up to 10 random picks look for a name without "tb",
     * and the last pick is kept even if every pick had "tb".
     */
    public void playSpecifiedAnim() {
        if (mDragon == null || mDragon.getAnimations() == null || mDragon.getAnimations().isEmpty()) {
            Alog.e(TAG, "playRandomAnim: illegal state mDragon or getAnimations() is null or empty. mDragon="
                    + mDragon);
            return;
        }

        Alog.d(TAG, "playSpecifiedAnim: anims size=" + mDragon.getAnimations().size());

        List<String> favAnims = new ArrayList<>(FAV_ANIM_SIZE);
        for (String old : mDragon.getAnimations()) {
            if (old.contains("_zan") && favAnims.size() < FAV_ANIM_SIZE) {
                Alog.d(TAG, "playSpecifiedAnim: favAnims.add=" + old);
                favAnims.add(old);
            }
        }


        String anim = "";
        if (!favAnims.isEmpty()) {
            anim = favAnims.get(new Random().nextInt(favAnims.size()));
        } else {
            Alog.d(TAG, "playSpecifiedAnim:  播放一个随机非贴边动画。");
            for (int index = 0; index < 10; index++) {

                int i = new Random().nextInt(mDragon.getAnimations().size());
                anim = mDragon.getAnimations().get(i);
                if (!anim.contains("tb")) {
                    break;
                }
            }
        }
        Alog.d(TAG, "playRandomAnim() called anim=" + anim);


        // Playing stamps the last-perform time and activates a not-yet-activated pendant, closing
        // its guide first. State is rechecked when the animation ends.
        if (anim != null && loadResFinish) {
            long nowTm = System.currentTimeMillis();
            Alog.i(TAG, "playRandomAnim: anim= " + anim + ",performTs=" + nowTm);
            //记录最后一次执行动作的时间戳
            SpUtils.setLastPendantPerformTs(nowTm);

            //判断挂件是否处于激活态
            if (!PendantSpUtil.getIsActivate()) {
                closeGuideView();//关闭点击引导
                PendantSpUtil.setIsActivate(true);
                Alog.i(TAG, "playRandomAnim: 设置挂件为激活状态 = " + anim);
            }
            setCurAnimationCBack(anim, new AnimationEndCBack() {
                @Override
                public void endCallBack() {
                    Alog.i(TAG, "playRandomAnim setCurAnimation setCurAnimationCBack ");
                    checkPositionAndSendEvent();
                }
            });
        } else {
            Alog.e(TAG, "playRandomAnim: anim= " + anim + " ,loadResFinish : " + loadResFinish);
        }
    }

    /**
     * Closes the bubble and menu without animation and cancels any slide, whose cancel listener
     * saves the position. It also resets the gesture through cancelEvent, stops the launch, and
     * closes pop-ups and the tip dialog.
     */
    public void onChangeRole() {
        Alog.d(TAG, "onChangeRole() called mQiPaoMenu=" + (mQiPaoMenu == null));

        if (mQiPaoMenu != null) {
            Alog.d(TAG, "onChangeRole: close qipao");
            mQiPaoMenu.close(false);
        }

        if (mRightLowerMenu != null) {
            Alog.d(TAG, "onChangeRole: close mRightLowerMenu");
            mRightLowerMenu.close(false);
        }

        if (currentRunAnim != null) {
            currentRunAnim.cancel();
        }


        cancelEvent();
        if (null != pendantLaunchAnim) {
            pendantLaunchAnim.stop();
        }
        closePopupWindow();

        closeTipsDialog();
    }

    /**
     * Closes the tip dialog without animation. Unlike closeTipsDialogView, it does not re-run
     * checkPositionAndSendEvent.
     */
    public void closeTipsDialog() {
        if (tipsDialogView == null || !tipsDialogView.isOpen()) {
            return;
        }
        Alog.i(TAG, "--------------closeTipsDialog");
        tipsDialogView.close(false, isMovIng);
        tipsDialogView = null;
    }

    public void gotoBathRoms(int jumpType) {
        PendantUtil.gotoBathRomsCheck(mContext, jumpType);
    }

    /**
     * Colours both windows, grey for the character and translucent red for the touch layer, or
     * clears them. The flag is passed to the next menu build.
     */
    public void setPendantBg(boolean isBg) {
        if (isBg) {
            if (null != mRightLowerButton) {
                mRightLowerButton.setBackgroundColor(Color.GRAY);
            }
            if (null != touchViewButton) {
                touchViewButton.setBackgroundColor(Color.argb(80, 255, 0, 0));
            }
            setBg = true;
        } else {
            if (null != mRightLowerButton) {
                mRightLowerButton.setBackgroundColor(Color.TRANSPARENT);
            }
            if (null != touchViewButton) {
                touchViewButton.setBackgroundColor(Color.TRANSPARENT);
            }
            setBg = false;
        }
    }
}
