/*
 * Drives a floating desktop character made of two overlay windows: a character window
 * (rightLowerButton placed by windowParams) and a transparent touch window above it
 * (touchViewButton placed by touchWindowParams). Touch events on the touch window are split into
 * single tap, double tap, drag and long-press catapult aiming. On release, the code snaps both
 * windows to a screen edge, stores that edge in hideDirection, and persists positions as
 * "x_y_hideDirection" strings. checkPositionAndSend then pushes the edge state to PendantStateMgr
 * and asks the touch controller to pick an animation. Radial menu, message bubble, tips dialog and
 * prop view are built lazily, placed from hideDirection and window coordinates, and closed as soon
 * as a drag starts. The owner is expected to supply both layout params and the touch point, call
 * attachWindow, and call setDragonLoadListener before touches arrive, because most of these paths
 * dereference them without checks.
 */
package com.wx.desktop.pendant.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.listener.OnFinishListener;
import com.wx.desktop.common.onekeyclear.OneKeyClearManager;
import com.wx.desktop.common.ini.bean.IniCatapult;
import com.wx.desktop.common.ini.bean.IniCatapultParam;
import com.wx.desktop.common.ini.bean.IniMenuOffset;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.util2.ExitHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.bean.PendantFlags;
import com.wx.desktop.pendant.bean.PendantItem;
import com.wx.desktop.pendant.controller.PendantController;
import com.wx.desktop.pendant.controller.PendantHook;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.listener.PingResultHandler;
import com.wx.desktop.pendant.listener.ProgressListener;
import com.wx.desktop.pendant.listener.RefreshListener;
import com.wx.desktop.pendant.listener.ShowListener;
import com.wx.desktop.pendant.listener.ViewListener;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.utils.SendEventUtil;
import com.wx.desktop.pendant.view.ActionMenuView;
import com.wx.desktop.pendant.view.AngleView;
import com.wx.desktop.pendant.view.ColdTimeView;
import com.wx.desktop.pendant.view.DirectionView;
import com.wx.desktop.pendant.view.GuideView;
import com.wx.desktop.pendant.view.PendantViewBase;
import com.wx.desktop.pendant.view.PropView;
import com.wx.desktop.pendant.view.QiPaoDialogView;
import com.wx.desktop.pendant.view.uitl.CatapultAnimator;
import com.wx.desktop.pendant.view.uitl.DanceActionMgr;
import com.wx.desktop.pendant.view.uitl.PositionReBackUtil;
import com.wx.desktop.pendant.view.uitl.PromptManager;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;
import com.wx.desktop.pendant.view.uitl.TipsDialogController;
import com.wx.desktop.pendant.wsspine.LocalSpineModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PendantWindowController implements View.OnTouchListener, View.OnKeyListener {
    /**
     * Static, so every instance shares it. The constructor resets it to 0, which means raw Y
     * values pass through the touch code unchanged.
     */
    private static int statusBarHeight = 0;

    public static int SIDE_LEFT = 1;
    public static int SIDE_RIGHT = 2;

    private final String logTag = PendantPaths.buildTag("PendantView");

    private WindowManager windowManager;
    private Context context;
    private FloatingActionButton touchViewButton;  // 点击事件层
    /**
     * Hosts dragonView in the character window; the radial menu and the message bubble are
     * attached to this button.
     */
    private FloatingActionButton rightLowerButton;

    /**
     * Built lazily by buildRightLowerMenu and set back to null in its own onMenuClosed callback,
     * so each open after a close rebuilds it with the current flags.
     */
    private FloatingActionMenu rightLowerMenu;
    /**
     * Kept across rebuilds while non-null and dropped together with the menu on close, so a fresh
     * clear item is inflated for the next menu.
     */
    View clearView;
    FrameLayout oldMenuLayout;

    /**
     * Holds whatever dialog TipsDialogController returned last; the previous instance is passed
     * back in when a new one is shown.
     */
    private ActionMenuView tipsDialogView;
    /**
     * Passed to the menu builder's setTouchable; nothing in this class changes it from false.
     */
    boolean menuTouchable = false;

    /**
     * Direction overlay shown while aiming a catapult; it is created on first use by
     * showEdgeWindow and follows touchWindowParams.
     */
    private DirectionView edgeView;
    private PropView propView;

    private GuideView guideView;
    /**
     * Angle overlay shown while aiming; its image becomes rotateImage and is turned toward the
     * finger.
     */
    private AngleView hideView;
    /**
     * Message bubble; non-null only between buildQiPaoMenu and the onViewRemoved callback that
     * clears it.
     */
    private QiPaoDialogView qiPaoMenu;

    /**
     * windowParams places the character window and touchWindowParams the touch window; both are
     * supplied through setters, not by the constructor.
     */
    private WindowManager.LayoutParams windowParams, touchWindowParams;
    /**
     * Message 0 closes the radial menu, 1 the bubble, 2 the prop view; removeMemoryWindowView sets
     * it to null.
     */
    private AutoCloseHandler autoCloseHandler;

    /**
     * Read once at construction; edge checks and the landscape test in recordWinXY use these fixed
     * values.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Extra height below screenHeight that every bottom-edge test adds, so the bottom limit is
     * screenHeight + barHeight.
     */
    private int barHeight = 0;
    /**
     * True when the text of the last bubble shown was longer than 9 characters; onQiPaoChanged
     * uses it to decide between rebuilding and updating in place.
     */
    private boolean isLongMessage = false;
    /**
     * Delay of the auto-close message, and also the minimum time since lastActionTime that
     * AutoCloseHandler requires before closing the menu.
     */
    private long autoCloseDelay = 5000L;

    private CatapultAnimator catapultHelper;

    private int touchViewWidth, touchViewHeight;
    /**
     * Set at ACTION_UP and on cancel; the auto-close message closes the menu only when 5 s have
     * passed since this time.
     */
    private long lastActionTime;
    /**
     * True from the first ACTION_MOVE that changes position until up or cancel; updateXyActionUp
     * does nothing while it is set.
     */
    private boolean isMoving = false;
    /**
     * Set when a drag ends on a pendant that was not activated; it suppresses one animation
     * refresh in checkPositionAndSend, which then clears it.
     */
    private boolean isActivating = false;
    /**
     * Key under which checkPositionAndSend stores the new state in PendantState.countMap; drag
     * sets it to modeBide, up and cancel set it to modeIdle.
     */
    private int touchAction = -1;
    /**
     * -1 means the character is not docked; any other value is one of the PendantState edge
     * constants that the snap and slide code assigns.
     */
    private int hideDirection = -1;
    /**
     * leftSide and rightSide are passed to animateSlideRight as edgeType; only rightSide changes
     * where the touch window ends up.
     */
    private int leftSide = 0;
    private int rightSide = 1;
    /**
     * True while a horizontal slide animation runs; move and up events are then ignored, and a
     * single tap is not reported.
     */
    private boolean isTranslationAnimating;

    /**
     * Static, so a later instance overwrites the size used by every instance.
     */
    private static int viewWidth, viewHeight;
    private LocalSpineModel dragon;
    /**
     * Touch window position before the configured side or host offsets are added; the prop view is
     * anchored here.
     */
    private Point touchPoint;
    ValueAnimator translationAnimator;
    /**
     * Until true, moves are swallowed and checkPositionAndSend returns at once, so the character
     * cannot be dragged or re-docked.
     */
    private boolean isResLoaded;
    private View dragonView;
    private ImageView rotateImage;

    /**
     * downRaw holds the ACTION_DOWN point and touchRaw the latest point; exact float equality of
     * the two is the test for "finger has not moved".
     */
    private float touchX, touchY;
    private float downRawX, downRawY;
    private float touchRawX, touchRawY;
    /**
     * Animation played during a slide; both slide methods do nothing when it is already the
     * current animation.
     */
    private String runLoop;
    private String currentAnimation;
    private String roleName;
    /**
     * All zero until initEdgeOffsets fills them from viewHeight; they shift the thresholds at
     * which updateXyActionUp snaps to an edge.
     */
    int lrEdgeOffset = 0;
    int topEdgeOffset = 0;
    int bottomEdgeOffset = 0;
    int moveOffset = 0;
    private boolean isTouchUp = false;
    private boolean isDoubleClick = false;
    /**
     * Carries the 200 ms single-tap check, delayed refreshes and edge-window updates;
     * removeCallbacksAndMessages(null) on it cancels all of them at once, which is how a second
     * tap or a move cancels the pending single tap.
     */
    private Handler mainHandler = new Handler();
    /**
     * Both 0 means no tap is pending; handleClickAction resets them on both of its paths.
     */
    private long firstTapTime, secondTapTime;
    /**
     * Time the last double-tap event was sent; a new double tap within 3000 ms of it is sent with
     * isStillPlay true.
     */
    private long lastDoubleSendTime;
    /**
     * True while a long press is aiming a catapult; moves then aim instead of dragging, and
     * checkPositionAndSend returns early.
     */
    private boolean isLongClickMode = false;
    /**
     * Catapult distances above 0 but below this are raised to it; exactly this distance uses
     * catapultDuration instead of the velocity formula.
     */
    private int minCatapultDistance = 200;
    /**
     * Written by calcDegree during aiming and read by handleCatapultUp on release, which then
     * resets the distance to 0.
     */
    private float touchDistance;
    private int touchDegree;
    private int catapultDuration = 400;
    /**
     * Character centre at the moment the long press was detected; aiming angles are measured from
     * here.
     */
    private int[] catapultStart;
    private int rotationAngle = 0;
    private boolean isFacingRight = false;
    /**
     * Base delay of the rebound-end message; scheduleCatapultMessage adds 150 ms per rebound.
     */
    private int moveDelay = 300;
    /**
     * Each array is {x, y} parsed from an "x_y" config string: side offset for left or right
     * docking, host offset for top or bottom docking.
     */
    private int[] touchSideOffset;
    private int[] touchHostOffset;
    private int[] touchBottomOffset;
    private IniPendant pendantConfig;
    private IniCatapult catapultConfig;
    private IniCatapultParam catapultParam;
    private IniMenuOffset menuOffset;
    /**
     * Created on the first tap that may become a long press; message 1 ends a rebound, message 2
     * checks for a long press. updateRotation discards it.
     */
    private MoveHandler moveHandler;
    /**
     * Always created as a PendantController, which is why the casts to that type elsewhere in the
     * class hold.
     */
    private PendantHook touchController;


    /**
     * Captures screen size, sizes, config and the Spine model, parses the touch offsets from the
     * config and starts idle. The layout params and the windows themselves are not created here. A
     * hideDirection of 0 or less is ignored, so the pendant starts undocked (-1).
     */
    public PendantWindowController(WindowManager windowManager, Context context, int viewWidth, int viewHeight, int hideDirection, IniPendant iniPendant, LocalSpineModel dragon, View dragonView, int touchViewWidth, int touchViewHeight) {
        this.context = context;
        this.windowManager = windowManager;
        this.statusBarHeight = 0;
        this.screenWidth = DisplayUtil.getDisplayWidth(context);
        this.screenHeight = DisplayUtil.getDisplayHeight(context);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.runLoop = iniPendant.getRunLoop();
        barHeight = PendantUtil.getKeepBottomHeight(this.context, screenHeight);
        roleName = iniPendant.getRoleName();
        autoCloseHandler = new AutoCloseHandler();
        this.pendantConfig = iniPendant;
        this.dragon = dragon;
        this.dragonView = dragonView;
        this.touchViewWidth = touchViewWidth;
        this.touchViewHeight = touchViewHeight;
        // The controller receives this instance so it can call back into the window code.
        touchController = new PendantController(this, iniPendant);
        //初始化偏移量
        initTouchOffset();

        touchAction = PendantState.modeIdle;
        // Only a positive value is taken as a saved edge; anything else keeps the -1 "not docked"
        // default.
        if (hideDirection > 0) {
            this.hideDirection = hideDirection;
        }
    }

    /**
     * Parses the three configured "x_y" offsets; with no config every array becomes {0, 0}.
     */
    private void initTouchOffset() {
        String rl = "";
        String tm = "";
        String bh = "";
        if (pendantConfig != null) {
            rl = pendantConfig.getZyHostAreaOffset();
            tm = pendantConfig.getSxHostAreaOffset();
            bh = pendantConfig.getBottomHostAreaOffset();
        }

        LogUtil2.info(logTag, "initTouchWindowOffset rl : " + rl + " ,tm :  ,bh :" + bh);
        touchSideOffset = parseOffset(rl);
        touchHostOffset = parseOffset(tm);
        touchBottomOffset = parseOffset(bh);
    }

    //清理内存
    private void clearMemory() {
        // Records the action for prompts, starts the one-key clear, emits the click event, closes
        // the radial menu and tracks function button 4.
        PromptManager.getInstance().recordAction("clear");
        OneKeyClearManager.startClear(context, null, null);
        SendEventUtil.sendJsonEvent("startClearActionClick", "clear_memory_action");
        if (rightLowerMenu != null) {
            rightLowerMenu.closeMenuChecked(true, isMoving);
        }
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(4, "success"));
    }

    /**
     * The clear runs only after the scale animation on the tapped view finishes.
     */
    private void onClearButtonClick(View v) {
        ExitHelper exitHelper = new ExitHelper();
        exitHelper.startScaleAnimation(context, v, new OnFinishListener() {
            @Override
            public void onFinish() {
                clearMemory();
            }
        });
    }

    /**
     * With isUseSi the jump is immediate; otherwise it waits for the scale animation. The
     * hideDirection parameter is the jump type taken from the flags and shadows the field of the
     * same name.
     */
    private void onJumpClick(boolean isUseSi, int hideDirection, View view) {
        if (isUseSi) {
            PendantUtil.gotoHome(context, hideDirection);
            if (rightLowerMenu != null) {
                rightLowerMenu.closeMenuChecked(true, isMoving);
            }
        } else {
            ExitHelper exitHelper = new ExitHelper();
            exitHelper.startScaleAnimation(context, view, new OnFinishListener() {
                @Override
                public void onFinish() {
                    PendantUtil.gotoHome(context, hideDirection);
                    if (rightLowerMenu != null) {
                        rightLowerMenu.closeMenuChecked(true, isMoving);
                    }
                }
            });
        }
    }

    /**
     * The hide flow starts only after the scale animation on the boundary item ends.
     */
    private void onBoundaryClick(View view) {
        ExitHelper exitHelper = new ExitHelper();
        exitHelper.startScaleAnimation(context, view, new OnFinishListener() {
            @Override
            public void onFinish() {
                onHideConfirmed();
            }
        });
    }

    private void onHideConfirmed() {
        handleHideAction();
    }

    /**
     * When already docked, asks for confirmation through a tips bubble; when not docked, docks at
     * once through keepSideEdge and tracks function button 1.
     */
    private void handleHideAction() {
        if (hideDirection != -1) {
            closeAllMenus();
            String tips;
            // The text depends on AppSwitchHandler.isOnPictorial. With no ping response
            // getHideDays gives 15, so the days string shows 15; a response value of -1 falls back
            // to the question string.
            if (AppSwitchHandler.isOnPictorial()) {
                int days = getHideDays();
                tips = days != -1 ? context.getString(R.string.hidden_pendant_days, String.valueOf(days))
                        : context.getString(R.string.shou_qi_ask, roleName);
            } else {
                tips = context.getString(R.string.hidden_ask, roleName);
            }
            showTipsBubble(tips, 0, 0);
        } else {
            keepSideEdge();
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(1, "success"));
        }
    }

    /**
     * Plays the configured rebound resource, facing the side the catapult helper reports; without
     * one, it re-evaluates the docked state directly.
     */
    private void playRebound(int side) {
        if (catapultConfig != null && !(TextUtils.isEmpty(catapultConfig.getReboundRes()))) {
            playDirectionalRes(catapultConfig.getReboundRes());
        } else {
            checkPositionAndSend();
        }
    }

    /**
     * Hands the dance item's cooldown view and background to DanceActionMgr, then closes the
     * radial menu.
     */
    private void onColdTimeClick(ColdTimeView coldTimeView, ImageView bgImage) {
        DanceActionMgr.getInstance().sendToBiZi(coldTimeView, bgImage);
        if (rightLowerMenu != null) {
            rightLowerMenu.closeMenuChecked(true, isMoving);
        }
    }

    private void onBgClick(ColdTimeView coldTimeView, ImageView bgImage, View view) {
        ExitHelper exitHelper = new ExitHelper();
        exitHelper.startScaleAnimation(context, view, new OnFinishListener() {
            @Override
            public void onFinish() {
                onColdTimeClick(coldTimeView, bgImage);
            }
        });
    }

    /**
     * Builds four items (clear, home, boundary, dance) on a 225–315 degree arc around the
     * character button. Example: a 300x400 view and a 120x120 clear item give size 400+120=520 and
     * radius 260. showMenu later replaces the angles and radius before opening.
     */
    private void buildRightLowerMenu(PendantFlags pendantFlags) {
        LogUtil2.info(this.logTag, "--------------buildRightLowerMenu (clickActionBean == null)" + (pendantFlags == null));
        SubActionButton.SubActionButtonBuilder itemBuilder = new SubActionButton.SubActionButtonBuilder(context);

        // 清理内存
        if (clearView == null) {
            // Reused while non-null; onMenuClosed nulls it so the next build inflates a new one.
            clearView = LayoutInflater.from(context).inflate(R.layout.clear_view, null);
        }

        // 舞蹈
        View danceView = LayoutInflater.from(context).inflate(R.layout.dance_view, null);

        // 家园
        View homeView = LayoutInflater.from(context).inflate(R.layout.jiayuan_view, null);
        // 境界线
        View boundaryView = LayoutInflater.from(context).inflate(R.layout.boundary_view, null);

        if (oldMenuLayout != null) {
            oldMenuLayout.setVisibility(View.GONE);
            oldMenuLayout = null;
        }
        // The single builder is reused; each build takes the content view set just before it.
        FrameLayout clearLayout = itemBuilder.setContentView(clearView).build();
        clearView.setOnClickListener(view -> {
            onClearButtonClick(view);
        });

        SubActionButton jiaYuanButton = itemBuilder.setContentView(homeView).build();
        ImageView jiaJuanImg = homeView.findViewById(R.id.img_jia_yuan);

        // The helper exists only when the flags are enabled; it drives the repeating scale on the
        // home icon while the menu is open.
        ExitHelper exit = pendantFlags != null && pendantFlags.getEnabled()
                ? new ExitHelper()
                : null;

        boolean isUseSi = pendantFlags != null && pendantFlags.getEnabled();
        // Local value passed to gotoHome as the jump type; it is 0 when no flags were given.
        int hideDirection = pendantFlags != null ? pendantFlags.getCount() : 0;

        LogUtil2.info(logTag, " buildMenu 家园是否缩放 : " + isUseSi + " | 跳转类型 :" + hideDirection);
        jiaYuanButton.setOnClickListener(view -> {
            onJumpClick(isUseSi, hideDirection, view);
        });

        FrameLayout boundaryButton = itemBuilder.setContentView(boundaryView).build();
        boundaryView.setOnClickListener(view -> {
            onBoundaryClick(view);
        });


        ColdTimeView coldTimeView = danceView.findViewById(R.id.cold_time_view);
        ImageView bgImage = danceView.findViewById(R.id.img_bg);
        FrameLayout danceButton = itemBuilder.setContentView(danceView).build();
        bgImage.setOnClickListener(view -> {
            onBgClick(coldTimeView, bgImage, view);
        });
        // With the switch on, the clear and dance items are hidden but are still added to the
        // menu.
        if (AppSwitchHandler.getPendantMenuSwitch()) {
            clearLayout.setVisibility(View.GONE);
            danceButton.setVisibility(View.GONE);
        }

        // Radius is half of the larger character side plus the larger clear-item side, so items
        // sit just outside the character.
        int size = Math.max(viewWidth, viewHeight) + Math.max(clearLayout.getLayoutParams().width, clearLayout.getLayoutParams().height);
        int radios = size / 2;

        rightLowerMenu = new FloatingActionMenu.MenuBuilder(context, true)
                .addSubActionView(clearLayout, clearLayout.getLayoutParams().width, clearLayout.getLayoutParams().height)
                .addSubActionView(jiaYuanButton, jiaYuanButton.getLayoutParams().width, jiaYuanButton.getLayoutParams().height)
                .addSubActionView(boundaryButton, boundaryButton.getLayoutParams().width, boundaryButton.getLayoutParams().height)
                .addSubActionView(danceButton, danceButton.getLayoutParams().width, danceButton.getLayoutParams().height)
                .setStartAngle(225)
                .setEndAngle(315)
                .setRadius(radios)
                .setStateChangeListener(new FloatingActionMenu.MenuStateListener() {
                    // Runs only when isUseSi is true and both the helper and the image exist.
                    private void startJiaYuanScaleAnimation(boolean isUseSi, ExitHelper exitHelper, ImageView img_jia_yuan) {
                        if (isUseSi) {
                            if (exitHelper != null && img_jia_yuan != null) {
                                exitHelper.startRepeatScaleAnimation(context, img_jia_yuan, null, true);
                            }
                        }
                    }

                    @Override
                    public void onMenuOpened(FloatingActionMenu menu) {
                        if (autoCloseHandler != null) {
                            // Starts 500 ms after opening; the null check on autoCloseHandler
                            // skips this after removeMemoryWindowView.
                            jiaYuanButton.postDelayed(() -> startJiaYuanScaleAnimation(isUseSi, exit, jiaJuanImg), 500);
                            // The cooldown display is restored only while a dance progress is
                            // running.
                            if (DanceActionMgr.getInstance().isProgressRunning()) {
                                autoCloseHandler.post(() -> {
                                    DanceActionMgr.getInstance().showColdTime(coldTimeView, bgImage);
                                });
                            }
                        }
                    }

                    @Override
                    public void onMenuClosed(FloatingActionMenu menu) {
                        // Stops the repeating home-icon scale started on open.
                        if (isUseSi && exit != null) {
                            exit.stopAnimation();
                        }
                        // Drops the menu after it closes so showMenu builds a new one next time.
                        if (rightLowerMenu != null && !rightLowerMenu.isOpen()) {
                            rightLowerMenu = null;
                            clearView = null;
                            LogUtil2.info(logTag, "--------------buildRightLowerMenu onMenuClosed ");
                        }
                    }
                }).attachTo(rightLowerButton)
                .setTouchable(menuTouchable)
                .setBarHeight(barHeight)
                .build();
    }

    /**
     * Runs 200 ms after a first tap unless a second tap or a move cancelled it. If the finger is
     * still down, unmoved, and the pendant is undocked and activated, it schedules the long-press
     * check 800 ms later, about 1000 ms after the down. Otherwise a lift with no movement and no
     * slide running is reported as a single tap. Both paths reset the tap state.
     */
    private void handleClickAction() {
        // 没有隐藏and没有抬手and没有移动
        if (hideDirection == -1 && !isTouchUp && !isMoving //双击标志不存在
                && !isDoubleClick && PendantSpUtil.isActivated()) {

            firstTapTime = 0;
            secondTapTime = 0;
            isDoubleClick = false;

            if (moveHandler == null) {
                moveHandler = new MoveHandler();
            }
            // Message 2 is handled by MoveHandler, which starts aiming only if the finger still
            // has not moved.
            moveHandler.sendEmptyMessageDelayed(2, 800L);
        } else {

            if (isTouchUp) {
                // Exact equality of down and last coordinates means the finger never moved; a
                // slide animation also blocks the single tap.
                if (!isDoubleClick && (downRawX == touchRawX && downRawY == touchRawY) && !isTranslationAnimating) {
                    // Clears every pending mainHandler task, not only the tap check.
                    mainHandler.removeCallbacksAndMessages(null);
                    SendEventUtil.sendJsonEvent("单击", "one_click");  //单击
                    touchController.onDetach(context);
                    LogUtil2.info(logTag, "clickActionEvent ------------- 单击");
                }

            }
            isDoubleClick = false;
            firstTapTime = 0;
            secondTapTime = 0;
        }
    }

    // 按下时区分单击与双击
    private void handleClickDown() {
        // A first tap records its time and schedules handleClickAction in 200 ms. A second down
        // within 200 ms on an activated pendant is a double tap. Example: taps at 1000 and 1150 ms
        // differ by 150, so it is a double tap. A tap at 1250 ms comes after the check at 1200
        // reset both times, so it starts a new first tap.
        isTouchUp = false;
        if (firstTapTime == 0 && secondTapTime == 0) {
            firstTapTime = System.currentTimeMillis();
            mainHandler.postDelayed(() -> handleClickAction(), 200);
        } else {
            secondTapTime = System.currentTimeMillis();
            if (PendantSpUtil.isActivated() && secondTapTime - firstTapTime < 200) {
                LogUtil2.info(logTag, "clickActionEvent ------------- 双击");
                // Cancels the pending single-tap check so the first tap is not also reported as a
                // single tap.
                mainHandler.removeCallbacksAndMessages(null);
                // Ends true when the previous double-tap event was sent less than 3000 ms ago.
                // Example: last send at 10000, now 11500, interval 1500, so true.
                boolean isStillPlay = true;
                isDoubleClick = true;
                firstTapTime = 0;
                secondTapTime = 0;
                // A docked pendant ignores double taps; the flag is cleared so the next tap is not
                // blocked.
                if (hideDirection != -1) {
                    LogUtil2.info(logTag, "clickActionEvent ------------- 贴边不处理双击");
                    isDoubleClick = false;
                    return;
                }
                // Only sent when idle with the radial menu closed; otherwise isDoubleClick stays
                // true until a move, cancel or the next handleClickAction clears it.
                if (PendantState.isPendantIdle()) {
                    if (rightLowerMenu == null || !rightLowerMenu.isOpen()) {
                        long now = System.currentTimeMillis();
                        long interval = now - lastDoubleSendTime;
                        if (interval >= 3000) {
                            isStillPlay = false;
                        }
                        LogUtil2.info(logTag, "clickActionEvent ------------- 双击 now - sendDoubleEventTime < 3000 ： "
                                + interval / 1000 + " ,isStillPlay : " + isStillPlay);
                        SendEventUtil.sendEvent("double_click_Send_event", isStillPlay);
                        lastDoubleSendTime = now;
                        isDoubleClick = false;
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a bubble exists. The height comes from applyFrameHeight in dp and the
     * width is a fixed 136 dp; the radius uses the same half-of-sizes rule as the radial menu. On
     * removal the field is cleared and the listener gets id and mshId.
     */
    private void buildQiPaoMenu(ProgressListener progressListener, String msg, int id, long mshId) {
        if (qiPaoMenu != null) {
            return;
        }

        LogUtil2.info(logTag, "--------------buildQiPaoMenu ");

        View contentView = LayoutInflater.from(context).inflate(R.layout.qipao_dialog_layout, null);
        TextView qipao_msg = contentView.findViewById(R.id.dialog_tv1);

        // Returns a height in dp, converted to pixels below for both the minimum height and the
        // item height.
        int diffHeightDp = PendantUtil.applyFrameHeight(qipao_msg, msg, 56, 40, DisplayUtil.dpIntToPx(context, 32), DisplayUtil.dpIntToPx(context, 16));

        contentView.setMinimumHeight(DisplayUtil.dpIntToPx(context, diffHeightDp));
        int diffWidth = DisplayUtil.dpIntToPx(context, 136);

        int diffHeight = DisplayUtil.dpIntToPx(context, diffHeightDp);

        LogUtil2.info(logTag, "--------------buildQiPaoMenu w | h : " + diffWidth + "|" + diffHeight);

        FrameLayout content = new SubActionButton.SubActionButtonBuilder(context, diffWidth, diffHeight)
                .setContentView(contentView)
                .build();
        int radius = (Math.max(viewWidth, viewHeight) + Math.max(content.getLayoutParams().width, content.getLayoutParams().height)) / 2;

        qiPaoMenu = new QiPaoDialogView.Builder(context, true)
                .addContentView(content, content.getLayoutParams().width, content.getLayoutParams().height)
                .setStartAngle(0).setEndAngle(360).setRadius(radius)
                .setViewListener(new ViewListener() {
                    @Override
                    public void onViewAdded(PendantViewBase view) {
                        LogUtil2.info(logTag, "QiPaoDialogView--------------onMenuOpened");
                    }

                    @Override
                    public void onViewRemoved(PendantViewBase view) {
                        // Clearing the field lets the next buildQiPaoMenu create a new bubble.
                        qiPaoMenu = null;
                        LogUtil2.info(logTag, "QiPaoDialogView-------------- onMenuClosed");
                        if (progressListener != null) {
                            progressListener.onProgress(id, mshId);
                        }
                    }
                }).attachTo(rightLowerButton).build();

    }


    /**
     * Key events are never consumed.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        return false;
    }


    /**
     * Returns false only when the views are invalid at down or up; every other event is consumed.
     * Any exception is logged and swallowed, and true is still returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil2.info(logTag, "ACTION_DOWN --------------手指按下");
                    if (isViewInvalid()) {
                        return false;
                    }
                    touchX = event.getX();
                    touchY = event.getY();
                    downRawX = event.getRawX();
                    // statusBarHeight is 0 after construction, so this is the raw screen Y.
                    downRawY = event.getRawY() - statusBarHeight;
                    LogUtil2.info(logTag, "xInView = " + touchX + " yInView = " + touchY + " xDownInScreen = " + downRawX + " yDownInScreen = " + downRawY);
                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY() - statusBarHeight;

                    // Every down feeds the single/double tap detector.
                    handleClickDown();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move clears a pending double-tap flag, even before the position changes.
                    if (isDoubleClick) {
                        isDoubleClick = false;
                    }
                    // Before resources are loaded, moves are consumed but ignored.
                    if (!isResLoaded) {
                        LogUtil2.warn(logTag, "loadResFinish --------------false return");
                        return true;
                    }

                    if (isTranslationAnimating) {
                        LogUtil2.warn(logTag, "isTranslationAnimationing" + " --------------return");
                        return true;
                    }

                    touchRawX = event.getRawX();
                    touchRawY = event.getRawY() - statusBarHeight;
                    // A move that reports the down point again does not start a drag.
                    if (downRawX == touchRawX && downRawY == touchRawY) {
                        break;
                    }
                    closePropView();

                    closeAllMenus();
                    // While aiming, the touch window follows the finger inside screen limits and
                    // the angle is recomputed; the character window stays put.
                    if (isLongClickMode) {
                        refreshEdgeView();
                        clampTouchWindow();
                        updateRotation();
                    } else {
                        // A real drag cancels any pending tap or double tap.
                        if (mainHandler != null) {
                            isDoubleClick = false;
                            firstTapTime = 0;
                            secondTapTime = 0;
                            mainHandler.removeCallbacksAndMessages(null);
                        }
                        // Moves only the character window here; the touch window is pushed after
                        // release by refreshWindows.
                        updateXyMoveAction();
                    }

                    // Runs on the first move of a drag: sets the drag state, records the action
                    // and lets the animation action recheck its order.
                    if (!isMoving) {
                        if (!isLongClickMode) {
                            LogUtil2.info(logTag, "ACTION_MOVE --------------挂件移动中");
                            touchAction = PendantState.modeBide;
                            PendantState.setDragState(true);
                            PromptManager.getInstance().recordAction("move");
                            PendantController controller = (PendantController) touchController;
                            controller.getAnimAction().doActionOrderCheck();
                        }
                    }
                    isMoving = true;

                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil2.info(logTag, "ACTION_UP --------------抬手");
                    if (isViewInvalid()) {
                        return false;
                    }
                    // Marks the lift so a pending handleClickAction treats the gesture as a tap,
                    // not a long press.
                    isTouchUp = true;
                    isMoving = false;
                    touchAction = PendantState.modeIdle;

                    // A drag that ends on a pendant that is not activated activates it and fills
                    // the edge offsets; isActivating then skips one animation refresh in
                    // checkPositionAndSend.
                    if (PendantState.dragState) {
                        PendantState.setDragState(false);
                        //没有激活抬手
                        if (this.getTouchController() != null
                                && !PendantSpUtil.isActivated()) {
                            //激活挂件
                            getTouchController().getClickAction().activatePendant();
                            isActivating = true;
                            initEdgeOffsets();
                        }
                    }


                    // During a slide, the up event ends here after the drag state is reset.
                    if (isTranslationAnimating) {
                        LogUtil2.warn(logTag, "move up :" + "isTranslationAnimationing");
                        return true;
                    }


                    // 长按+滑动逻辑
                    handleLongClickUp();

                    // ACTION_UP抬起后更新位置
                    if (touchRawX != downRawX || touchRawY != downRawY || isTranslationAnimating) {
                        // Aiming releases are left to handleLongClickUp; only a normal drag snaps
                        // here, then pushes both windows 100 ms later.
                        if (windowManager != null && !isLongClickMode) {
                            LogUtil2.info(logTag, "ACTION_UP --------------抬手起后更新位置 isActivateIng : " + isActivating);
                            updateXyActionUp();
                            if (mainHandler == null) {
                                mainHandler = new Handler();
                            }
                            mainHandler.postDelayed(() -> {

                                refreshWindows();

                            }, 100);
                        }

                        // Re-evaluates the docked state for every moved release; in aiming mode
                        // this returns early.
                        checkPositionAndSend();
                    }
                    // Restarts the idle period that the auto-close message checks.
                    lastActionTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleTouchCancel();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    // A touch outside the window closes all open menus.
                    closeAllMenus();

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil2.error(logTag, "onTouch: ", e);
        }
        return true;
    }

    /**
     * Pushes both layouts and saves them; does nothing if either button is gone.
     */
    public void refreshWindows() {
        if (rightLowerButton == null
                || touchViewButton == null) {
            return;
        }
        updateDragonWindow();
        updateTouchWindow();
        recordWinXY();
    }


    /**
     * Removing all moveHandler messages cancels a pending long-press check or rebound end; when
     * aiming is active, the catapult is launched or cancelled.
     */
    private void handleLongClickUp() {
        if (moveHandler != null) {
            LogUtil2.info(logTag, "ACTION_UP --------------isLongClickModel :" + isLongClickMode);
            moveHandler.removeCallbacksAndMessages(null);
            if (isLongClickMode) {
                handleCatapultUp();
            }
        }

    }


    /**
     * 1 when the character centre is left of the screen centre, otherwise 0, also when
     * windowParams is null. Example: width 1080, view 300, x 200 gives 350 < 540, so 1.
     */
    private int getScreenSide() {
        return windowParams != null && windowParams.x + viewWidth / 2 < screenWidth / 2 ? 1 : 0;
    }

    /**
     * Resets every gesture flag. If aiming was in progress, it hides the aim overlays and puts the
     * touch window back at its rest spot over the character. Then it snaps, pushes both windows,
     * saves and re-evaluates.
     */
    private void handleTouchCancel() {
        LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL");
        isTouchUp = true;
        touchAction = PendantState.modeIdle;
        if (moveHandler != null) {
            moveHandler.removeCallbacksAndMessages(null);
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL moveHandler.removeCallbacksAndMessages(null)");
        }
        if (isTranslationAnimating) {
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL isTranslationAnimationing set false");
            isTranslationAnimating = false;
        }

        if (isMoving) {
            isMoving = false;
            PendantState.setDragState(false);
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL isMovIng set false");
        }

        if (isDoubleClick) {
            isDoubleClick = false;
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL isDoubleClick set false ");
        }

        if (isLongClickMode) {
            isLongClickMode = false;
            showHideView(View.GONE);
            showEdgeWindow(View.GONE);
            // Rest spot: x + viewWidth/4 and y + viewHeight/4 - viewHeight/8 in integer math.
            // Example: 300x400 gives +75 and +50.
            touchWindowParams.x = windowParams.x + viewWidth / 4;
            touchWindowParams.y = windowParams.y + viewHeight / 4 - viewHeight / 4 / 2;
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL isLongClickModel set false");
        }

        // isMoving was cleared above, so the snap is not skipped.
        updateXyActionUp();
        if (windowManager != null) {
            updateTouchWindow();
            updateDragonWindow();
            recordWinXY();
            LogUtil2.warn(logTag, "onTouch ---------------ACTION_CANCEL updateViewLayout touchViewButton ");
        }
        lastActionTime = System.currentTimeMillis();
        checkPositionAndSend();
    }


    /**
     * Keeps the direction overlay on the touch window while aiming.
     */
    private void refreshEdgeView() {

        if (edgeView != null) {
            edgeView.updatePosition(touchWindowParams);
        }
    }

    /**
     * Removes and re-adds dragonView as the content of the character button.
     */
    private void resetDragonView() {
        if (rightLowerButton != null) {
            rightLowerButton.removeView(dragonView);
            rightLowerButton.setContentView(dragonView, null);
        }
    }

    /**
     * Bound to the looper of the thread that creates it. Message 1 ends a rebound and plays the
     * in-flight resource or re-evaluates the state. Message 2 turns an unmoved hold into catapult
     * aiming.
     */
    class MoveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getCatapultHelper().finishRebound();
                if (catapultConfig == null
                        || TextUtils.isEmpty(catapultConfig.getCatapultIngRes())) {
                    checkPositionAndSend();
                } else {
                    playDirectionalRes(catapultConfig.getCatapultIngRes());
                }
            } else if (msg.what == 2) {
                // Aiming starts only if the finger is still exactly at the down point.
                if (touchRawX == downRawX && touchRawY == downRawY) {
                    if (PendantRepository.getPendantConfigInstance().getIniUtil() == null) {
                        LogUtil2.warn(logTag, "clickActionEvent ------------- 长按: IniData.getIniUtil() == null");
                        return;
                    }
                    if (windowManager == null
                            || touchWindowParams == null
                            || touchViewButton == null) {
                        LogUtil2.warn(logTag, "clickActionEvent 拖动时挂件被内存过大时清理对象后 退出处理，windowManager || touchWindowParams || touchViewButton == null");
                        return;
                    }
                    // Centres the touch window on the finger.
                    touchWindowParams.x = (int) (downRawX - touchViewWidth / 2);
                    touchWindowParams.y = (int) (downRawY - touchViewHeight / 2);
                    LogUtil2.warn(logTag, "clickActionEvent 后 ------------- 长按: ouchWindowParams.x : " + touchWindowParams.x + " ，touchWindowParams.y ： " + touchWindowParams.y);
                    // Facing right when the touch window centre is left of the screen centre;
                    // updateRotation flips it later.
                    isFacingRight = (touchWindowParams.x + touchViewWidth / 2) < screenWidth / 2;
                    // Aiming origin is the character centre; the angle is measured from the finger
                    // to this point.
                    int startX = windowParams.x + viewWidth / 2;
                    int startY = windowParams.y + viewHeight / 2;
                    catapultStart = new int[]{startX, startY};
                    getCatapultHelper().setEndPos(catapultStart);
                    showHideView(View.VISIBLE);
                    showEdgeWindow(View.VISIBLE);
                    // Set before the config loads, so later moves already use the aiming branch.
                    isLongClickMode = true;
                    // Catapult config and parameters are looked up with UserSession.errorCode as
                    // the id.
                    catapultConfig = PendantRepository.getPendantConfigInstance().getIniUtil().getById(UserSession.errorCode, IniCatapult.class);
                    catapultParam = PendantRepository.getPendantConfigInstance().getIniUtil().getById(UserSession.errorCode, IniCatapultParam.class);
                    if (catapultConfig != null && !TextUtils.isEmpty(catapultConfig.getReadyRes())) {
                        setDefaultAnimation(catapultConfig.getReadyRes());
                    }

                    LogUtil2.info(logTag, "clickActionEvent ------------- 长按: startX: " + startX + " , startY : " + startY);
                }
            }
        }
    }


    /**
     * Euclidean distance. Example: (3,4) to (0,0) gives 5.
     */
    private float calcDistance(float x0, float y0, float x1, float y1) {
        float xLen = x0 - x1;
        float yLen = y0 - y1;
        return (float) Math.sqrt(xLen * xLen + yLen * yLen);
    }

    /**
     * acos of dx/distance gives 0–180 degrees; when the first point is above the second (smaller
     * screen y) it is negated, then moved into 0–359. Example: finger (100,0), start (0,100): dx
     * 100, distance about 141.4, acos(0.707) is 45, the finger is above, so -45, then 315. A
     * finger exactly on the start gives 0/0 = NaN, which casts to 0. Distance and degree are also
     * stored for the release.
     */
    private int calcDegree(float x0, float y0, float x1, float y1) {
        float distance = calcDistance(x0, y0, x1, y1);
        touchDistance = distance;
        touchDegree = (int) (Math.acos((x0 - x1) / distance) * 180 / Math.PI);
        if (y0 < y1) {
            touchDegree = -touchDegree;
        }
        if (touchDegree < 0) {
            touchDegree += 360;
        }
        LogUtil2.info(logTag, "RoundSpinView x:" + x0 + ",y:" + y0 + ",degree:" + touchDegree + " ，distance ： " + distance);
        return touchDegree;
    }


    /**
     * Uses the last ping response's day count, or 15 when no response has arrived.
     */
    private int getHideDays() {
        int days;
        PingResponse response = PingResultHandler.lastResponse;
        if (response != null) {
            days = response.hideLeHuaDay;
        } else {
            days = 15;
        }
        LogUtil2.warn(logTag, "getHideDays days : " + days);
        return days;
    }

    /**
     * VISIBLE only when both buttons exist and both are visible; any other case reports GONE.
     */
    public int getDragonViewVisibility() {
        if (rightLowerButton != null
                && touchViewButton != null
                && touchViewButton.getVisibility() == View.VISIBLE
                && rightLowerButton.getVisibility() == View.VISIBLE) {
            LogUtil2.info(logTag, "getDragonViewVisibility ----------------- 挂件显示中");
            return View.VISIBLE;
        }
        LogUtil2.info(logTag, "getDragonViewVisibility ----------------- 挂件隐藏中");
        return View.GONE;
    }

    /**
     * Hiding closes menus, hides both windows, tracks an error for each missing view and sends IPC
     * request 9 with "false". Showing needs both views and sends "true"; if either is missing it
     * only tracks an error.
     */
    public void setDragonVisibility(int visibility, String from) {
        if (visibility == View.GONE) {
            closeAllMenus();
            if (touchViewButton != null) {
                touchViewButton.setVisibility(View.GONE);
            } else {
                PendantUtil.trackError("setDragonViewVisibility hide touch view is null " + from);
            }
            if (rightLowerButton != null) {
                rightLowerButton.setVisibility(View.GONE);
            } else {
                PendantUtil.trackError("setDragonViewVisibility hide anim view is null " + from);
            }
            LogUtil2.info(logTag, "setDragonViewVisibility 设置挂件隐藏了 sid=" + from);
            ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 9, "false");
        } else {
            if (rightLowerButton != null && touchViewButton != null) {
                rightLowerButton.setVisibility(View.VISIBLE);
                touchViewButton.setVisibility(View.VISIBLE);
                LogUtil2.info(logTag, "setDragonViewVisibility 设置挂件显示了 sid=" + from);
                ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 9, "true");

            } else {
                PendantUtil.trackError("setDragonViewVisibility show " + from + " touch:" + (touchViewButton == null) + ", anim:" + (rightLowerButton == null));
            }
        }
    }

    /**
     * Gates dragging and checkPositionAndSend.
     */
    public void setLoadResFinish(boolean isFinish) {
        LogUtil2.info(logTag, "loadResFinish----------------- :" + isFinish);
        isResLoaded = isFinish;
    }

    /**
     * Ends a catapult. It saves the position and restores the touch listener that handleCatapultUp
     * removed, refreshes the touch window 100 ms later and records the touch point. It then leaves
     * aiming mode, hides the edge overlay and resets the helper. Last, it plays the finish
     * animation and re-evaluates the state when that ends, or at once if none is configured.
     */
    public void setLongClickFinish() {
        if (touchViewButton == null) {
            return;
        }
        recordWinXY();
        touchViewButton.setOnTouchListener(this);
        mainHandler.postDelayed(this::updateTouchWindow, 100);
        touchPoint.x = touchWindowParams.x;
        touchPoint.y = touchWindowParams.y;
        isLongClickMode = false;
        LogUtil2.info(logTag, "setLongClickFinish ------------- false: ");
        showEdgeWindow(View.GONE);
        if (catapultParam != null) {
            getCatapultHelper().reset(catapultParam);
        }
        LogUtil2.info(logTag, "setLongClickFinish ------------- iniCatapult != null : " + (catapultConfig != null));
        LogUtil2.info(logTag, "setLongClickFinish ------------- !TextUtils.isEmpty(iniCatapult.getFinishRes()) : "
                + !TextUtils.isEmpty(catapultConfig.getFinishRes()));
        if (catapultConfig != null && !TextUtils.isEmpty(catapultConfig.getFinishRes())) {
            setAnimationWithCallback(catapultConfig.getFinishRes(), new RefreshListener() {
                @Override
                public void onRefresh() {
                    LogUtil2.info(logTag, "setLongClickFinish ------------- endCallBack: ");
                    if (dragon != null) {
                        // Clears the callback so it does not fire again for later animations.
                        dragon.setAnimationEndCallback(null);
                    }
                    checkPositionAndSend();
                }
            });
        } else {
            if (dragon != null) {
                dragon.setAnimationEndCallback(null);
            }
            checkPositionAndSend();
        }
    }

    /**
     * Pushes the new params at once if the touch window already exists.
     */
    public void setTouchWindowParams(WindowManager.LayoutParams params) {
        touchWindowParams = params;
        if (touchViewButton != null) {
            updateTouchWindow();
        }
    }

    /**
     * Touch handling begins only once this has run after resources load.
     */
    public void setDragonLoadListener() {
        if (touchViewButton != null) {
            LogUtil2.info(logTag, "setDragonLoadListener -------------加载资源完成设置事件接收 ");
            touchViewButton.setOnTouchListener(this);
            touchViewButton.setOnKeyListener(this);
        } else {
            LogUtil2.warn(logTag, "setDragonLoadListener -------------touchViewButton == null ");
        }
    }

    /**
     * Copies the coordinates, so later changes to params do not move touchPoint.
     */
    public void setTouchPoint(WindowManager.LayoutParams params) {
        touchPoint = new Point(params.x, params.y);
    }

    public int getHideDirection() {
        return hideDirection;
    }


    /**
     * On an aiming release, the finger end is the touch window centre. The distance is clamped
     * between the parameter limits and the 200 minimum, and a duration is derived. The catapult
     * then launches, or is cancelled with the touch window returned to its rest spot.
     */
    private void handleCatapultUp() {
        showHideView(View.GONE);
        showEdgeWindow(View.GONE);
        int endX = touchWindowParams.x + touchViewWidth / 2;
        int endY = touchWindowParams.y + touchViewHeight / 2;
        long duration = 0;
        //距离不足弹回
        if (catapultParam != null) {
            // Shorter than minLen, or negative: treated as a plain click. Aiming ends first so
            // checkPositionAndSend runs, then tracking type 1 is sent.
            if (touchDistance < 0 || catapultParam.getMinLen() > touchDistance) {
                LogUtil2.info(logTag, "upEventPoint ------------- iniCatapultParam.getMinLen()  ：" + catapultParam.getMinLen() + " <  distance : " + touchDistance);
                isLongClickMode = false;
                checkPositionAndSend();
                touchWindowParams.x = windowParams.x + viewWidth / 4;
                touchWindowParams.y = windowParams.y + viewHeight / 4 - viewHeight / 4 / 2;
                updateTouchWindow();

                ClickPendantBean clickPendantTrack = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(1), "empty");
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantTrack));
                return;
            }

            // Above maxLen the distance becomes maxLen; between 0 and 200 it becomes 200.
            if (catapultParam.getMaxLen() < touchDistance) {
                touchDistance = catapultParam.getMaxLen();
            } else if (touchDistance < minCatapultDistance) {
                if (touchDistance > 0) {
                    touchDistance = minCatapultDistance;
                    LogUtil2.info(logTag, "upEventPoint ------------- distance < 200: " + touchDistance);
                }
            }


            // At exactly 200 the duration is 400 ms; otherwise it is distance / velocity * 200.
            // Example: distance 600 and velocity 1000 give 120 ms.
            if (touchDistance == minCatapultDistance) {
                duration = catapultDuration;
            } else {
                duration = (long) (((touchDistance / catapultParam.getVelocity()) * 200));
            }

        }
        LogUtil2.info(logTag, "upEventPoint ------------- distance  ：" + touchDistance + " ,duration : " + duration + ",angle: " + rotationAngle);

        // Cancels when the finger ends at the origin or the duration is 0, which is always the
        // case when catapultParam is null.
        if ((endX == catapultStart[0] && endY == catapultStart[1]) || duration == 0) {
            isLongClickMode = false;
            checkPositionAndSend();
            touchWindowParams.x = windowParams.x + viewWidth / 4;
            touchWindowParams.y = windowParams.y + viewHeight / 4 - viewHeight / 4 / 2;
            updateTouchWindow();
            LogUtil2.info(logTag, "upEventPoint ------------- 长按时抬手 与原点重合，取消弹射");

            ClickPendantBean clickPendantTrack = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(1), "empty");
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantTrack));
        } else {
            // Launches from the finger end with duration, distance and angle. The touch listener
            // is removed during flight and restored by setLongClickFinish. Tracking type 2 is
            // sent.
            if (catapultConfig != null && !TextUtils.isEmpty(catapultConfig.getCatapultIngRes())) {
                playCatapultIngRes(catapultConfig.getCatapultIngRes());
                int[] endPos = {endX, endY};
                getCatapultHelper().setStartPos(endPos);

                getCatapultHelper().start(catapultParam, duration, (long) touchDistance, touchDegree);
                touchViewButton.setOnTouchListener(null);
                ClickPendantBean clickPendantTrack = new ClickPendantBean(String.valueOf(getRoleId()), String.valueOf(2), "empty");
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantTrack));
            } else {
                //播放弹射资源为空时恢复状态
                isLongClickMode = false;
                checkPositionAndSend();
            }
        }
        // Resets the distance so the next gesture starts from 0.
        touchDistance = 0;
    }

    /**
     * Facing from the aim angle: 0–89 and 270–359 give direction 1, 90–269 give 0.
     */
    private void playCatapultIngRes(String catapultIngRes) {
        int degree = rotationAngle;
        if (0 <= degree && degree < 90) {
            setAnimationPosition(1, catapultIngRes);
        } else if (90 <= degree && degree < 180) {
            setAnimationPosition(0, catapultIngRes);
        } else if (180 <= degree && degree < 270) {
            setAnimationPosition(0, catapultIngRes);
        } else if (270 <= degree && degree < 360) {
            setAnimationPosition(1, catapultIngRes);
        }
    }

    /**
     * Direction 1 when the helper reports a right-side hit, otherwise 0; both branches of the
     * vertical check give the same choice.
     */
    private void playDirectionalRes(String res) {
        if (getCatapultHelper().isVerticalHit()) {
            if (getCatapultHelper().isHitRight()) {
                setAnimationPosition(1, res);
            } else {
                setAnimationPosition(0, res);
            }
        } else if (getCatapultHelper().isHitRight()) {
            setAnimationPosition(1, res);
        } else {
            setAnimationPosition(0, res);
        }
    }

    // 长按拖动时把事件层限制在屏幕内
    private void clampTouchWindow() {
        // Centres the touch window on the finger, then clamps it. In the right zone (x + width at
        // or past screenWidth - width/2) x is pinned and y limited to [height/2, screenHeight +
        // barHeight - 1.5 heights]. Example: screen 1080 and width 200 give the zone from x ≥ 780.
        // Otherwise bottom, top-left and left limits apply.
        if (windowManager != null && touchViewButton != null) {
            int x = (int) (touchRawX - touchViewWidth / 2);
            touchWindowParams.x = x;
            int y = (int) (touchRawY - touchViewHeight / 2);
            touchWindowParams.y = y;
            if (touchViewWidth + x >= screenWidth - touchViewWidth / 2) {
                if (y <= touchViewHeight / 2) {
                    touchWindowParams.y = touchViewHeight / 2;
                } else if (y + touchViewHeight >= screenHeight + barHeight - touchViewHeight / 2) {
                    touchWindowParams.y = screenHeight + barHeight - touchViewHeight - touchViewHeight / 2;
                }
                touchWindowParams.x = screenWidth - viewWidth / 2 - touchViewWidth / 2;
            } else {
                if (touchViewHeight + y >= screenHeight + barHeight - touchViewWidth / 2) {
                    touchWindowParams.y = screenHeight + barHeight - touchViewHeight - touchViewWidth / 2;
                } else if (y <= touchViewHeight / 2) {
                    touchWindowParams.y = touchViewHeight / 2;
                    if (x <= touchViewWidth / 2) {
                        touchWindowParams.x = touchViewWidth / 2;
                    }
                } else if (x <= touchViewWidth / 2) {
                    if (y <= touchViewHeight / 2) {
                        touchWindowParams.y = touchViewHeight / 2;
                    }
                    touchWindowParams.x = touchViewWidth / 2;
                }
            }
        }
    }

    /**
     * While aiming, it rotates the aim image to the finger angle and flips the character when the
     * angle crosses 90 or 270. From 91 to 269 the character faces direction 0, otherwise 1, and
     * setDirection runs only when the side changes. Outside aiming it drops moveHandler with its
     * pending long-press or rebound messages.
     */
    private void updateRotation() {
        if (isLongClickMode) {
            int endX = (int) touchRawX;
            int endY = (int) touchRawY;
            int degree = calcDegree(endX, endY, catapultStart[0], catapultStart[1]);
            //旋转度数不同
            if (degree != rotationAngle) {
                rotateImage.setRotation(degree);
                rotationAngle = degree;

                if (degree > 90 && degree < 270) {
                    if (!isFacingRight) {
                        LogUtil2.info(logTag, "rotateChange 手指在左边时，图转向右  touchWindowParams.x : " + (touchWindowParams.x + touchViewWidth / 2) + " ,mScreenWidth / 2 : " + screenWidth / 2);
                        dragon.setDirection(0);
                    }
                    isFacingRight = true;
                } else {
                    if (isFacingRight) {
                        LogUtil2.info(logTag, "rotateChange 手指在右边，图转向左 touchWindowParams.x : " + (touchWindowParams.x + touchViewWidth / 2) + " ,mScreenWidth / 2 : " + screenWidth / 2);
                        dragon.setDirection(1);
                    }
                    isFacingRight = false;
                }
            }

        } else {
            if (moveHandler != null) {
                LogUtil2.info(logTag, "move  moveHandler.removeCallbacksAndMessages");
                moveHandler.removeCallbacksAndMessages(null);
                moveHandler = null;
            }

        }
    }

    /**
     * Direction -1 lets setAnimationPosition choose the facing from the window position.
     */
    public void setDefaultAnimation(String animation) {
        setAnimationPosition(-1, animation);
    }

    /**
     * A missing animation name is tracked as an error and replaced by the model's default; with no
     * default nothing plays. Direction is the given flag or, for -1, position-based. Example: x
     * 100 and width 300 put the centre at 250, left of 540, so direction 0.
     */
    public void setAnimationPosition(int flag, String animation) {
        LogUtil2.debug(logTag, "setCurAnimationPosition() called with: flag = [" + flag + "], animation = [" + animation + "]");
        try {
            //如果获取的待设置动画的名字不存在
            boolean isExist = checkAnimationExists(animation);
            if (!isExist) {
                String message = logTag + " 重大问题资源不存在  :  " + animation;
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", message));
                animation = dragon.getDefaultAnimation();
                if (TextUtils.isEmpty(animation)) {
                    LogUtil2.warn(logTag, "setCurAnimationPosition Idle1资源不存在");
                    return;
                }
                LogUtil2.warn(logTag, "setCurAnimationPosition 重大问题资源不存在 ： " + animation + " ，替换默认0资源 ： " + animation);
            }
            dragon.setAnimation(animation);
            //设置挂件朝向
            if (flag != -1) {
                //设置自定义位置
                dragon.setDirection(flag);
            } else {
                //默认位置
                int position = windowParams.x + Math.abs(viewWidth / 2);
                LogUtil2.info(logTag, "setCurAnimation 挂件 mWindowParams.x : " + windowParams.x + " , viewSizeWidth " + viewWidth + " , position : " + position + " ,mScreenWidth /2 : " + screenWidth / 2);
                if (position < screenWidth / 2) {//中点在左边
                    if (dragon != null) {
                        dragon.setDirection(0);
                    }
                    LogUtil2.info(logTag, "setCurAnimation 挂件在左边时，脸图转向右");
                } else {//中点在右边
                    if (dragon != null) {
                        dragon.setDirection(1);
                    }
                    LogUtil2.info(logTag, "setCurAnimation 挂件在右边，脸图转向左");
                }
            }
            currentAnimation = animation;
        } catch (Exception e) {
            LogUtil2.error(logTag, "setCurAnimationPosition: ", e);
        }
    }

    //动画执行完毕后调用
    public void setAnimationEndCallback(RefreshListener callback) {
        // Does nothing when the model is gone.
        if (dragon == null) {
            LogUtil2.trace(logTag, "setAnimationEndCBack: mDragon == null");
            return;
        }
        dragon.setAnimationEndCallback(callback);
    }

    /**
     * Same fallback as setAnimationPosition. The callback is registered before the non-looping
     * play so it fires when this animation ends. Facing always comes from position.
     */
    public void setAnimationWithCallback(String animation, RefreshListener cb) {
        try {
            //如果获取的待设置动画的名字不存在
            boolean isExist = checkAnimationExists(animation);
            if (!isExist) {
                String message = logTag + " 重大问题资源不存在  :  " + animation;
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", message));
                animation = dragon.getDefaultAnimation();
                if (TextUtils.isEmpty(animation)) {
                    LogUtil2.warn(logTag, "setCurAnimationCBack Idle1资源不存在");
                    return;
                }
                LogUtil2.warn(logTag, "setCurAnimationCBack 重大问题资源不存在 ： " + animation + " ，替换默认0资源 ： " + animation);
            }
            LogUtil2.warn(logTag, "setCurAnimationCBack " + " ----------------- " + animation);
            dragon.setAnimationEndCallback(cb);
            //播放指定动画，不循环
            dragon.playAnimation(animation, false);
            //设置挂件朝向
            if ((windowParams.x + viewWidth / 2) < (screenWidth / 2)) {//中点在左边
                dragon.setDirection(0);
            } else {//中点在右边
                dragon.setDirection(1);
            }
            currentAnimation = animation;
        } catch (Exception e) {
            LogUtil2.error(logTag, "setCurAnimationLoop: ", e);
        }
    }


    /**
     * Passed straight to the model with the animation name; nothing happens when the model is
     * gone.
     */
    public void setAnimationListener(ShowListener listener, String animName) {
        if (dragon == null) {
            LogUtil2.trace(logTag, "setAnimationListenerCb: mDragon == null");
            return;
        }
        dragon.setAnimationListener(listener, animName);
    }


    /**
     * Creates the overlay on first use; the visibility change runs 50 ms later on mainHandler, so
     * clearing mainHandler can drop it.
     */
    public void showEdgeWindow(int visibility) {
        if (edgeView == null) {
            edgeView = new DirectionView(context, windowManager, touchViewWidth, touchViewHeight);
        }
        mainHandler.postDelayed(() -> updateEdgeWindow(visibility), 50);
    }

    /**
     * Applies the visibility and places the overlay by the touch window params.
     */
    private void updateEdgeWindow(int visibility) {
        edgeView.setVisibility(visibility, touchWindowParams);
    }

    /**
     * Slides the character left from its current x to 0 over 2 s while playing runLoop. Example: x
     * 600 animates values 0..600 and sets x = 600 - value. A cancel syncs the touch window to the
     * character x and saves.
     */
    private void animateReturnToStart() {
        if (!TextUtils.equals(runLoop, currentAnimation)) {
            setDefaultAnimation(runLoop);
            isTranslationAnimating = true;
            int startX = windowParams.x;
            translationAnimator = ValueAnimator.ofInt(0, startX);
            translationAnimator.addUpdateListener(animation -> onMoveLeftUpdate(startX, animation));
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isTranslationAnimating = false;
                    touchWindowParams.x = windowParams.x;
                    touchPoint.x = touchWindowParams.x;
                    touchPoint.y = touchWindowParams.y;
                    updateTouchWindow();
                    recordWinXY();
                }
            });

            translationAnimator.setDuration(2000);
            translationAnimator.start();
        }

    }

    /**
     * Skips frames once the character view is gone. At x == 0 it docks left and places the touch
     * window at 0, then applies the side offset. The offset branches amount to subtracting
     * offset[0]: -20 gives 20, and 20 gives -20.
     */
    private void onMoveLeftUpdate(int startX, ValueAnimator animation) {
        if (rightLowerButton == null) {
            LogUtil2.info(logTag, "挂件在右向左跑动 mRightLowerButton = null,不再更新位置");
            return;
        }
        windowParams.x = startX - (int) animation.getAnimatedValue();
        updateDragonWindow();
        if (windowParams.x == 0) {
            isTranslationAnimating = false;
            hideDirection = PendantState.modeWorkIng;
            touchWindowParams.x = 0;
            touchPoint.x = touchWindowParams.x;
            touchPoint.y = touchWindowParams.y;
            if (touchSideOffset[0] < 0) {//触点容错偏移
                touchWindowParams.x = touchWindowParams.x + Math.abs(touchSideOffset[0]);
            } else {
                touchWindowParams.x = touchWindowParams.x - Math.abs(touchSideOffset[0]);
            }
            touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];
            updateTouchWindow();
            handleStateAndAnim("水平移动向左");
            recordWinXY();
        }
    }

    /**
     * Created lazily with this instance so the helper can call back.
     */
    private CatapultAnimator getCatapultHelper() {
        if (catapultHelper == null) {
            catapultHelper = new CatapultAnimator(this);
        }
        return catapultHelper;
    }

    /**
     * Slides right by screenWidth - x - width over 2 s, ending flush with the right edge. Example:
     * screen 1080, x 100, width 300 give endX 680 and a final x of 780.
     */
    private void animateSlideRight(int edgeType) {
        if (!TextUtils.equals(runLoop, currentAnimation)) {
            PromptManager.getInstance().recordAction("translation");
            setDefaultAnimation(runLoop);
            isTranslationAnimating = true;
            int endX = screenWidth - windowParams.x - windowParams.width;
            int startX = windowParams.x;
            translationAnimator = ValueAnimator.ofInt(0, endX);
            translationAnimator.addUpdateListener(animation -> onMoveRightUpdate(startX, endX, edgeType, animation));
            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    isTranslationAnimating = false;
                    touchWindowParams.x = windowParams.x;
                    touchPoint.x = touchWindowParams.x;
                    touchPoint.y = touchWindowParams.y;
                    updateTouchWindow();
                    recordWinXY();
                }

            });
            translationAnimator.setDuration(2000);
            translationAnimator.start();
        }
    }

    private void onMoveRightUpdate(int startX, int endX, int edgeType, ValueAnimator animation) {
        if (rightLowerButton == null) {
            LogUtil2.info(logTag, "挂件在左向右跑动 mRightLowerButton = null,不再更新位置");
            return;
        }
        windowParams.x = startX + (int) animation.getAnimatedValue();
        updateDragonWindow();
        // The final frame is recognised by the animated value equalling endX.
        if (endX == ((int) animation.getAnimatedValue())) {
            isTranslationAnimating = false;
            hideDirection = PendantState.modeLxIng;
            // The touch window moves to the right edge; for rightSide it moves to the bottom-right
            // corner instead. The side offset is then added as is, not subtracted as on the left.
            touchWindowParams.x = screenWidth - viewWidth / 2;
            touchPoint.x = touchWindowParams.x;
            touchPoint.y = touchWindowParams.y;
            if (edgeType == rightSide) {
                touchWindowParams.y = (screenHeight + barHeight) - touchViewHeight;
                touchWindowParams.x = screenWidth - touchViewWidth;
            }
            touchWindowParams.x = touchWindowParams.x + touchSideOffset[0];
            touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];
            updateTouchWindow();
            handleStateAndAnim("水平移动向右");
            recordWinXY();
        }
    }

    /**
     * False whenever the model is gone.
     */
    public boolean checkAnimationExists(String animation) {
        boolean isExists = false;
        if (dragon != null) {
            isExists = dragon.hasAnimation(animation);
        }
        LogUtil2.info(logTag, "checkAnimationExists animationName : " + animation + " ,isExists : " + isExists);
        return isExists;
    }


    /**
     * Central re-evaluation after any move. It is skipped while aiming or before resources load.
     * An activated pendant parked bottom-left slides to the right edge instead. Otherwise it
     * stores the docked or undocked state, updates PendantStateMgr, and refreshes the animation
     * unless an activation just happened.
     */
    private void checkPositionAndSend() {
        if (isLongClickMode) {
            return;
        }
        if (!isResLoaded) {
            LogUtil2.warn(logTag, "checkPositionAndSendEvent loadResFinish ---------- false return");
            return;
        }
        if (PendantSpUtil.isActivated()) {
            // Bottom-left test: touch x at most 50 and touch window bottom at or below
            // screenHeight + barHeight.
            if (touchWindowParams.x <= 50 && touchWindowParams.y + touchViewHeight >= screenHeight + barHeight) {
                animateSlideRight(rightSide);
                return;
            }
        }
        if (PendantSpUtil.isActivated() && hideDirection != -1) {
            PendantUtil.setPendantState(2);
            PendantState.countMap.put(touchAction, hideDirection);
            LogUtil2.info(logTag, "checkPositionAndSendEvent 贴边 左:31|右:32|上:33|下:34,  hideDirection : " + hideDirection);
        } else {
            // Undocked path: hideDirection becomes -1 and the fly state is cleared when low power
            // had docked the pendant.
            hideDirection = -1;
            PendantUtil.setPendantState(1);
            PendantState.countMap.put(touchAction, PendantState.modeRecoverJk);
            if (PendantState.lowerPowerState && PendantState.flyState) {
                PendantState.setFlyState(false);
                LogUtil2.info(logTag, "低电贴边后被拖动出 设置isKeepSideOnLowerPower false ");
            }
        }
        LogUtil2.info(logTag, "checkPositionAndSendEvent 拖动后更新动画 isActivateIng " + isActivating);
        PendantStateMgr.getInstance().setCommonState(hideDirection);
        if (!isActivating) {
            handleStateAndAnim("拖动后更新动画");
        }
        isActivating = false;
    }


    /**
     * A missing character view triggers an error track and a pendant restart. A hidden one hides
     * the touch view too. Either way the touch is refused.
     */
    private boolean isViewInvalid() {
        if (rightLowerButton == null) {
            PendantUtil.trackError("touch view is showing but anim view is null.");
            PendantUtil.restartPendant();
            return true;
        }
        if (rightLowerButton.getVisibility() == View.GONE) {
            touchViewButton.setVisibility(View.GONE);
            PendantUtil.trackError("touch view is showing but anim view is gone.");
            return true;
        }
        return false;
    }


    /**
     * Off the main thread the call reposts itself to the main executor; WindowManager errors, such
     * as a view that is not attached, are only logged.
     */
    public void updateDragonWindow() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                windowManager.updateViewLayout(rightLowerButton, windowParams);
            } catch (Throwable e) {
                LogUtil2.warn(logTag, "updateDragonViewWindow err = " + e.getMessage());
            }
        } else {
            ThreadPools.getMainThreadExecutor().execute(this::updateDragonWindow);
        }

    }

    /**
     * Derives the touch window from the given character params, then tests edges in order right,
     * bottom, top, left, and the first match wins. The passed params are changed in place. Right
     * and left hits also play the rebound and schedule its end. Only the character window is
     * pushed.
     */
    public void updateTopViewPosition(WindowManager.LayoutParams mWindowParams) {
        if (windowManager == null || touchViewButton == null) {
            return;
        }
        touchWindowParams.x = mWindowParams.x + viewWidth / 4;
        touchWindowParams.y = mWindowParams.y + viewHeight / 4 - viewHeight / 4 / 2;
        LogUtil2.info("updateTopViewPosition", "-------------");

        // Right hit: the touch window's right edge reaches screenWidth.
        if (touchViewWidth + touchWindowParams.x >= screenWidth) {
            getCatapultHelper().setHitRight(true);
            getCatapultHelper().onEdgeHit();
            LogUtil2.info("updateTopViewPosition", "------------- 贴右 :");

            if (touchWindowParams.y <= 0) {//右上
                touchWindowParams.y = 0;
                mWindowParams.y = 0;
            } else if (touchWindowParams.y + touchViewHeight >= screenHeight + barHeight) {//右下
                touchWindowParams.y = screenHeight + barHeight - touchViewHeight;
                mWindowParams.y = screenHeight - PendantWindowController.viewHeight + barHeight;
            }
            touchWindowParams.x = screenWidth - viewWidth / 2;
            mWindowParams.x = screenWidth - viewWidth;
            playRebound(1);
            scheduleCatapultMessage();
        } else if (touchViewHeight + touchWindowParams.y >= screenHeight + barHeight) {
            getCatapultHelper().setHitBottom(true);
            getCatapultHelper().onEdgeHit();
            LogUtil2.info("updateTopViewPosition", "------------- 贴底 :");
            touchWindowParams.y = screenHeight + barHeight - touchViewHeight;
            mWindowParams.y = screenHeight - PendantWindowController.viewHeight + barHeight;
        } else if (touchWindowParams.y <= 0) {
            LogUtil2.info("updateTopViewPosition", "------------- 贴顶 touchWindowParams.y :" + touchWindowParams.y + " ,mWindowParams.y : " + mWindowParams.y);
            getCatapultHelper().setHitBottom(false);
            getCatapultHelper().onEdgeHit();
            touchWindowParams.y = 0;
            mWindowParams.y = 0;
            if (touchWindowParams.x < 0) {
                touchWindowParams.x = 0;
                mWindowParams.x = 0;
            }
        } else if (touchWindowParams.x <= 0) {
            getCatapultHelper().setHitRight(false);
            getCatapultHelper().onEdgeHit();
            LogUtil2.info("updateTopViewPosition", "------------- 贴左 :");
            if (touchWindowParams.y <= 0) {
                touchWindowParams.y = 0;
                mWindowParams.y = 0;
            }
            touchWindowParams.x = 0;
            mWindowParams.x = 0;
            playRebound(0);
            scheduleCatapultMessage();
        }
        updateDragonWindow();

    }


    /**
     * Same thread rule as updateDragonWindow, for the touch window.
     */
    public void updateTouchWindow() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                windowManager.updateViewLayout(touchViewButton, touchWindowParams);
            } catch (Throwable e) {
                LogUtil2.warn(logTag, "updateTouchViewWindow err = " + e.getMessage());
            }
        } else {
            ThreadPools.getMainThreadExecutor().execute(this::updateTouchWindow);
        }

    }

    /**
     * Snaps on release, testing right, bottom, top, then left. Each snap sets hideDirection,
     * places both windows and, when activated, stores touchPoint before adding config offsets.
     * Example: viewHeight 400 gives lr 100, top 50, bottom 100, so right snaps only once x +
     * viewWidth ≥ screenWidth + 100.
     */
    public void updateXyActionUp() {
        if (isMoving) {
            return;
        }
        boolean isActivated = PendantSpUtil.isActivated();
        LogUtil2.info(logTag, "updateXyActionUp isActivate : " + isActivated + " ,defLR : " + lrEdgeOffset);
        // Edge offsets are filled lazily the first time an activated pendant is released.
        if (isActivated && lrEdgeOffset == 0) {
            initEdgeOffsets();
        }

        // A right snap is refused while the state is modeExpectLx or modeFinishLx.
        if (viewWidth + windowParams.x >= screenWidth + lrEdgeOffset
                && (hideDirection != PendantState.modeExpectLx && hideDirection != PendantState.modeFinishLx)) {
            //贴右边
            hideDirection = PendantState.modeLxIng;
            if (windowParams.y <= 0) {//右上
                windowParams.y = 0;
                // Rest offset viewHeight/4 - viewHeight/8; 400 gives 50. Pendants that are not
                // activated use viewHeight/8 instead.
                touchWindowParams.y = viewHeight / 4 - viewHeight / 4 / 2;
                if (!isActivated) {
                    touchWindowParams.y = viewHeight / 4 / 2;
                }
            } else if (viewHeight + windowParams.y >= screenHeight + barHeight) {//右下
                windowParams.y = screenHeight - viewHeight + barHeight;
                touchWindowParams.y = screenHeight + barHeight - touchViewHeight;
                if (!isActivated) {
                    touchWindowParams.y = touchWindowParams.y - touchViewHeight / 2;
                }
            }
            windowParams.x = screenWidth - viewWidth;
            if (!isActivated) {
                // A pendant that is not activated keeps its touch window 1.5 widths in from the
                // right edge; an activated one sits flush.
                touchWindowParams.x = screenWidth - (touchViewWidth + touchViewWidth / 2);
            } else {
                touchWindowParams.x = screenWidth - touchViewWidth;
            }

            if (isActivated) {
                touchPoint.x = touchWindowParams.x;
                touchPoint.y = touchWindowParams.y;
                touchWindowParams.x = touchWindowParams.x + touchSideOffset[0];
                touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];
                LogUtil2.info(logTag, "updateXyActionUp 贴右时 : " + touchWindowParams.x + "|" + touchWindowParams.y + " ,touchWinLR[0] :" + touchSideOffset[0]);
            }

        } else if (windowParams.y + bottomEdgeOffset + viewHeight >= screenHeight + barHeight
                && (hideDirection != PendantState.modeWorkIng && hideDirection != PendantState.modeLxIng)) {//贴底
            // A bottom snap is refused while the state is modeWorkIng or modeLxIng.
            hideDirection = PendantState.modeFinishLx;
            windowParams.y = screenHeight - viewHeight + barHeight;
            touchWindowParams.y = screenHeight + barHeight - touchViewHeight;

            if (!isActivated) {
                // A pendant that is not activated is lifted by viewHeight/8, and its touch window
                // by half its height.
                windowParams.y = windowParams.y - viewHeight / 4 / 2;
                touchWindowParams.y = touchWindowParams.y - touchViewHeight / 2;

            } else {
                // Pulls a character that overhangs the right edge back inside.
                if (windowParams.x >= screenWidth - viewWidth) {
                    windowParams.x = screenWidth - viewWidth;
                    touchWindowParams.x = windowParams.x + viewWidth / 4;
                }
                touchPoint.x = touchWindowParams.x;
                touchPoint.y = touchWindowParams.y;
                touchWindowParams.x = touchPoint.x + touchHostOffset[0];
                // Both branches amount to subtracting touchHostOffset[1]; -10 gives +10, 10 gives
                // -10.
                if (touchHostOffset[1] < 0) {
                    touchWindowParams.y = touchPoint.y + Math.abs(touchHostOffset[1]);
                } else {
                    touchWindowParams.y = touchPoint.y - Math.abs(touchHostOffset[1]);
                }
            }
            LogUtil2.info(logTag, "updateXyActionUp 贴底时 : " + touchWindowParams.x + "|" + touchWindowParams.y);
        } else if (windowParams.y <= -topEdgeOffset
                && (hideDirection != PendantState.modeWorkIng && hideDirection != PendantState.modeLxIng)) {//贴顶
            // A top snap uses the same exclusions as the bottom; x is clamped only when negative.
            hideDirection = PendantState.modeExpectLx;
            windowParams.y = 0;
            touchWindowParams.y = 0;
            if (!isActivated) {
                touchWindowParams.y = viewHeight / 4 / 2;
            }
            if (windowParams.x < 0) {
                windowParams.x = 0;
                touchWindowParams.x = viewWidth / 4;
                if (!isActivated) {
                    touchWindowParams.x = touchViewWidth / 2;
                }
            }
            if (isActivated) {
                if (windowParams.x >= screenWidth - viewWidth) {
                    windowParams.x = screenWidth - viewWidth;
                    touchWindowParams.x = windowParams.x + viewWidth / 4;
                }
                touchPoint.x = touchWindowParams.x;
                touchPoint.y = touchWindowParams.y;
                touchWindowParams.x = touchPoint.x + touchHostOffset[0];
                // Top docking adds the host offset as is, while bottom docking subtracts its y
                // part.
                touchWindowParams.y = touchPoint.y + touchHostOffset[1];
            }
            LogUtil2.info(logTag, "updateXyActionUp 贴顶时 : " + touchWindowParams.x + "|" + touchWindowParams.y);

        } else {
            LogUtil2.info(logTag, "updateXyActionUp 贴左时 defLR: " + lrEdgeOffset);
            // Left snaps only past -lrEdgeOffset. If no edge matches, hideDirection keeps the -1
            // set during the drag.
            if (windowParams.x <= -lrEdgeOffset
                    && (hideDirection != PendantState.modeExpectLx && hideDirection != PendantState.modeFinishLx)) {//贴左

                if (windowParams.y <= 0) {//左上
                    windowParams.y = 0;
                    touchWindowParams.y = viewHeight / 4 - viewHeight / 4 / 2;
                    if (!isActivated) {
                        touchWindowParams.y = windowParams.y + touchViewHeight / 2;
                    }
                }

                windowParams.x = 0;

                if (!isActivated) {
                    touchWindowParams.x = 0 + touchViewWidth / 2;
                } else {
                    if (hideDirection != PendantState.modeFinishLx && hideDirection != PendantState.modeExpectLx) {
                        touchWindowParams.x = 0;
                    }
                    hideDirection = PendantState.modeWorkIng;
                    touchPoint.x = touchWindowParams.x;
                    touchPoint.y = touchWindowParams.y;
                    // Amounts to subtracting touchSideOffset[0], as in onMoveLeftUpdate.
                    if (touchSideOffset[0] < 0) {//触点容错偏移
                        touchWindowParams.x = touchWindowParams.x + Math.abs(touchSideOffset[0]);
                    } else {
                        touchWindowParams.x = touchWindowParams.x - Math.abs(touchSideOffset[0]);
                    }
                    touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];

                }
                LogUtil2.info(logTag, "updateXyActionUp 贴左时 : " + touchWindowParams.x + "|" + touchWindowParams.y);
            }
        }

    }

    /**
     * Integer math; viewHeight 400 gives 100, 50 and 100.
     */
    private void initEdgeOffsets() {
        LogUtil2.info(logTag, "initTouchLayoutOffset -------- 初始化事件层显示的偏移量");
        lrEdgeOffset = viewHeight / 4;
        topEdgeOffset = viewHeight / 4 - viewHeight / 4 / 2;
        bottomEdgeOffset = viewHeight / 4;
    }

    /**
     * Parses "x_y" into a new {x, y} each call, so negateX and negateY may change the result
     * safely in place. Null or empty input gives {0,0}. Each part that fails to parse stays 0:
     * "12_-5" gives {12,-5}, "abc_7" gives {0,7}, "8" gives {8,0}.
     */
    private int[] parseOffset(String rl) {
        int x = 0;
        int y = 0;
        if (!TextUtils.isEmpty(rl)) {
            String[] split = rl.split("_");
            // Reached for input made only of underscores, since "_".split("_") returns an empty
            // array.
            if (split == null || split.length <= 0) {
                return new int[]{x, y};
            }
            try {
                if (split.length > 0) {
                    x = Integer.parseInt(split[0]);
                }
            } catch (Exception e) {
                LogUtil2.error(logTag, "getOffsetArray ", e);
            }
            try {
                if (split.length > 1) {
                    y = Integer.parseInt(split[1]);
                }
            } catch (Exception e) {
                LogUtil2.error(logTag, "getOffsetArray ", e);
            }
        }
        return new int[]{x, y};
    }

    /**
     * Restores the saved character position and hideDirection, then the saved touch position. The
     * touch position is corrected, touchPoint recorded and both windows pushed. Any exception is
     * only logged.
     */
    public void updateXyExitLowPer() {
        try {
            String mWinXy = PendantSpUtil.getWinXy();
            int[] position = PositionReBackUtil.getPosition(context, mWinXy, viewWidth, viewHeight, screenWidth, screenHeight);

            int x = position[0];
            int y = position[1];
            hideDirection = position[2];
            windowParams.x = x;
            windowParams.y = y;
            updateDragonWindow();

            LogUtil2.info(logTag, "updateXyExitLowPer--------------  mWindowParams.x : " + windowParams.x + " ,mWindowParams.y: " + windowParams.y);

            String mTopWindowXy = PendantSpUtil.getTopWinXy();
            int[] topPosition = PositionReBackUtil.getPosition(context, mTopWindowXy, touchViewWidth, touchViewHeight, screenWidth, screenHeight);
            touchWindowParams.x = topPosition[0];
            touchWindowParams.y = topPosition[1];
            correctEdgePosition();
            touchPoint.x = touchWindowParams.x;
            touchPoint.y = touchWindowParams.y;
            updateTouchWindow();
            PendantStateMgr.getInstance().setCommonState(hideDirection);
        } catch (Exception e) {
            LogUtil2.warn(logTag, "updateXyExitLowPer : " + e);
        }
    }

    /**
     * Runs only when undocked (hideDirection ≤ 0). It forces the touch window to the rest spot
     * plus 1 px when its x differs. Example: character (100,200) at 300x400 gives (176, 251).
     */
    private void correctEdgePosition() {
        boolean isEdgeState = hideDirection > 0;
        if (isEdgeState) {
            LogUtil2.trace(logTag, "贴边状态不需要修正");
            return;
        }
        hideDirection = -1;
        int expectX = windowParams.x + viewWidth / 4 + 1;
        int expectY = windowParams.y + viewHeight / 4 - viewHeight / 4 / 2 + 1;
        // Only x is compared; y is rewritten together with it.
        boolean needCorrectEdge = touchWindowParams.x != expectX;
        LogUtil2.info(logTag, "修正件事层判断 是否需要修正 : " + needCorrectEdge
                + " ,期望坐标X: " + expectX + " , 期望坐标Y: " + expectY
                + " ,现在坐标X: " + touchWindowParams.x + " , 现在坐标Y:" + touchWindowParams.y);
        if (needCorrectEdge) {
            touchWindowParams.x = expectX;
            touchWindowParams.y = expectY;
        }
    }

    /**
     * Places the character so the finger sits moveOffset below its centre. Example: viewHeight 400
     * gives 266; finger (540,1000) and width 300 give x 390, y 1000-200-266 = 534. The drag
     * undocks the pendant, and only the character window is pushed.
     */
    public void updateXyMoveAction() {
        if (windowManager == null || touchViewButton == null) {
            return;
        }
        LogUtil2.info(logTag, "updateXyMoveAction --------------start");
        moveOffset = viewHeight / 3 * 2;
        hideDirection = -1;
        windowParams.x = (int) (touchRawX - viewWidth / 2);
        windowParams.y = (int) (touchRawY - viewHeight / 2 - moveOffset);
        touchWindowParams.x = (int) (touchRawX - touchViewWidth / 2);
        touchWindowParams.y = (int) (touchRawY - touchViewHeight / 2 - moveOffset);
        if (PendantSpUtil.isActivated()) {
            initEdgeOffsets();
        }
        touchPoint.x = touchWindowParams.x;
        touchPoint.y = touchWindowParams.y;
        updateDragonWindow();
    }

    public void closeHideView() {
        if (hideView != null) {
            hideView.close();
        }
    }

    public void closeEdgeView() {
        if (edgeView != null) {
            edgeView.close();
        }
    }

    //关闭消息提示气泡，添加及跳转的气泡
    public void closeAllMenus() {
        // Closes the bubble, the radial menu and the tips dialog if open; closing tips also
        // re-evaluates the position.
        if (qiPaoMenu != null
                && qiPaoMenu.isOpen()) {
            qiPaoMenu.close(true, isMoving);
        }
        if (rightLowerMenu != null
                && rightLowerMenu.isOpen()) {
            rightLowerMenu.closeMenuChecked(true, isMoving);
        }
        closeTipsDialogView();
    }


    /**
     * Clearing the field makes showGuideView create a new view next time.
     */
    public void closeGuideView() {
        if (guideView != null) {
            LogUtil2.info(logTag, "closePopupWindow removeView ------- guideViewLayout");
            guideView.close();
            guideView = null;
        }
    }


    /**
     * The edge and angle overlays are closed but kept for reuse; guide and prop views are dropped.
     */
    private void closeAllPopups() {
        LogUtil2.info(logTag, "closePopupWindow removeView ------- all");
        closeGuideView();
        closeEdgeView();
        closeHideView();
        closePropView();
    }


    /**
     * Needs an existing moveHandler. Delay is 300 + reboundCount * 150, so 2 rebounds give 600 ms.
     */
    private void scheduleCatapultMessage() {
        if (moveHandler != null) {
            getCatapultHelper().startRebound();
            long delay = moveDelay + getCatapultHelper().getReboundCount() * 150;
            moveHandler.sendEmptyMessageDelayed(1, delay);
        }
    }


    /**
     * -1 when no pendant config is present.
     */
    public int getRoleId() {

        int roleId = -1;
        if (pendantConfig != null) {
            roleId = pendantConfig.getRoleID();
        }

        LogUtil2.info(logTag, "getRoleId-----------------roleID :" + roleId);
        return roleId;
    }


    //隐藏，展开跳转 气泡
    public void hideTipsDialog() {
        // Dismisses the dialog whether or not it is open, without re-evaluating the position.
        LogUtil2.info(logTag, "--------------closeTipsDialogView (tipsDialogView != null) " + (tipsDialogView != null));
        if (tipsDialogView != null) {
            tipsDialogView.dismiss(true);
            tipsDialogView = null;
        }
    }

    //消息提示气泡
    public void closeQiPaoMenu() {
        // Leaves the field set; onViewRemoved clears it once the bubble is gone.
        LogUtil2.info(logTag, "qiPaoMenuClose 关闭汽泡框 mQiPaoMenu != null " + (qiPaoMenu != null));
        if (qiPaoMenu != null
                && qiPaoMenu.isOpen()) {
            qiPaoMenu.close(true, isMoving);
        }
    }


    /**
     * Closes with the first flag false and does not re-evaluate the position.
     */
    public void closeTipsDialog() {
        if (tipsDialogView != null
                && tipsDialogView.isOpen()) {
            LogUtil2.info(logTag, "--------------closeTipsDialog");
            tipsDialogView.close(false, isMoving);
            tipsDialogView = null;
        }
    }

    /**
     * Closes with the first flag true, then re-evaluates the position because the dialog may have
     * held the pendant in place.
     */
    public void closeTipsDialogView() {
        if (tipsDialogView != null
                && tipsDialogView.isOpen()) {
            LogUtil2.info(logTag, "--------------closeTipsDialogView");
            tipsDialogView.close(true, isMoving);
            tipsDialogView = null;
            checkPositionAndSend();
        }
    }


    /**
     * Cancels pending auto-close messages before closing.
     */
    public void closeRightLowerMenu() {
        if (rightLowerMenu != null
                && rightLowerMenu.isOpen()) {
            autoCloseHandler.removeCallbacksAndMessages(null);
            rightLowerMenu.closeMenuChecked(true, isMoving);
        }
    }

    /**
     * Prefers up to three names containing "_zan" and picks one at random. Otherwise it makes up
     * to 10 random draws to avoid names containing "tb", keeping the last draw even if it matches.
     * It plays only after loading, records the time, activates the pendant on first play, and
     * re-evaluates when the animation ends.
     */
    public void playRandomAnim() {
        if (dragon == null
                || dragon.getAnimationNames() == null
                || dragon.getAnimationNames().isEmpty()) {
            LogUtil2.warn(logTag, "playRandomAnim: illegal state mDragon or getAnimations() is null or empty. mDragon=" + dragon);
            return;
        }
        LogUtil2.debug(logTag, "playSpecifiedAnim: anims size=" + dragon.getAnimationNames().size());
        List<String> favAnims = new ArrayList<>(3);
        for (String anim : dragon.getAnimationNames()) {
            if (anim.contains("_zan")
                    && favAnims.size() < 3) {
                LogUtil2.debug(logTag, "playSpecifiedAnim: favAnims.add=" + anim);
                favAnims.add(anim);
            }
        }

        // 播放一个随机非贴边动画。
        String animation;
        if (favAnims.isEmpty()) {
            LogUtil2.debug(logTag, "playSpecifiedAnim:  播放一个随机非贴边动画。");
            animation = "";
            for (int i = 10; i > 0; i--) {
                int index = new Random().nextInt(dragon.getAnimationNames().size());
                animation = dragon.getAnimationNames().get(index);
                if (!animation.contains("tb")) {
                    break;
                }
            }
        } else {
            int randomIndex = new Random().nextInt(favAnims.size()); // 生成一个0到size-1的随机索引
            animation = favAnims.get(randomIndex);
        }
        LogUtil2.debug(logTag, "playRandomAnim() called anim=" + animation);
        if (animation != null
                && isResLoaded) {

            final long ts = System.currentTimeMillis();
            LogUtil2.info(logTag, "playRandomAnim: anim= " + animation + ",performTs=" + ts);
            SpUtils.setLastPendantPerformTs(ts);

            // The first performance activates the pendant and removes the guide view.
            if (!PendantSpUtil.isActivated()) {
                //删除引导视图
                closeGuideView();
                PendantSpUtil.setActivated(true);
                LogUtil2.info(logTag, "playRandomAnim: 设置挂件为激活状态 = " + animation);
            }

            setAnimationWithCallback(animation, new RefreshListener() {

                @Override
                public void onRefresh() {
                    LogUtil2.info(logTag, "playRandomAnim setCurAnimation setCurAnimationCBack ");
                    checkPositionAndSend();
                }
            });


        } else {
            LogUtil2.warn(logTag, "playRandomAnim: anim= " + animation + " ,loadResFinish : " + isResLoaded);
        }
    }


    public boolean isMenuClosed() {
        return rightLowerMenu == null
                || !rightLowerMenu.isOpen();
    }

    /**
     * Runs the reset on the view's own thread.
     */
    public void postResetDragonView() {
        if (dragonView != null) {
            dragonView.post(this::resetDragonView);
        }
    }

    //暂停
    public void pauseDialogMenus(String cameraPkg) {
        // Hides the pendant, closes menus, tips and popups, pauses the model and clears its end
        // callback so nothing fires while paused.
        LogUtil2.info(logTag, "pauseDialogMenus ----------------- 暂停动画 sid=" + cameraPkg);
        setDragonVisibility(View.GONE, cameraPkg);

        if (qiPaoMenu != null
                && qiPaoMenu.isOpen()) {
            qiPaoMenu.close(true, isMoving);
        }
        if (rightLowerMenu != null
                && rightLowerMenu.isOpen()) {
            rightLowerMenu.closeMenuChecked(true, isMoving);
        }

        closeTipsDialogView();

        //清除引导contentLayout
        closeAllPopups();
        if (dragon != null) {
            dragon.pause();
            dragon.setAnimationEndCallback(null);
        }

    }


    /**
     * Unless the foreground package equals a fixed name while the pendant is visible, both windows
     * are removed and added again with their current params. Then the pendant is shown, the model
     * resumed and the controller's animation refreshed.
     */
    public void resumeDialogMenus(String foregroundPkgName, String cameraPkg) {
        boolean isCameraPackage = "com.heytap.pictorial".equals(foregroundPkgName);
        int visibility = getDragonViewVisibility();
        LogUtil2.info(logTag, "resumeDialogMenus ----------------- 是否在锁屏上： " + isCameraPackage + ",挂件显示状态： : " + visibility);
        boolean isCameraHide = !isCameraPackage || (visibility == View.GONE);
        if (isCameraHide) {
            try {
                // If removal throws, the re-add steps are skipped and the error is logged.
                windowManager.removeView(rightLowerButton);
                windowManager.removeView(touchViewButton);

                windowManager.addView(rightLowerButton, windowParams);
                windowManager.addView(touchViewButton, touchWindowParams);

                updateDragonWindow();
                updateTouchWindow();
            } catch (Exception e) {
                LogUtil2.error(logTag, "resumeDialogMenus ", e);
            }
        }
        setDragonVisibility(View.VISIBLE, cameraPkg);
        if (dragon != null) {
            dragon.resume();
        }

        getTouchController().showAnim();
    }


    /**
     * Dismisses bubble and menu without animation, cancels a running slide, resets the gesture,
     * releases the catapult helper and closes popups and tips.
     */
    public void onChangeRole() {
        LogUtil2.debug(logTag, "onChangeRole() called mQiPaoMenu=" + (qiPaoMenu == null));
        if (qiPaoMenu != null) {
            LogUtil2.debug(logTag, "onChangeRole: close qipao");
            qiPaoMenu.dismiss(false);
        }
        if (rightLowerMenu != null) {
            LogUtil2.debug(logTag, "onChangeRole: close mRightLowerMenu");
            rightLowerMenu.dismiss(false);
        }

        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        handleTouchCancel();
        if (catapultHelper != null) {
            catapultHelper.release();
        }

        closeAllPopups();
        closeTipsDialog();
    }

    //播放动画后调用
    public void onQiPaoChanged(PendantItem item, ProgressListener pl) {
        // Ignored while dragging, with no item, or while hidden. Tags are stripped only to measure
        // length. A closed bubble is shown. A short bubble receiving text over 9 characters is
        // rebuilt. Anything else updates in place, e.g. 12 then 15 characters.
        if (isMoving || item == null || getDragonViewVisibility() == View.GONE) {
            LogUtil2.info("qiPaoChangeAction", "------------ return " + (getDragonViewVisibility() == View.GONE));
            return;
        }
        buildQiPaoMenu(pl, item.getName(), item.getCount(), item.getId());
        LogUtil2.info("qiPaoChangeAction", "  msg ---------------- " + item.getName() + ", isOpen : " + qiPaoMenu.isOpen());
        String msg = item.getName();
        if (item.getName().contains("<") && item.getName().contains("</")) {
            msg = PendantUtil.stripBraces(msg);
            // Removes tags such as <b> and </b>.
            msg = msg.replaceAll("</?[^>]+>", "");
        }

        if (!qiPaoMenu.isOpen()) {
            showQiPaoTips(item, true);
            updateLongMessageFlag(msg);
        } else if (!isLongMessage && msg.length() > 9) {
            qiPaoMenu.dismiss(false);
            buildQiPaoMenu(pl, item.getName(), item.getCount(), item.getId());
            showQiPaoTips(item, true);
            updateLongMessageFlag(msg);
        } else {
            qiPaoMenu.updateContent(item, hideDirection);
        }

    }

    /**
     * Uses a full 0–360 arc; needs a built bubble.
     */
    public void showQiPaoTips(PendantItem item, boolean scale) {
        qiPaoMenu.setStartAngle(0);
        qiPaoMenu.setEndAngle(360);
        qiPaoMenu.show(scale, item, hideDirection);
    }

    /**
     * The 9-character limit matches the rebuild test in onQiPaoChanged.
     */
    public void updateLongMessageFlag(String msg) {
        if (msg.length() > 9) {
            isLongMessage = true;
        } else {
            isLongMessage = false;
        }
    }

    public String getCurrentAnimation() {
        return currentAnimation;
    }

    public PendantController getTouchController() {
        return (PendantController) touchController;
    }

    public Context getContext() {
        return context;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    /**
     * Skipped when both x values exceed screenWidth, which is read as landscape. Otherwise both
     * windows are saved as "x_y_hideDirection", e.g. "0_500_-1", together with the display size as
     * "WxH".
     */
    public void recordWinXY() {
        LogUtil2.info(logTag, "recordWinXY 是否横屏 mScreenWidth : " + screenWidth + " , touchWindowParams : " + touchWindowParams.x + " | " + touchWindowParams.y + " ,mWindowParams : " + windowParams.x + " | " + windowParams.y);
        boolean isHorizontal = touchWindowParams.x > screenWidth && windowParams.x > screenWidth;
        if (isHorizontal) {
            LogUtil2.warn(logTag, "recordWinXY 检查挂件坐标反转，判断为横屏 不保存XY数据  return");
            return;
        }
        String xy = windowParams.x + "_" + windowParams.y + "_" + hideDirection;
        LogUtil2.info(logTag, "recordWinXY ---------- xy： " + xy);
        PositionReBackUtil.saveWinXy(xy);

        String txy = touchWindowParams.x + "_" + touchWindowParams.y + "_" + hideDirection;
        LogUtil2.info(logTag, "recordTopWinXY ---------- xy： " + txy);
        PositionReBackUtil.saveTopXy(txy);

        //recode current screen size
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String screenSize = new Size(dm.widthPixels, dm.heightPixels).toString();
        LogUtil2.debug(logTag, "recordWinXY: ScreenChange screenSize=" + screenSize);
        SpUtils.setScreenSize(screenSize);
    }


    /**
     * Always recreates the guide, because closeGuideView clears the field.
     */
    public void showGuideView() {
        closeGuideView();

        if (guideView == null) {
            guideView = new GuideView(context, windowManager, viewWidth, viewHeight);
        }
        guideView.show(windowParams);
    }

    /**
     * rotateImage is refreshed each time the view is shown.
     */
    public void showHideView(int visibility) {
        if (hideView == null) {
            hideView = new AngleView(context, windowManager, viewWidth, viewHeight);
        }
        hideView.setVisibility(visibility, windowParams);
        if (visibility == View.VISIBLE) {
            rotateImage = hideView.getAngleImage();
        }
    }

    /**
     * Acts as a toggle: an open menu, or a failed build, closes it. Otherwise the arc, direction
     * code, radius and signed config offset are chosen from the dock state and position. An
     * auto-close is scheduled, then the menu opens.
     */
    public void showMenu(PendantFlags pendantFlags) {
        if (rightLowerButton == null) {
            LogUtil2.warn(logTag, "showMenu mRightLowerButton == null 挂件不存在，取消创建菜单");
            return;
        }
        if (rightLowerMenu == null) {
            try {
                buildRightLowerMenu(pendantFlags);
            } catch (Exception e) {
                LogUtil2.error(logTag, "showMenu 存在空异常情况时退出 ： ", e);
                return;
            }
        }

        if (rightLowerMenu == null || rightLowerMenu.isOpen()) {
            closeRightLowerMenu();
            return;
        }
        // Cached after the first lookup.
        if (menuOffset == null) {
            menuOffset = PendantRepository.getPendantConfigInstance().getIniMenuOffset(UserSession.errorCode);
        }
        int[] startPoint = rightLowerMenu.getFirstItemSize();
        // Example: view 300x400 and first item 120x120 give w 520 and radius 260, less the scaled
        // 30 in most cases.
        int w = Math.max(viewWidth, viewHeight) + Math.max(startPoint[0], startPoint[1]);
        int direction = 2;
        int radius = w / 2;
        int viewSize = ScaleUtil.scaleRadius(context, 30);
        String offsetStr = "";
        int[] offset;
        // Left-docked: the upper part opens -5..95, lower positions open 310..410, past 360.
        if (hideDirection == PendantState.modeWorkIng) {//左边贴边
            if (windowParams.y <= viewHeight / 2) {
                rightLowerMenu.setStartAngle(-5);
                rightLowerMenu.setEndAngle(95);
                radius = radius - viewSize;
                if (menuOffset != null) {
                    offsetStr = menuOffset.getArcOffset();
                }
                direction = 11;
            } else {
                rightLowerMenu.setStartAngle(310);
                rightLowerMenu.setEndAngle(410);
                radius = radius - ScaleUtil.scaleRadius(context, 30);
                if (menuOffset != null) {
                    offsetStr = menuOffset.getTbLrOffset();
                }
                direction = 1;
            }
            // Left-docked offsets have x negated.
            offset = negateX(parseOffset(offsetStr));
        } else if (hideDirection == PendantState.modeLxIng) {//右边贴边
            // Right-docked zones: top (y ≤ viewHeight/3), bottom (y ≥ screenHeight - 1.25 ×
            // viewHeight), middle. The middle keeps direction 2, and only the bottom zone negates
            // y.
            if (windowParams.y <= viewHeight / 3) {
                rightLowerMenu.setStartAngle(85);
                rightLowerMenu.setEndAngle(185);
                radius = radius - viewSize;
                direction = 21;
                if (menuOffset != null) {
                    offsetStr = menuOffset.getArcOffset();
                }
            } else if (windowParams.y >= screenHeight - viewHeight - viewHeight / 4) {
                rightLowerMenu.setStartAngle(175);
                rightLowerMenu.setEndAngle(275);
                radius = radius - viewSize;
                direction = 22;
                if (menuOffset != null) {
                    offsetStr = menuOffset.getArcOffset();
                }
            } else {
                rightLowerMenu.setStartAngle(130);
                rightLowerMenu.setEndAngle(230);
                radius = radius - ScaleUtil.scaleRadius(context, 30);
                if (menuOffset != null) {
                    offsetStr = menuOffset.getTbLrOffset();
                }
            }
            offset = direction == 22 ? negateY(parseOffset(offsetStr)) : parseOffset(offsetStr);
        } else if (hideDirection == PendantState.modeExpectLx) {//上边贴边
            radius = radius - viewSize;
            // Top-docked: a left corner (x < 100) opens -5..95 with x negated; a right corner
            // picks an arc by its distance; elsewhere 40..140.
            if (windowParams.y <= viewHeight && windowParams.x < 100) {
                if (windowParams.x <= 100) {
                    rightLowerMenu.setStartAngle(-5);
                    rightLowerMenu.setEndAngle(95);
                    offset = negateX(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : ""));
                    direction = 41;
                } else {
                    rightLowerMenu.setStartAngle(40);
                    rightLowerMenu.setEndAngle(140);
                    offset = parseOffset(menuOffset != null ? menuOffset.getTbTmOffset() : "");
                    direction = 4;
                }
            } else if (windowParams.y <= viewHeight && (screenWidth - (windowParams.x + viewWidth)) < 100) {
                if ((screenWidth - windowParams.x) < viewWidth + viewWidth / 3) {
                    rightLowerMenu.setStartAngle(85);
                    rightLowerMenu.setEndAngle(185);
                    offset = parseOffset(menuOffset != null ? menuOffset.getArcOffset() : "");
                    direction = 41;
                } else {
                    rightLowerMenu.setStartAngle(40);
                    rightLowerMenu.setEndAngle(140);
                    offset = parseOffset(menuOffset != null ? menuOffset.getTbTmOffset() : "");
                    direction = 4;
                }
            } else {
                rightLowerMenu.setStartAngle(40);
                rightLowerMenu.setEndAngle(140);
                offset = parseOffset(menuOffset != null ? menuOffset.getTbTmOffset() : "");
                direction = 4;
            }
        } else if (hideDirection == PendantState.modeFinishLx) {//底边贴边
            // Bottom-docked: right corner, away from left (x > 100), or left corner.
            if (windowParams.y >= screenHeight - viewHeight
                    && (screenWidth - (windowParams.x + viewWidth)) < 100) {
                rightLowerMenu.setStartAngle(175);
                rightLowerMenu.setEndAngle(275);
                radius = radius - viewSize;
                offset = negateY(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : ""));
                direction = 31;
            } else if (windowParams.x > 100) {
                rightLowerMenu.setStartAngle(220);
                rightLowerMenu.setEndAngle(320);
                offset = parseOffset(menuOffset != null ? menuOffset.getTbTmOffset() : "");
                direction = 3;
            } else {
                rightLowerMenu.setStartAngle(265);
                rightLowerMenu.setEndAngle(365);
                offset = negateY(negateX(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : "")));
                direction = 31;
            }
            // Applies to every bottom case, so branches that already negated y end with the
            // configured y sign.
            offset = negateY(offset);
        } else {
            // Undocked: lower and upper placements are split at half the character button's
            // height.
            if (windowParams.y > rightLowerButton.getHeight() / 2) {
                if (windowParams.x < viewWidth / 4) {
                    rightLowerMenu.setStartAngle(265);
                    rightLowerMenu.setEndAngle(365);
                    offset = negateY(negateX(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : "")));
                } else if (screenWidth - (windowParams.x + viewWidth) < viewWidth / 3) {
                    rightLowerMenu.setStartAngle(175);
                    rightLowerMenu.setEndAngle(275);
                    offset = negateY(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : ""));
                } else {
                    rightLowerMenu.setStartAngle(220);
                    rightLowerMenu.setEndAngle(320);
                    offset = parseOffset(menuOffset != null ? menuOffset.getUdOffset() : "");
                }
                radius = radius - viewSize;
                direction = 0;
            } else {
                if (windowParams.x < viewWidth / 4) {
                    rightLowerMenu.setStartAngle(-5);
                    rightLowerMenu.setEndAngle(95);
                    offset = negateX(parseOffset(menuOffset != null ? menuOffset.getArcOffset() : ""));
                    direction = 0;
                } else if (screenWidth - windowParams.x >= viewWidth + viewWidth / 3) {
                    rightLowerMenu.setStartAngle(40);
                    rightLowerMenu.setEndAngle(140);
                    offset = negateY(parseOffset(menuOffset != null ? menuOffset.getUdOffset() : ""));
                    direction = 10;
                } else {
                    rightLowerMenu.setStartAngle(85);
                    rightLowerMenu.setEndAngle(185);
                    offset = parseOffset(menuOffset != null ? menuOffset.getArcOffset() : "");
                    direction = 0;
                }
                radius = radius - viewSize;
            }
        }

        // The menu closes after 5 s only if no touch release happened within that time.
        if (autoCloseHandler != null) {
            autoCloseHandler.removeCallbacksAndMessages(null);
            autoCloseHandler.sendEmptyMessageDelayed(0, autoCloseDelay);
        }
        rightLowerMenu.setRadius(radius);
        rightLowerMenu.openMenu(true, direction, isMoving, offset);

        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getPendantFuncParam(hideDirection));

    }


    /**
     * Both branches negate x, in place: {12,-5} becomes {-12,-5}. The same array is returned.
     */
    private int[] negateX(int[] offset) {
        if (offset[0] < 0) {
            offset[0] = Math.abs(offset[0]);
        } else {
            offset[0] = -offset[0];
        }
        return offset;
    }

    /**
     * Negates y in place, like negateX.
     */
    private int[] negateY(int[] offset) {
        if (offset[1] < 0) {
            offset[1] = Math.abs(offset[1]);
        } else {
            offset[1] = -offset[1];
        }
        return offset;
    }


    /**
     * Skipped for a null box or when the pendant is switched off. The view is created with the
     * first box and reused until closePropView, then shown at touchPoint with the screen side.
     */
    public void showPropView(PendantBoxBean boxBean) {
        if (boxBean == null) {
            LogUtil2.warn(logTag, "showPropViewImg boxBean == null -------气泡对象null，取消创建道具视图");
            return;
        }

        if (!SpUtils.isPendantShow()) {
            LogUtil2.warn(logTag, "showPropViewImg !SpUtils.getPendantSwitchState() == true ------- 免打扰已打开，取消创建道具视图");
            return;
        }

        if (propView == null) {
            propView = new PropView(context, windowManager, touchViewWidth, touchViewHeight, barHeight, boxBean);
        }
        LogUtil2.warn(logTag, "showPropViewImg PendantState.isNotDisturb ------- touchWinParamsBefore x : " + touchPoint.x + " | " + touchPoint.y + "|hashCode : " + touchPoint.hashCode());
        propView.show(touchPoint, hideDirection, getScreenSide());

    }

    /**
     * The controller receives the previous dialog and returns the one now shown.
     */
    public void showDialogMenu(PendantBoxBean boxBean, ProgressListener pl) {
        tipsDialogView = new TipsDialogController(tipsDialogView, getContext(), pl)
                .showPromptDialog(boxBean, hideDirection, rightLowerButton);
    }

    /**
     * Needs the pendant config for the role id; the two int flags pass straight through.
     */
    public void showTipsBubble(String tips, int isSplash, int isLongTips) {
        if (pendantConfig == null) {
            LogUtil2.trace(logTag, "buildTipsPaoMenu-------------- iniPendant == null return");
            return;
        }
        tipsDialogView = new TipsDialogController(tipsDialogView, getContext()).buildTipsPaoMenu(tips, isSplash, isLongTips, hideDirection, rightLowerButton, this, pendantConfig.getRoleID());
    }

    //关闭道具
    public void closePropView() {
        // Dropping the view makes showPropView create one with the next box.
        if (propView != null) {
            LogUtil2.info(logTag, "closePropView closePropView  ");
            propView.close();
            propView = null;
        }
    }

    /**
     * Logs both positions in the saved "x_y_hideDirection" form.
     */
    public void printPosition() {
        if (windowParams != null && touchWindowParams != null) {
            String mWinXy = windowParams.x + "_" + windowParams.y + "_" + hideDirection;
            String topWinXy = touchWindowParams.x + "_" + touchWindowParams.y + "_" + hideDirection;

            String position = "barHeight : " + barHeight + " ,mScreenWidth : " + screenWidth + " ,mScreenHeight : " + screenHeight + " , mWindowParamsxy :" + mWinXy + " ,touchWindowParams " + topWinXy;
            LogUtil2.info(logTag, "printPosition  ---------- position ： " + position);

        } else {
            LogUtil2.warn(logTag, "printPosition  ---------- mWindowParams == null || touchWindowParams == null return ");
        }
    }

    /**
     * Full teardown: dismiss bubble and menu, clear queued states, close popups and tips, hide,
     * dispose the model, and release the helper. Then detach both buttons, drop references and
     * stop the auto-close handler. windowManager is kept. Errors are logged.
     */
    public void removeMemoryWindowView() {
        try {
            LogUtil2.warn(logTag, "removeMemoryWindowView ----------------- 挂件被清除内存");
            LogUtil2.warn(logTag, "removeMemoryWindowView ----------------- 挂件被清除内存 (mQiPaoMenu != null) :" + (qiPaoMenu != null));
            if (qiPaoMenu != null) {
                qiPaoMenu.dismiss(true);
            }
            getTouchController().getStateHandler().clearMsgList();
            LogUtil2.warn(logTag, "removeMemoryWindowView ----------------- 挂件被清除内存 (mRightLowerMenu != null) :" + (rightLowerMenu != null));
            if (rightLowerMenu != null) {
                rightLowerMenu.dismiss(true);
            }
            closeAllPopups();
            hideTipsDialog();
            setDragonVisibility(View.GONE, "removeMemoryWindowView");
            if (dragon != null) {
                dragon.pause();
                dragon.dispose();
                dragon.release();
            }

            if (catapultHelper != null) {
                catapultHelper.release();
            }
            if (rightLowerButton != null) {
                rightLowerButton.detach();
            }
            if (touchViewButton != null) {
                touchViewButton.detach();
            }
            if (dragonView != null) {
                dragonView.releasePointerCapture();
            }
            rightLowerButton = null;
            qiPaoMenu = null;
            touchViewButton = null;
            dragon = null;
            dragonView = null;
            catapultHelper = null;
            if (autoCloseHandler != null) {
                autoCloseHandler.removeCallbacksAndMessages(null);
                autoCloseHandler = null;
            }
            catapultConfig = null;
            catapultParam = null;
        } catch (Exception e) {
            LogUtil2.error(logTag, "removeMemoryWindowView: ", e);
        }


    }

    /**
     * Lighter teardown that also drops windowManager, the current animation and runLoop, but keeps
     * handlers and configs.
     */
    public void reset() {
        try {
            closeAllPopups();
            closeTipsDialogView();
            if (rightLowerButton != null) {
                rightLowerButton.detach();
            }
            if (touchViewButton != null) {
                touchViewButton.detach();
            }
            if (catapultHelper != null) {
                catapultHelper.release();
            }
            windowManager = null;
            rightLowerButton = null;
            touchViewButton = null;
            dragonView = null;
            dragon = null;
            currentAnimation = null;
            runLoop = null;
        } catch (Exception e) {
            LogUtil2.error(logTag, "reset: ", e);
        }
    }

    /**
     * Builds both floating buttons from the current params, so setWindowParams and
     * setTouchWindowParams must come first.
     */
    public void attachWindow() {
        LogUtil2.info(logTag, "attachWindow ----------------- ");

        rightLowerButton = new FloatingActionButton.FloatingActionButtonBuilder(context)
                .setContentView(dragonView)
                .setFloating(true)
                .setLayoutParams(windowParams).build();

        // The touch window content is a blank View; setDragonLoadListener attaches the listeners
        // later.
        View touchView = new View(context);
        touchViewButton = new FloatingActionButton.FloatingActionButtonBuilder(context)
                .setContentView(touchView)
                .setFloating(true)
                .setLayoutParams(touchWindowParams).build();
    }


    /**
     * Pushes at once if the character window exists.
     */
    public void setWindowParams(WindowManager.LayoutParams mWindowParams) {
        windowParams = mWindowParams;
        if (rightLowerButton != null) {
            updateDragonWindow();
        }
    }

    /**
     * Saves the pre-dock position first, clears animation callbacks and closes menus. It then
     * docks to the nearer side by the touch window centre, applies the side offset, pushes both
     * windows and re-evaluates.
     */
    public void keepSideLowPower() {
        LogUtil2.info(logTag, "keepSide ----------------- 低电时贴边");
        recordWinXY();
        setAnimationListener(null, "");
        setAnimationEndCallback(null);
        closeAllMenus();

        //左右贴边
        int actualX = touchWindowParams.x + touchViewWidth / 2;
        if (actualX < screenWidth / 2) {
            touchWindowParams.x = 0;
            windowParams.x = 0;
            hideDirection = PendantState.modeWorkIng;
            touchPoint.x = touchWindowParams.x;
            touchPoint.y = touchWindowParams.y;
            if (touchSideOffset[0] < 0) {//触点容错偏移
                touchWindowParams.x = touchWindowParams.x + Math.abs(touchSideOffset[0]);
            } else {
                touchWindowParams.x = touchWindowParams.x - Math.abs(touchSideOffset[0]);
            }
            touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];
        } else {
            touchWindowParams.x = screenWidth - touchViewWidth;
            windowParams.x = screenWidth - viewWidth;
            hideDirection = PendantState.modeLxIng;
            touchPoint.x = touchWindowParams.x;
            touchPoint.y = touchWindowParams.y;
            touchWindowParams.x = touchWindowParams.x + touchSideOffset[0];
            touchWindowParams.y = touchWindowParams.y + touchSideOffset[1];
        }
        updateDragonWindow();
        updateTouchWindow();
        checkPositionAndSend();

    }

    /**
     * Slides to the far edge: a touch centre left of the middle slides right, otherwise the
     * character slides to x 0. Example: screen 1080 and touch centre 300 slide right.
     */
    public void keepSideEdge() {
        LogUtil2.info(logTag, "keepSide ----------------- 贴边");
        setAnimationListener(null, "");
        setAnimationEndCallback(null);
        closePropView();
        closeAllMenus();
        if ((touchWindowParams.x + touchViewWidth / 2) < screenWidth / 2) {
            animateSlideRight(leftSide);
        } else {
            animateReturnToStart();
        }
    }

    /**
     * Hides the pendant, sends the open/close progress event with "1" and stores the pendant as
     * not shown.
     */
    public void hideSide() {
        LogUtil2.info(logTag, "hideSide ----------------- 隐藏");
        setDragonVisibility(View.GONE, "setNotDisturb");

        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "open_or_close_pendant_action";
        eventActionBaen.jsonData = "1";
        SendEventHelper.sendProgressEvent(context, eventActionBaen);

        SpUtils.setPendantShow(false);
    }

    /**
     * Pushes hideDirection to the state manager and asks the controller for a matching animation.
     */
    public void handleStateAndAnim(String from) {
        LogUtil2.info(logTag, "handleStateAndAnim----fromTag:" + from);
        PendantStateMgr.getInstance().setCommonState(hideDirection);
        getTouchController().showAnim();
    }


    /**
     * Created in the constructor and bound to that thread's looper. Message 0 closes the menu only
     * when lastActionTime is at least 5 s old. Exceptions are logged.
     */
    class AutoCloseHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    long now = System.currentTimeMillis();
                    if (now - lastActionTime >= autoCloseDelay
                            && rightLowerMenu != null
                            && rightLowerMenu.isOpen()) {
                        rightLowerMenu.closeMenuChecked(true, isMoving);
                    }
                } else if (msg.what == 1) {
                    if (qiPaoMenu != null
                            && qiPaoMenu.isOpen()) {
                        qiPaoMenu.close(true, isMoving);
                    }

                } else if (msg.what == 2) {
                    if (propView != null) {
                        closePropView();
                    }
                }
            } catch (Exception e) {
                LogUtil2.error(logTag, "handleMessage: ", e);
            }
        }
    }

}
