/*
 * Shows a popup of one or more item views next to an anchor view, either in an overlay window
 * added through the WindowManager or in the hosting Activity's content view. A Builder collects
 * the anchor, the items and their sizes, then constructs the view. calculateItemPositions derives
 * each item's left and top from the anchor centre and a mode state, and fills in each item's text
 * and background images. show lays the items out, first opening the overlay window when
 * systemWindow is set; close, dismiss and hide remove them again. The attached flag, the opened
 * flag and the imageViewCache/bigImgLast pair carry state between these calls.
 */
package com.wx.desktop.pendant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.desktop.common.util2.PromptSpUtil;
import com.wx.desktop.core.utils.BitmapUtil;
import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.ViewListener;
import com.wx.desktop.pendant.bean.PendantItem;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.DialogScaleHandler;
import com.wx.desktop.pendant.view.uitl.DialogAnimationHandler;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;
import com.wx.desktop.pendant.widget.ActionItemData;

import common.core.log.util.LogUtil2;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QiPaoDialogView extends PendantViewBase {
    private static final String TAG = PendantPaths.buildTag("QiPaoDialogView");
    private View anchorView;
    private FrameLayout container;
    /**
     * Together with bigImgLast, records that a background was already applied for the current size
     * variant, so setBgImage skips reloading until recycleBitmapList clears it or the variant
     * changes.
     */
    ImageView imageViewCache;
    boolean bigImgLast;
    private List<ActionItemData> actionItems;
    private int radius;
    private int offset;
    private int startAngle;
    private DialogAnimationHandler animationHandler;
    private boolean opened;
    private ViewListener listener;
    private boolean systemWindow;
    private boolean bigImg;
    /**
     * Base values of 10 and 20 that the constructor replaces with their ScaleUtil.scaleWidth
     * results for the anchor's context.
     */
    private int marginSmall = 10;
    private int marginLarge = 20;
    /**
     * Holds the width from the last Builder.addContentView call; calculateItemPositions subtracts
     * it to place items to the left of an anchor on the right half of the display.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * True while container is added to the WindowManager; showWindow sets it once, and hide clears
     * it so removeView runs at most once per add.
     */
    AtomicBoolean attached = new AtomicBoolean(false);

    /**
     * Writes the offset field, the same value that the Builder's setEndAngle sets.
     */
    public void setEndAngle(int offset) {
        this.offset = offset;
    }

    /**
     * Collects the construction arguments; the defaults from its constructor stay unless the
     * matching setter is called, and bigImg is only ever set to true here.
     */
    public static class Builder {
        private View builderView;
        private int radius;
        private int offset;
        private int startAngle;
        private List<ActionItemData> actionItems = new ArrayList<>();
        private DialogAnimationHandler animationHandler;
        private ViewListener builderListener;
        private boolean systemWindow;
        private boolean bigImg;
        private int screenWidth;
        private int screenHeight;


        /**
         * Builder的构造函数
         *
         * @param context        上下文对象,用于访问资源
         * @param systemWindow   指示是否显示在系统窗口上
         *
         * 此构造函数初始化Builder对象,设置其显示窗口类型和默认资源值
         */
        public Builder(Context context, boolean systemWindow) {
            // startAngle defaults to a pixel size read from a dimension resource; radius 0, offset
            // 360 and a DialogScaleHandler are the other defaults.
            startAngle = context.getResources().getDimensionPixelSize(R.dimen.action_menu_radius_dialog);
            radius=0;
            offset=360;
            animationHandler=new DialogScaleHandler();
            bigImg=true;
            this.systemWindow = systemWindow;
        }

        /**
         * 添加一个操作项到列表中
         *
         * @param view 操作项对应的视图
         * @param itemWidth 操作项的宽度
         * @param itemHeight 操作项的高度
         * @return 返回Builder实例本身,以便进行链式调用
         */
        public Builder addContentView(View view, int itemWidth, int itemHeight) {
            // 记录操作项的宽度
            this.screenWidth = itemWidth;
            // Each call overwrites the stored size, so with several items the dialog's screenWidth
            // and screenHeight come from the last item added.
            this.screenHeight = itemHeight;
            // 创建一个ActionItem实例,并添加到actionItems列表中
            actionItems.add(new ActionItem(view, itemWidth, itemHeight));
            // 返回当前Builder实例,支持链式调用
            return this;
        }

        /**
         * 设置锚点视图
         * 锚点视图是用于创建和控制操作菜单的主要元素。
         *
         * @param anchor 锚点视图
         * @return 当前构建器实例，用于链式调用
         */
        public Builder attachTo(View anchor) {
            // The anchor must be set before build: the QiPaoDialogView constructor reads its
            // context at once, so a null anchor makes construction throw.
            this.builderView = anchor;
            return this;
        }

        /**
         * 创建QiPaoDialogView实例
         * @return 创建的QiPaoDialogView实例
         */
        public QiPaoDialogView build() {
            // 使用当前Builder的配置参数创建新的QiPaoDialogView实例
            return new QiPaoDialogView(builderView, radius, offset, startAngle, actionItems, animationHandler, bigImg, builderListener, systemWindow,screenWidth,screenHeight);
        }

        public Builder setEndAngle(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }


        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setViewListener(ViewListener listener) {
            this.builderListener = listener;
            return this;
        }

    }
    /**
     * Keeps the view's current alpha so ItemSizeMeasurer can restore it after the view was made
     * transparent for measuring; left and top stay 0 until calculateItemPositions sets them.
     */
    public static class ActionItem extends ActionItemData {
        public ActionItem(View view, int itemWidth, int itemHeight) {
            super(view, itemWidth, itemHeight);
            this.view = view;
            this.width = itemWidth;
            this.height = itemHeight;
            this.alpha = view.getAlpha();
            this.left = 0;
            this.top = 0;
        }
    }
    /**
     * QiPaoDialogView的构造函数，用于创建气泡对话框视图
     * @param anchorView 锚点视图，气泡将根据此视图的位置进行定位
     * @param radius 半径
     * @param offset 偏移量
     * @param startAngle 起始角度
     * @param actionItems 动作项列表
     * @param animationHandler 动画处理器，用于处理气泡的显示和隐藏动画
     * @param bigImg 是否显示大图 (代码中没有使用此参数)
     * @param listener 气泡视图的监听器，用于监听气泡的显示和隐藏事件
     * @param systemWindow 是否显示在系统窗口上，决定气泡是作为系统窗口显示还是作为应用内窗口显示
     * @param screenWidth 操作项宽度，用于右侧气泡的定位
     * @param screenHeight 操作项高度
     */
    public QiPaoDialogView(View anchorView, int radius, int offset , int startAngle, List<ActionItemData> actionItems,
                           DialogAnimationHandler animationHandler, boolean bigImg, ViewListener listener, boolean systemWindow,int screenWidth,int screenHeight) {
        this.anchorView = anchorView;
        this.radius = radius;
        this.offset = offset;
        this.startAngle = startAngle;
        this.actionItems = actionItems;
        this.animationHandler = animationHandler;
        this.bigImg = bigImg;
        this.systemWindow = systemWindow;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.opened = false;
        this.listener = listener;
        marginSmall = ScaleUtil.scaleWidth(anchorView.getContext(),marginSmall);
        marginLarge = ScaleUtil.scaleWidth(anchorView.getContext(),marginLarge);
        // The handler gets a back reference so its open and close animations can reach this
        // dialog's container, items and position.
        if (this.animationHandler != null) {
            this.animationHandler.setDialogView(this);
        }

        // Only overlay mode owns a FrameLayout container; in Activity mode items go straight into
        // the content view, so container stays null and must not be used there.
        if (this.systemWindow) {
            this.container = new FrameLayout(anchorView.getContext());
        } else {
            this.container = null;
        }

        // Items with no known size cannot be placed in overlay mode, so construction fails. In
        // Activity mode they are added invisibly to the content view and measured after layout by
        // ItemSizeMeasurer.
        for (ActionItemData item : actionItems) {
            if (item.width == 0 || item.height == 0) {
                if (this.systemWindow) {
                    throw new RuntimeException("Sub action views cannot be added without definite width and height.");
                }
                this.addItemView(item.view);
                item.view.setAlpha(0);
                item.view.post(new ItemSizeMeasurer(item));
            }
        }
    }

    public void setStartAngle(int radius) {this.startAngle = radius;}

    /**
     * Recomputes item positions and content for new data and state without re-adding views; an
     * empty item list makes get(0) throw.
     */
    public void updateContent(PendantItem data, int state) {
        if(actionItems.get(0).view != null){
            calculateItemPositions(state,data);
        }
    }

    @Override
    public void close(boolean animate, boolean movingOp) {
        // Without an animation the item views are taken off their parent at once and the overlay
        // window is detached.
        if (!animate || this.animationHandler == null) {
            for (int i = 0; i < this.actionItems.size(); i++) {
                this.attachView(this.actionItems.get(i).view);
            }

            this.hide();
        } else {
            boolean isInHome= AppSwitchHandler.isDeskTop();
            LogUtil2.d("QiPaoDialogView ", "close : " + this.animationHandler.isAnimating() + " : isAnimating | isMoving : " + movingOp+ " , 在桌面： "+ isInHome);
            // While an animation runs on the desktop and the call does not come from a move, the
            // close is ignored entirely: opened stays true, no listener is called and no close
            // time is stored.
            if (this.animationHandler.isAnimating() && !movingOp && isInHome) {
                LogUtil2.d(TAG, "不关闭气泡" );
                return;
            }
            this.animationHandler.playCloseAnimation(this.getPosition());
        }
        this.opened = false;
        if (this.listener != null) {
            this.listener.onViewRemoved(this);
        }

        // Stores the wall-clock time of this call, in milliseconds, as the last close time.
        PromptSpUtil.setQiPaoCloseTime(System.currentTimeMillis());
    }

    /**
     * 关闭并回收气泡资源
     * 该方法根据传入的参数决定是否播放关闭动画，并负责清理相关资源
     *
     * @param isRecycle 是否播放回收动画
     *                  当 isRecycle 为 true 且 animationHandler 不为 null 时，播放关闭动画
     *                  否则，直接清理资源并隐藏视图
     */
    public void dismiss(boolean isRecycle) {
        // Unlike close, dismiss never skips: with a handler and isRecycle it always starts the
        // close animation, even while one is already running.
        if (isRecycle && this.animationHandler != null) {
            // 播放关闭动画
            LogUtil2.i("QiPaoDialogView ", "用于清理内存时 直接关闭 close : " + this.animationHandler.isAnimating());
            this.animationHandler.isAnimating();
            this.animationHandler.playCloseAnimation(this.getPosition());
        } else {
            // 清理资源并隐藏视图
            for (int i = 0; i < this.actionItems.size(); i++) {
                this.attachView(this.actionItems.get(i).view);
            }

            this.hide();
        }

        // 更新状态并通知监听器
        this.opened = false;
        if (this.listener != null) {
            this.listener.onViewRemoved(this);
        }

        // 更新气泡关闭时间
        PromptSpUtil.setQiPaoCloseTime(System.currentTimeMillis());
    }

    @Override
    public void hide() {
        try {
            // getAndSet makes removeView run only when this dialog added the container; a second
            // hide finds false and only clears the cache.
            if (this.attached != null && this.attached.getAndSet(false)) {
                this.getWindowManager().removeView(this.container);
            }
            // Clearing the background cache here forces setBgImage to reload images on the next
            // show.
            recycleBitmapList();
        } catch (Exception e) {
            LogUtil2.e(TAG, "detachOverlayContainer: " , e);
        }
    }

    @Override
    public Point getPosition() {
        // Anchor top-left plus half its measured size gives the anchor centre, e.g. location (100,
        // 400) with size 200x200 gives (200, 500).
        Point p = this.getAnchorLocation();
        p.x += this.anchorView.getMeasuredWidth() / 2;
        p.y += this.anchorView.getMeasuredHeight() / 2;
        return p;
    }

    @Override
    public FrameLayout getContainer() {
        return this.container;
    }

    @Override
    public List<ActionItemData> getActionItems() {
        return this.actionItems;
    }

    @Override
    public boolean isShowing() {
        return this.systemWindow;
    }

    /**
     * Sizes the overlay window as the bounding box of all items, so item margins inside it are
     * relative to (left, top). Example: items at (100, 200) sized 300x150 and at (50, 250) sized
     * 100x100 give x 50, y 200, width 350, height 150.
     */
    private WindowManager.LayoutParams buildWindowParams(String bundleId) {
        WindowManager.LayoutParams params = getDefaultSystemWindowParams(bundleId);
        // 9999 and 0 are starting bounds; with an empty item list they are never replaced, giving
        // a window at (9999, 9999) with width and height of -9999.
        int left = 9999;
        int top = 9999;
        int right = 0;
        int bottom = 0;

        for(int i = 0; i < this.actionItems.size(); ++i) {
            int itemLeft = this.actionItems.get(i).left;
            int itemTop = this.actionItems.get(i).top;
            if (itemLeft < left) {
                left = itemLeft;
            }

            if (itemTop < top) {
                top = itemTop;
            }

            if (itemLeft + this.actionItems.get(i).width > right) {
                right = itemLeft + this.actionItems.get(i).width;
            }

            if (itemTop + this.actionItems.get(i).height > bottom) {
                bottom = itemTop + this.actionItems.get(i).height;
            }
        }

        params.width = right - left;
        params.height = bottom - top;
        params.x = left;
        params.y = top;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    private Point getAnchorLocation() {
        int[] anchorAbsLocation = new int[2];
        this.anchorView.getLocationOnScreen(anchorAbsLocation);
        // Overlay coordinates are screen coordinates with the status bar height taken off y, e.g.
        // y 300 with an 80 pixel status bar becomes 220.
        if (this.systemWindow) {
            anchorAbsLocation[1] -= this.getStatusBarHeight();
        } else {
            Rect visibleRect = new Rect();
            this.getContentView().getWindowVisibleDisplayFrame(visibleRect);
            Point screenSize = this.getScreenSize();
            // In Activity mode the location is shifted by how much the screen and visible frame
            // exceed the content view, giving coordinates relative to the content view. Example:
            // screen and content width of 1080 leave x unchanged; a visible frame with top 80 and
            // height 2200 over a content height of 2200 takes 80 off y.
            anchorAbsLocation[0] -= screenSize.x - this.getContentView().getMeasuredWidth();
            anchorAbsLocation[1] -= visibleRect.height() + visibleRect.top - this.getContentView().getMeasuredHeight();
        }

        return new Point(anchorAbsLocation[0], anchorAbsLocation[1]);
    }

    /**
     * Removes the view from the container or from the content view; close, dismiss and
     * ItemSizeMeasurer use it to take item views off screen.
     */
    @Override
    public void attachView(View view) {
        if (this.systemWindow) {
            this.container.removeView(view);
        } else {
            ViewGroup contentView = (ViewGroup)this.getContentView();
            contentView.removeView(view);
        }

    }

    /**
     * Overlay mode adds to container; Activity mode adds to the content view and needs
     * FrameLayout.LayoutParams when params are given, otherwise the cast failure is rethrown with
     * a message.
     */
    private void addViewToContainer(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.systemWindow) {
            this.container.addView(view, layoutParams);
        } else {
            try {
                if (layoutParams != null) {
                    FrameLayout.LayoutParams actualLayoutParams = (FrameLayout.LayoutParams)layoutParams;
                    ViewGroup contentView = (ViewGroup)this.getContentView();
                    contentView.addView(view, actualLayoutParams);
                } else {
                    ViewGroup contentView = (ViewGroup)this.getContentView();
                    contentView.addView(view);
                }
            } catch (ClassCastException e) {
                throw new ClassCastException("layoutParams must be an instance of FrameLayout.LayoutParams.");
            }
        }

    }

    /**
     * Adds with no layout params; in the shown code only the constructor uses it, for views still
     * waiting to be measured.
     */
    public void addItemView(View view) {
        this.addViewToContainer(view, null);
    }

    /**
     * Builds a wrap-content translucent overlay, typed TYPE_APPLICATION_OVERLAY from Android O
     * onward and TYPE_PHONE before; the flags pass touches outside the window to other windows and
     * keep focus away from the overlay.
     */
    public static WindowManager.LayoutParams getDefaultSystemWindowParams(String workTitle) {
        // 获取系统窗口类型
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // 标识为空时窗口不接收触摸事件
        if (TextUtils.isEmpty(workTitle)) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // While AppSwitchHandler reports the pictorial state, the overlay may also show over the
        // lock screen.
        if(AppSwitchHandler.isOnPictorial()){
            LogUtil2.d(TAG,"getDefaultSystemWindowParams add FLAG_SHOW_WHEN_LOCKED ");
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }

        // 设置窗口布局参数
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }


    /**
     * Must run before items are placed inside container, since show reads container's layout
     * params as the window origin.
     */
    public void showWindow(String bundleId) {
        try {
            WindowManager.LayoutParams lp = this.buildWindowParams(bundleId);
            this.container.setLayoutParams(lp);
            // The container is added only when it has no parent and attached was false; repeated
            // calls only refresh its layout params.
            if (this.container.getParent() == null && this.attached != null && !this.attached.getAndSet(true)) {
                this.getWindowManager().addView(this.container, lp);
            }

            WindowManager windowManager = this.getWindowManager();
            // updateViewLayout re-applies the anchor's own params, which works only when the
            // anchor itself was added through this WindowManager; otherwise the window manager
            // throws.
            windowManager.updateViewLayout(this.anchorView, this.anchorView.getLayoutParams());
        } catch (SecurityException e) {
            // Adding an overlay without overlay permission raises SecurityException; it is
            // rethrown with a clearer message, so callers still need to catch it.
            throw new SecurityException("Your application must have SYSTEM_ALERT_WINDOW permission to create a system window.");
        }
    }

    public boolean isOpen() {
        return this.opened;
    }

    /**
     * 计算气泡项的位置
     *
     * 此方法根据给定的模式状态以及锚点位于屏幕左半边还是右半边，设置气泡项的位置、文本和背景
     *
     * @param modeState 模式状态，决定气泡项的布局方式
     * @param data 气泡数据，包含气泡的相关信息，如文本和图标
     * @return 返回锚点中心的位置点
     */
    public Point calculateItemPositions(int modeState, PendantItem data) {
        Point point = this.getPosition(); // 获取锚点中心的位置
        int i = 0;
        try {
            for (i = 0; i < this.actionItems.size(); ++i) {
                View itemView = this.actionItems.get(i).view;
                // quarterScreenWidth is a quarter of the anchor's width, not the screen's; e.g. a
                // 200 pixel anchor gives 50.
                int quarterScreenWidth = this.anchorView.getWidth() / 4;
                // 根据模式状态调整气泡项的位置
                if (modeState == PendantState.modeExpectLx) {
                    // 根据屏幕位置调整气泡方向
                    int step = DisplayUtil.getDisplayWidth(this.anchorView.getContext()) / 2;
                    // Example with display width 1080: step is 540, so a centre x of 300 counts as
                    // the left side and the item starts at 300 - 50 = 250, with its top on the
                    // centre y.
                    if (point.x < step) { // 在屏幕左侧
                        setTextAndBg(itemView, data, "top-left");
                        setImageDirection(itemView, "top-left");
                        this.actionItems.get(i).left = point.x - quarterScreenWidth;
                    } else { // 在屏幕右侧
                        LogUtil2.i("top-right ",point.x+" | "+screenWidth);
                        setTextAndBg(itemView, data, "top-right");
                        setImageDirection(itemView, "top-right");
                        // On the right side the item is pulled back by screenWidth: centre x 800,
                        // screenWidth 400 and quarter 50 give left 450.
                        this.actionItems.get(i).left = point.x - screenWidth+ quarterScreenWidth;
                    }
                    this.actionItems.get(i).top = point.y;
                } else if (modeState == PendantState.modeFinishLx) {
                    // 根据屏幕位置调整气泡方向
                    int step = DisplayUtil.getDisplayWidth(this.anchorView.getContext()) / 2;
                    if (point.x < step) { // 在屏幕左侧
                        this.actionItems.get(i).left = point.x - quarterScreenWidth;
                        setTextAndBg(itemView, data, "bottom-left");
                        setImageDirection(itemView, "bottom-left");
                    } else { // 在屏幕右侧
                        setTextAndBg(itemView, data, "bottom-right");
                        setImageDirection(itemView, "bottom-right");
                        this.actionItems.get(i).left = point.x - screenWidth + quarterScreenWidth;
                    }
                    // Finished mode lifts the item by its own height, so its bottom edge sits on
                    // the anchor centre y.
                    this.actionItems.get(i).top = point.y - this.actionItems.get(i).height;
                } else if (modeState == PendantState.modeWorkIng) {
                    // Working mode starts the item 50 pixels left of the centre and a quarter
                    // anchor width above it, e.g. centre (500, 900) with quarter 50 gives (450,
                    // 850).
                    this.actionItems.get(i).left = point.x - 50;
                    this.actionItems.get(i).top = point.y - quarterScreenWidth;
                    setTextAndBg(itemView, data, "left");
                    setImageDirection(itemView, "left");
                } else if (modeState == PendantState.modeLxIng) {
                    // The mirror case: the item's right edge ends 50 pixels past the centre x.
                    this.actionItems.get(i).left = point.x - this.actionItems.get(i).width + 50;
                    this.actionItems.get(i).top = point.y - quarterScreenWidth;
                    setTextAndBg(itemView, data, "right");
                    setImageDirection(itemView, "right");
                } else {
                    // Any other state uses the center background and places the item beside the
                    // anchor, a quarter width clear of the centre: to the right of it on the left
                    // half, to the left of it on the right half.
                    setTextAndBg(itemView, data, "center");
                    int step = DisplayUtil.getDisplayWidth(this.anchorView.getContext()) / 2;
                    if (point.x < step) {
                        this.actionItems.get(i).left = point.x + quarterScreenWidth;
                        setImageDirection(itemView, "center-left");
                    } else {
                        this.actionItems.get(i).left = point.x - this.actionItems.get(i).width - quarterScreenWidth;
                        setImageDirection(itemView, "center-right");
                    }
                    this.actionItems.get(i).top = point.y - quarterScreenWidth;
                }

            }
        } catch (Exception e) {
            LogUtil2.e(TAG, "calculateItemPositions: " , e);
        }

        return point;
    }

    /**
     * Positions are computed first because buildWindowParams sizes the overlay from them. The icon
     * URL is passed on as the window's title check, so an empty URL makes the overlay untouchable.
     */
    public void show(boolean animate, PendantItem data, int state) {
        Point point = this.calculateItemPositions(state,data);
        WindowManager.LayoutParams by = null;
        if (this.systemWindow) {
            this.showWindow(data.getIconUrl());
            by = (WindowManager.LayoutParams)this.container.getLayoutParams();
        }

        if (animate && this.animationHandler != null) {
            // A running animation aborts the open after the window was already prepared; opened
            // stays unchanged and no listener is told.
            if (this.animationHandler.isAnimating()) {
                LogUtil2.i(TAG, "animationHandler.isAnimating() --------- return " );
                return;
            }

            for(int i = 0; i < this.actionItems.size(); ++i) {
                if (this.actionItems.get(i).view.getParent() != null) {
                    throw new RuntimeException("All of the sub action items have to be independent from a parent.");
                }

                // Animated items start centred on the anchor centre, relative to the window origin
                // in overlay mode; e.g. centre (200, 500), window at (50, 200) and a 300x150 item
                // give margins (0, 225).
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.actionItems.get(i).width, this.actionItems.get(i).height, 51);
                if (this.systemWindow) {
                    int pointX = point.x;
                    int windowX = by.x;
                    int halfWidth = this.actionItems.get(i).width / 2;
                    int halfHeight = this.actionItems.get(i).height / 2;
                    params.setMargins(point.x - by.x - this.actionItems.get(i).width / 2, point.y - by.y - this.actionItems.get(i).height / 2, 0, 0);
                } else {
                    params.setMargins(point.x - this.actionItems.get(i).width / 2, point.y - this.actionItems.get(i).height / 2, 0, 0);
                }

                this.addViewToContainer(this.actionItems.get(i).view, params);
            }
            this.animationHandler.playOpenAnimation(point,1);
        } else {
            for(int i = 0; i < this.actionItems.size(); ++i) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.actionItems.get(i).width, this.actionItems.get(i).height, 51);


                if (this.systemWindow) {
                    // Without animation each item goes straight to its computed left and top, made
                    // relative to the overlay window; in the bounding box example the first item
                    // gets margins (50, 0).
                    params.setMargins((int)(this.actionItems.get(i).left - by.x  ), (int)(this.actionItems.get(i).top - by.y), 0, 0);
                    // 应用设置的 LayoutParams
                    this.actionItems.get(i).view.setLayoutParams(params);
                } else {
                    params.setMargins((int)(this.actionItems.get(i).left), (int)(this.actionItems.get(i).top), 0, 0);
                    this.actionItems.get(i).view.setLayoutParams(params);
                }

                this.addViewToContainer(this.actionItems.get(i).view, params);
            }
        }
        // opened is set and the listener notified only after every item was added.
        this.opened = true;
        if (this.listener != null) {
            this.listener.onViewAdded(this);
        }

    }

    /**
     * Needs the anchor to belong to an Activity; any other context is rethrown as a
     * ClassCastException with a message.
     */
    public View getContentView() {
        try {
            Activity activity = (Activity)this.anchorView.getContext();
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (ClassCastException e) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionMenu.");
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform status_bar_height dimension by name; when no such resource is
        // found the height is 0.
        int resourceId = this.anchorView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.anchorView.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Full default display size in pixels; used only by getAnchorLocation in Activity mode.
     */
    private Point getScreenSize() {
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public WindowManager getWindowManager() {
        return (WindowManager)this.anchorView.getContext().getSystemService("window");
    }

    /**
     * Fills one item: the corner image from the title's file, the text and its line count, and a
     * background chosen from the direction and text length. When getName() is empty, only the
     * corner image is set.
     */
    private void setTextAndBg(View itemView, PendantItem data,String instance) {
        LogUtil2.d(TAG,"setTextAndBg : "+data.toString() +" ,direction : "+ instance );
        ImageView imageView = itemView.findViewById(R.id.qipao_iv);
        ImageView imgCron=itemView.findViewById(R.id.corner_iv);
        setBgImageFromFile(imgCron,PendantPaths.resPath+ data.getTitle() +".png");
        TextView textView = itemView.findViewById(R.id.dialog_tv1);
        String qipaoStr = data.getName();
        boolean isBigImg = false;
        if (!TextUtils.isEmpty(qipaoStr)) {
            int drawableId = -1;
            String localImgNum = data.getDesc();
            String bgImgName = null;
            // Text containing both '<' and '</' is handled as HTML: a brace part is pulled out as
            // a hex colour, the rest is rendered, and the plain rendered text is measured, so
            // markup does not count towards the length.
            if(qipaoStr.contains("<") && qipaoStr.contains("</")){
                String hexColor = PendantUtil.extractBraceContent(qipaoStr);
                qipaoStr = PendantUtil.stripBraces(qipaoStr);
                String color = PendantUtil.getTextColor(qipaoStr);
                textView.setText(Html.fromHtml(qipaoStr));
                String qipaoStr2 = textView.getText().toString();
                // After truncating to 18, more than 9 characters selects two lines and the big
                // background; e.g. a 12-character text is big, a 9-character one is not.
                qipaoStr2 = PendantUtil.truncate(qipaoStr2, 18);
                LogUtil2.d(TAG, "textView1.getText(): " + qipaoStr2 + " ,txt.length() : " + qipaoStr2.length());
                if (qipaoStr2.length() > 9) {
                    isBigImg = true;
                    textView.setMaxLines(2);
                } else {
                    textView.setMaxLines(1);
                }
                // The styled text and colour are applied only when a hex colour was found;
                // otherwise the rendered HTML set above stays.
                if(!TextUtils.isEmpty(hexColor)){
                    PendantUtil.setTextAndBg(textView,qipaoStr2,hexColor,color,data.getIconUrl(),this);
                }
            }else{
                qipaoStr = PendantUtil.truncate(qipaoStr, 18);
                LogUtil2.d(TAG, "setTextAndBg qipaoStr ------ " + qipaoStr);
                if (qipaoStr.length() > 9) {
                    isBigImg = true;
                    textView.setMaxLines(2);
                } else {
                    textView.setMaxLines(1);
                }
                textView.setText(qipaoStr);
            }


            // left, right and center share one pair of backgrounds; each corner direction has its
            // own small and big pair.
            if (instance.equals("left")) {
                if (!isBigImg) {
                    drawableId = R.mipmap.box_gj_qph01;
                    bgImgName = "01.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph02;
                    bgImgName = "02.png";
                }
            } else if (instance.equals("right")) {
                if (!isBigImg) {
                    drawableId = R.mipmap.box_gj_qph01;
                    bgImgName = "01.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph02;
                    bgImgName = "02.png";
                }
            } else if (instance.equals("top-left")) {
                if (isBigImg) {
                    drawableId = R.mipmap.box_gj_qph08;
                    bgImgName = "08.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph07;
                    bgImgName = "07.png";
                }
            } else if (instance.equals("top-right")) {
                if (isBigImg) {
                    drawableId = R.mipmap.box_gj_qph04;
                    bgImgName = "04.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph03;
                    bgImgName = "03.png";
                }
            } else if (instance.equals("bottom-left")) {
                if (isBigImg) {
                    drawableId = R.mipmap.box_gj_qph12;
                    bgImgName = "12.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph11;
                    bgImgName = "11.png";
                }
            } else if (instance.equals("bottom-right")) {
                if (isBigImg) {
                    drawableId = R.mipmap.box_gj_qph10;
                    bgImgName = "10.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph09;
                    bgImgName = "09.png";
                }
            } else if (instance.equals("center")) {
                if (!isBigImg) {
                    drawableId = R.mipmap.box_gj_qph01;
                    bgImgName = "01.png";
                } else {
                    drawableId = R.mipmap.box_gj_qph02;
                    bgImgName = "02.png";
                }
            }
            // The file name is the description followed by the chosen suffix; drawableId is the
            // fallback used when no such file exists.
            setBgImage(imageView, localImgNum + bgImgName,isBigImg,drawableId);
        }
    }



    /**
     * Resets rotation and scale first so a reused view keeps no earlier direction; only left and
     * center-left turn the image 180 degrees, and every other value leaves it at 0.
     */
    private void setImageDirection(View itemView, String instance) {
        ImageView imageView = itemView.findViewById(R.id.qipao_iv);
        imageView.setRotation(0);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        if (instance.equals("center-left")) {
            imageView.setRotation(180);
            LogUtil2.d("setImageDirection"," -------- center-left");
        } else if (instance.equals("center-right")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- center-right");
        } else if (instance.equals("left")) {
            imageView.setRotation(180);
            LogUtil2.d("setImageDirection"," -------- left");
        } else if (instance.equals("right")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- right");
        } else if (instance.equals("bottom-left")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- bottom-left");
        } else if (instance.equals("bottom-right")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- bottom-right");
        } else if (instance.equals("top-left")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- bottom-left");
        } else if (instance.equals("top-right")) {
            imageView.setRotation(0);
            LogUtil2.d("setImageDirection"," -------- bottom-right");
        }
    }


    /**
     * Only drops the cached reference and flag, so the next setBgImage loads the background again.
     */
    public void recycleBitmapList() {
        if (imageViewCache != null) {
            imageViewCache = null;
            bigImgLast= false;
            LogUtil2.d(TAG, "recycleBitmapList 清除了 imageViewCache ");
        }
    }


    /**
     * The cache skips loading while the big or small variant is unchanged, even when the image
     * name differs, e.g. a second small item in another direction keeps the background applied
     * first.
     */
    private void setBgImage(ImageView imageView,String imgName,boolean isBigImg,int id) {
        if (imageView != null) {
            if(bigImgLast!=isBigImg){
                imageViewCache= null;
                LogUtil2.i(TAG, "setBgImage isBigImgLast != isBigImg 重新设置气泡背景");
            }
            if(imageViewCache == null){
                // A missing file falls back to the bundled drawable; either way the view and
                // variant are cached.
                boolean isS = setBgImageFromFile(imageView, PendantPaths.resPath+imgName);
                if(isS){
                    imageViewCache = imageView;
                    bigImgLast= isBigImg;
                }else{
                    LogUtil2.d(TAG, "setBgImage 使用兜底气泡背景 ：" + id);
                    imageView.setImageResource(id);
                    imageViewCache = imageView;
                    bigImgLast= isBigImg;
                }
            }

        }
    }

    // 从本地文件异步加载图片并设置到ImageView，文件不存在时返回false
    private boolean setBgImageFromFile(final ImageView imageView, String imgFilePath) {
        File f = new File(imgFilePath);
        LogUtil2.d(TAG, "设置ImageView图片背景 imgFilePath " + imgFilePath+" ,exists : "+f.exists());
        if(!f.exists()){
            return false;
        }
        // Returning true only means the file exists: decoding runs on the io scheduler, the bitmap
        // is set on the main thread later, and a failed load is only logged.
        BitmapUtil.loadSmallBitmapAsync(imgFilePath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil2.d(TAG , "setBgImg onSubscribe: ");
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil2.d(TAG , "setBgImg onSuccess 设置背景图片");
                        if (bitmap != null && imageView != null) {
                            imageView.setVisibility(View.VISIBLE); // 确保 ImageView 可见
                            imageView.setImageBitmap(bitmap); // 设置背景图片
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.e(TAG , "setBgImg 设置背景图片 Error: ", e);
                    }
                });
        return true;
    }


    private class ItemSizeMeasurer implements Runnable {
        private ActionItemData item;
        private int retries;

        /**
         * 构造函数，用于创建一个ItemSizeMeasurer实例。
         *
         * @param item 要测量尺寸的ActionItemData对象
         */
        public ItemSizeMeasurer(ActionItemData item) {
            this.item = item;
            this.retries = 0;
        }

        /**
         * 执行子项视图的尺寸测量，并根据需要重试。
         * 如果无法获取尺寸，最多重试 10 次。
         */
        @Override
        public void run() {
            if (this.item.view.getMeasuredWidth() == 0 && this.retries < 10) {
                this.retries++;
                this.item.view.post(this);
            } else {
                // After 10 retries a view that is still unmeasured stores width and height of 0.
                // The view is then removed from its parent again, because show only accepts item
                // views that have no parent.
                this.item.width = this.item.view.getMeasuredWidth();
                this.item.height = this.item.view.getMeasuredHeight();
                this.item.view.setAlpha(this.item.alpha);
                QiPaoDialogView.this.attachView(this.item.view);
            }
        }
    }

}
