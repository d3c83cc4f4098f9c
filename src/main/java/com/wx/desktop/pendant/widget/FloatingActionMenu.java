/*
 * Places a list of sub-action views on a circular arc around an anchor view, then shows or hides
 * them. They go either into the hosting Activity's content view or into a separate overlay window
 * added through the WindowManager. openMenu stores the offset and menu type, computes arc
 * positions, and in overlay mode attaches a window sized to the items' bounding box. It then
 * either adds items at the arc center for the animation handler to move out, or adds them straight
 * at their final margins. closeMenuChecked and dismiss undo this through the handler or by
 * removing items and detaching the overlay, and on finishing they clear the open flag and notify
 * the listener. MenuBuilder collects the constructor arguments with defaults.
 */
package com.wx.desktop.pendant.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.util2.TestModelUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.test.MenuInfoStore;
import com.wx.desktop.pendant.view.uitl.MenuAnimationHandler;
import com.wx.desktop.pendant.view.uitl.MenuSpinHandler;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatingActionMenu {

    private static final String TAG = PendantPaths.buildTag("FloatingActionMenu");
    private final View mainView;
    private List<SubActionItem> subItems;
    private int radius;
    private int startAngle;
    private int endAngle;
    private MenuAnimationHandler animationHandler;
    private boolean dismissible;
    private FrameLayout overlayContainer;
    private boolean useOverlay;
    private boolean open;
    /**
     * Set when the overlay window is added and cleared when it is removed; getAndSet lets only one
     * caller flip it, so the window is added or removed at most once per change.
     */
    AtomicBoolean overlayAttached = new AtomicBoolean(false);
    private MenuStateListener listener;
    private boolean showBackground;
    private int barHeight;
    /**
     * Extra x/y shift added to the anchor center in getActionViewCenter; set by openMenu, and null
     * means no shift.
     */
    private int[] offset;
    /**
     * Set by openMenu; selects the center shift in applyMenuTypeOffset and the icon chosen for
     * item 2 in addSubViewAt.
     */
    private int menuType;

    public FloatingActionMenu(
            View mainView,
            int startAngle,
            int endAngle,
            int radius,
            List<SubActionItem> subItems,
            MenuAnimationHandler animationHandler,
            boolean dismissible,
            MenuStateListener listener,
            boolean useOverlay,
            boolean showBackground,
            int barHeight) {

        this.mainView = mainView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subItems = subItems;
        this.animationHandler = animationHandler;
        this.dismissible = dismissible;
        this.useOverlay = useOverlay;
        this.open = false;
        this.listener = listener;
        this.showBackground = showBackground;
        this.barHeight = barHeight;

        // Hands this menu to the handler before any open or close call reaches it.
        if (animationHandler != null) {
            this.animationHandler.setMenu(this);
        }

        Objects.requireNonNull(mainView, "mainActionView  on a null object reference");

        // In overlay mode the container later becomes its own window; a click on its empty area
        // closes an open menu with animation, passing false for the input-method flag.
        if (useOverlay) {
            overlayContainer = new FrameLayout(mainView.getContext());
            if (this.showBackground) {
                overlayContainer.setBackgroundColor(Color.BLUE);
            }
            overlayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOpen()) {
                        // overlayContainer点击事件触发关闭菜单
                        closeMenuChecked(true, false);
                    }
                }
            });
        } else {
            overlayContainer = null;
        }

        if (subItems == null) {
            return;
        }

        // Items without a size are refused in overlay mode because the window is sized from item
        // sizes. Otherwise each one is added invisibly to the content view so that MeasureRunnable
        // can read its measured size later. Items that already have both sizes are left as they
        // are.
        for (FloatingActionMenu.SubActionItem item : subItems) {
            if (item.width == 0 || item.height == 0) {
                if (useOverlay) {
                    throw new  RuntimeException("Sub action views cannot be added" +
                            " without definite width and height.");
                } else {
                    addView(item.view);
                    item.view.setAlpha(0.0f);
                    item.view.post(new MeasureRunnable(item));
                }
            }
        }
    }

    /**
     * Adds the item at index centered on point, the arc center, so the animation handler can move
     * it out from there. The view must have no parent yet. For index 2 the view must be a
     * SubActionButton, and its img_bg icon is picked from menuType and
     * AppSwitchHandler.isOnPictorial().
     */
    private void addSubViewAt(int index, Point point, WindowManager.LayoutParams params) {
        if (subItems.get(index).view.getParent() != null) {
            throw new RuntimeException(
                    "All of the sub action items have to be independent " + "from a parent.");
        }
        // menuType 0 always gets bt_gj_tb; any other type gets one of two icons depending on
        // whether the pictorial state is on.
        if (index == 2) {
            ImageView imageView =
                    ((SubActionButton) subItems.get(index).view).findViewById(R.id.img_bg);
            if (imageView != null) {
                if (menuType != 0) {
                    if (AppSwitchHandler.isOnPictorial()) {
                        imageView.setImageResource(R.mipmap.bt_gj_sq);
                    } else {
                        imageView.setImageResource(R.mipmap.bt_gj_yc);
                    }
                } else {
                    imageView.setImageResource(R.mipmap.bt_gj_tb);
                }
            } else {
                LogUtil2.warn(TAG, "addViewToCurByIndex: 未找到贴边按钮");
            }
        }

        FrameLayout.LayoutParams params1 =
                new FrameLayout.LayoutParams(
                        subItems.get(index).width,
                        subItems.get(index).height,
                        Gravity.TOP | Gravity.LEFT);

        // Overlay margins are relative to the overlay window origin: point (500, 800), window
        // x=300 y=600 and a 100x100 item give margins 150, 150.
        if (useOverlay) {
            // 菜单弹出时的位置
            params1.setMargins(point.x - params.x - subItems.get(index).width / 2,
                    point.y - params.y - subItems.get(index).height / 2, 0, 0);
        } else {
            params1.setMargins(point.x - subItems.get(index).width / 2,
                    point.y - subItems.get(index).height / 2, 0, 0);
        }
        addViewToContainer(subItems.get(index).view, params1);
    }

    /**
     * Overlay mode adds to the overlay container. Otherwise the view goes into the Activity
     * content view, where non-null params must be FrameLayout.LayoutParams or the cast failure is
     * rethrown with a clearer message.
     */
    private void addViewToContainer(View view, ViewGroup.LayoutParams layoutParams) {
        if (useOverlay) {
            overlayContainer.addView(view, layoutParams);
        } else {
            try {
                if (layoutParams != null) {
                    FrameLayout.LayoutParams lp =
                            (FrameLayout.LayoutParams) layoutParams;
                    ((ViewGroup) getContentView()).addView(view, lp);
                } else {
                    ((ViewGroup) getContentView()).addView(view);
                }
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        "layoutParams must be an instance of FrameLayout.LayoutParams.");
            }
        }
    }


    /**
     * The center is the anchor center shifted by menuType. An arc of the circle with that radius
     * starts at startAngle and sweeps endAngle - startAngle degrees, and items are spaced evenly
     * along its length. With a sweep of 360 or more, or at most one item, the length is divided by
     * the item count so the last item does not land on the first. Otherwise it is divided by count
     * - 1 so the end items sit on the arc ends: the default 180 to 270 with 4 items gives 180,
     * 210, 240 and 270 degrees.
     */
    private Point layoutItemsOnArc(int menuType) {
        Point center = applyMenuTypeOffset(menuType, getActionViewCenter());

        RectF oval = new RectF(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius
        );

        Path path = new Path();
        path.addArc(oval, startAngle, endAngle - startAngle);

        PathMeasure pathMeasure = new PathMeasure(path, false);

        int len = Math.abs(endAngle - startAngle) >= 360 || subItems.size() <= 1 ? subItems.size() : subItems.size() - 1;
        for (int i = 0; i < subItems.size(); i++) {
            float coords[] = {0f, 0f};
            pathMeasure.getPosTan(i * pathMeasure.getLength() / len, coords, null);
            // Arc points are item centers; left/top store top-left corners, so half of the item
            // size is subtracted.
            subItems.get(i).left = (int) (coords[0]) - subItems.get(i).width / 2;
            subItems.get(i).top = (int) (coords[1]) - subItems.get(i).height / 2;
        }

        return center;
    }

    /**
     * Builds the overlay window params from the bounding box of all items, with 9999 and 0 as the
     * starting minimum and maximum. Example: items at (100, 200) and (300, 50), both 80x80, give
     * x=100, y=50, width 380-100=280, height 280-50=230. This reads left/top, so layoutItemsOnArc
     * must run first.
     */
    private WindowManager.LayoutParams computeOverlayParams() {
        WindowManager.LayoutParams params = getDefaultWindowParams();
        int maxLeft, maxTop, maxRight, maxBottom, gravity;
        maxLeft = maxTop = 9999;
        maxRight = maxBottom = 0;

        for (int i = 0; i < subItems.size(); i++) {
            int left = subItems.get(i).left;
            int top = subItems.get(i).top;

            if (left < maxLeft) {
                maxLeft = left;
            }
            if (top < maxTop) {
                maxTop = top;
            }
            if (left + subItems.get(i).width > maxRight) {
                maxRight = left + subItems.get(i).width;
            }
            if (top + subItems.get(i).height > maxBottom) {
                maxBottom = top + subItems.get(i).height;
            }
        }

        params.width = maxRight - maxLeft;
        params.height = maxBottom - maxTop;
        params.x = maxLeft;
        params.y = maxTop;
        gravity = Gravity.TOP | Gravity.LEFT;
        params.gravity = gravity;
        return params;
    }

    /**
     * Converts the anchor's screen position into the coordinate space of the container the items
     * go into.
     */
    private Point getMainViewLocation() {
        int[] locations = new int[2];
        mainView.getLocationOnScreen(locations);
        if (useOverlay) {
            // Overlay mode moves y up by the status bar height and back down by half of barHeight.
            locations[1] = locations[1] - getStatusBarHeight() + barHeight / 2;
        } else {
            Rect rect = new Rect();
            getContentView().getWindowVisibleDisplayFrame(rect);
            // Non-overlay mode subtracts what lies outside the content view. With a 1080-wide
            // screen and a 1080-wide content view x is unchanged; with a visible frame from top
            // 80, height 2000 (bottom 2080) and content height 2000, y drops by 80.
            locations[0] -= getScreenSize().x - getContentView().getMeasuredWidth();
            locations[1] -= (rect.height()+rect.top) - getContentView().getMeasuredHeight();
        }
        return new Point(locations[0], locations[1]);
    }

    /**
     * Window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before. The flags
     * pass outside touches through, never take focus and let the window extend beyond screen
     * limits. In the pictorial state the window is also shown over the lock screen.
     */
    public static WindowManager.LayoutParams getDefaultWindowParams() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        type,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
        if (AppSwitchHandler.isOnPictorial()) {
            LogUtil2.info(TAG, "getDefaultSystemWindowParams add FLAG_SHOW_WHEN_LOCKED ");
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;

        return params;
    }

    private Point getScreenSize() {
        WindowManager windowManager =
                (WindowManager) mainView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Changes the given Point in place and returns it. Types 1 and 11 move left by a scaled 200 or
     * 100; 2, 21 and 22 move right; 3, 31 and 10 move down; 4 and 41 move up. Any other type
     * leaves it unchanged, and a null center returns null. Vertical shifts are scaled with
     * scaleWidth as well.
     */
    private Point applyMenuTypeOffset(int menuType, Point center) {
        if (center == null) {
            return null;
        }
        if (menuType == 1) {
            center.x = center.x - ScaleUtil.scaleWidth(mainView.getContext(), 200);
        } else if (menuType == 11) {
            center.x = center.x - ScaleUtil.scaleWidth(mainView.getContext(), 100);
        } else if (menuType == 2) {
            center.x = center.x + ScaleUtil.scaleWidth(mainView.getContext(), 200);
        } else if (menuType == 21 || menuType == 22) {
            center.x = center.x + ScaleUtil.scaleWidth(mainView.getContext(), 100);
        } else if (menuType == 3) {
            center.y = center.y + ScaleUtil.scaleWidth(mainView.getContext(), 200);
        } else if (menuType == 31) {
            center.y = center.y + ScaleUtil.scaleWidth(mainView.getContext(), 50);
        } else if (menuType == 4) {
            center.y = center.y - ScaleUtil.scaleWidth(mainView.getContext(), 200);
        } else if (menuType == 41) {
            center.y = center.y - ScaleUtil.scaleWidth(mainView.getContext(), 50);
        } else if (menuType == 10) {
            center.y = center.y + ScaleUtil.scaleWidth(mainView.getContext(), 50);
        }
        return center;
    }

    /**
     * Only stores the value; it takes effect the next time openMenu lays out the arc.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Like setRadius, this applies from the next openMenu.
     */
    public void setStartAngle(int angle) {
        this.startAngle = angle;
    }

    /**
     * Adds with no layout params; the constructor uses it to put unsized items into the content
     * view for measuring.
     */
    public void addView(View view) {
        addViewToContainer(view, null);
    }

    /**
     * Recomputes the window params from the current item positions on every call, so it must
     * follow layoutItemsOnArc. The window is added only when the container has no parent and the
     * flag was clear.
     */
    public void attachOverlay() {
        try {
            WindowManager.LayoutParams params;
            params = computeOverlayParams();
            overlayContainer.setLayoutParams(params);
            if (overlayContainer.getParent() == null
                    && overlayAttached != null
                    && !overlayAttached.getAndSet(true)) {
                getWindowManager().addView(overlayContainer, params);
            }
            // Re-applies the anchor's own params through the same WindowManager, which requires
            // mainView to be a view added to that window manager.
            getWindowManager().updateViewLayout(mainView, mainView.getLayoutParams());
        } catch (SecurityException e) {
            throw new SecurityException(
                    "Your application must have SYSTEM_ALERT_WINDOW "
                            + "permission to create a system window.");
        }
    }

    /**
     * Unlike closeMenuChecked, this does not check whether an animation is running or whether the
     * desktop is showing. With a handler and animated=true it always starts the closing animation
     * from the shifted center; otherwise it removes each item and detaches the overlay.
     */
    public void dismiss(boolean animated) {
        if (animated && animationHandler != null) {
            LogUtil2.warn(
                    "FloatingActionMenu ",
                    " 用于清理内存直接关闭 close : "
                            + animationHandler.isAnimating());

            animationHandler.isAnimating();

            Point mainActionViewCenter = getActionViewCenter();
            Point centerPoint = applyMenuTypeOffset(menuType, mainActionViewCenter);
            animationHandler.animateMenuClosing(centerPoint);
        } else {
            LogUtil2.log(
                    "FloatingActionMenu animationHandler != null "
                            + (animationHandler != null)
                            + " ,animated : "
                            + animated);
            for (int i = 0; i < subItems.size(); i++) {
                removeViewFromContainer(subItems.get(i).view);
            }
            detachOverlay();
        }
        // The flag is cleared and the listener told at once, even while a closing animation may
        // still be running.
        open = false;
        if (listener != null) {
            listener.onMenuClosed(this);
        }
    }

    /**
     * 是否执行关闭菜单栏方法
     * 动画进行中、isShowInputMethod 为 false 且在桌面时，不关闭菜单
     */
    public void closeMenuChecked(boolean animated, boolean isShowInputMethod) {
        if (animated && animationHandler != null) {
            boolean deskTop = AppSwitchHandler.isDeskTop();
            LogUtil2.debug(
                    "FloatingActionMenu ",
                    "close : "
                            + animationHandler.isAnimating()
                            + " : isAnimating | isMoving : "
                            + isShowInputMethod
                            + " , 在桌面： "
                            + deskTop);
            // While an earlier animation runs, the menu closes only if the input method is shown
            // or the desktop is not showing. The early return is the only path here that leaves
            // open set and skips onMenuClosed.
            if (animationHandler.isAnimating()){
                if (isShowInputMethod || !deskTop){
                    Point mainActionViewCenter = getActionViewCenter();
                    Point centerPoint = applyMenuTypeOffset(menuType, mainActionViewCenter);
                    animationHandler.animateMenuClosing(centerPoint);
                }else{
                    LogUtil2.info(TAG, "不关闭菜单按钮");
                    return;
                }
            }else{
                Point mainActionViewCenter = getActionViewCenter();
                Point centerPoint = applyMenuTypeOffset(menuType, mainActionViewCenter);
                animationHandler.animateMenuClosing(centerPoint);
            }
        } else {
            LogUtil2.log(
                    "FloatingActionMenu animationHandler != null "
                            + (animationHandler != null)
                            + " ,animated : "
                            + animated);
            // Items are removed from their container first, and then the overlay window is taken
            // off the screen.
            for (int i = 0; i < subItems.size(); i++) {
                removeViewFromContainer(subItems.get(i).view);
            }
            detachOverlay();
        }
        open = false;
        if (listener != null) {
            listener.onMenuClosed(this);
        }
    }


    /**
     * getAndSet(false) lets removeView run once per attach. Failures, for example a view no longer
     * attached, are logged and not rethrown.
     */
    public void detachOverlay() {
        try {
            if (overlayContainer != null &&
                    overlayAttached != null &&
                    overlayAttached.getAndSet(false)) {
                getWindowManager().removeView(overlayContainer);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "detachOverlayContainer: ", e);
        }

    }

    /**
     * Anchor location plus half its measured size plus the offset: location (100, 400), a 200x200
     * anchor and offset (10, -20) give (210, 480). Because it uses measured sizes, the anchor must
     * already be measured.
     */
    public Point getActionViewCenter() {
        int offsetX = 0, offsetY = 0;
        if (offset != null) {
            offsetX = offset[0];
            offsetY = offset[1];
        }
        LogUtil2.info(TAG, "getActionViewCenter 菜单偏移量 offsetX : " + offsetX
                + " , offsetY: " + offsetY + " ,type : " + menuType + " , barHeight : " + barHeight);
        Point point = getMainViewLocation();
        point.x = point.x + mainView.getMeasuredWidth() / 2 + offsetX;
        point.y = point.y + mainView.getMeasuredHeight() / 2 + offsetY;
        if (TestModelUtil.isTestModelEnabled()) {
            //测试模式，显示信息
            MenuInfoStore.setMenuInfo("偏移X_Y:" + offsetX + "_" + offsetY);
        }
        return point;
    }

    /**
     * Needs an Activity context; any other context turns into a ClassCastException with an
     * explanatory message. Only non-overlay paths reach this.
     */
    public View getContentView() {
        try {
            return ((Activity) mainView.getContext())
                    .getWindow()
                    .getDecorView()
                    .findViewById(android.R.id.content);
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Please provide an Activity context for this FloatingActionMenu.");
        }
    }

    /**
     * Returns {0, 0} when there are no items.
     */
    public int[] getFirstItemSize(){
        int[] size = new int[2];
        if (subItems != null && subItems.size() > 0){
            int w = subItems.get(0).width;
            int h = subItems.get(0).height;
            size[0] = w;
            size[1] = h;
        }
        return size;
    }

    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * Reads the platform status_bar_height dimension, falling back to 0 when the resource id is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mainView.getContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mainView.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the menu's own list, not a copy.
     */
    public List<SubActionItem> getSubActionItems() {
        return subItems;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) (mainView.getContext().getSystemService(Context.WINDOW_SERVICE));
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isUseOverlay() {
        return useOverlay;
    }

    /**
     * Order matters here: offset and type are stored first because layoutItemsOnArc and
     * getActionViewCenter read them, and the overlay is attached before its params are read back.
     * If an animation is already running, it returns before adding items, so open and the listener
     * stay unchanged.
     */
    public void openMenu(boolean animated, int menuType, boolean isShowInputMethod, int[] offset) {
        this.offset = offset;
        this.menuType = menuType;
        Point center = layoutItemsOnArc(menuType);
        WindowManager.LayoutParams param = null;
        if (useOverlay) {
            attachOverlay();
            param = (WindowManager.LayoutParams) overlayContainer.getLayoutParams();
        }
        if (animated && animationHandler != null) {
            if (animationHandler.isAnimating()) {
                LogUtil2.warn(
                        "FloatingActionMenu",
                        "animationHandler.isAnimating() : "
                                + animationHandler.isAnimating());
                return;
            }
            // Adds items 0, 2, 3 and 1 in that order, so at least four items are needed. Items
            // after index 3 are not added on this path. FrameLayout draws later children on top,
            // so item 1 ends up above the others.
            addSubViewAt(0, center, param);
            addSubViewAt(2, center, param);
            addSubViewAt(3, center, param);
            addSubViewAt(1, center, param);
            animationHandler.animateMenuOpening(center);
        } else {
            // Places each item at its final spot; in overlay mode the window origin is subtracted,
            // so left 150, top 300 in a window at x=100, y=250 gives margins 50, 50. param is
            // non-null only in overlay mode, the only branch that reads it.
            int len = subItems.size();
            for (int i = 0; i < len; i++) {
                FrameLayout.LayoutParams params;
                params =
                        new FrameLayout.LayoutParams(
                                subItems.get(i).width,
                                subItems.get(i).height,
                                Gravity.TOP | Gravity.LEFT);

                if (useOverlay) {
                    params.setMargins(subItems.get(i).left - param.x, subItems.get(i).top - param.y, 0, 0);
                    subItems.get(i).view.setLayoutParams(params);
                } else {
                    params.setMargins(subItems.get(i).left, subItems.get(i).top, 0, 0);
                    subItems.get(i).view.setLayoutParams(params);
                }
                addViewToContainer(subItems.get(i).view, params);
            }
        }
        open = true;
        if (listener != null) {
            listener.onMenuOpened(this);
        }
    }

    /**
     * Must use the same mode as the add, since overlay and content view are separate parents.
     */
    public void removeViewFromContainer(View view) {
        if (useOverlay) {
            overlayContainer.removeView(view);
        } else {
            ((ViewGroup) getContentView()).removeView(view);
        }
    }

    /**
     * Applies from the next openMenu, like the other angle setter.
     */
    public void setEndAngle(int angle) {
        this.endAngle = angle;
    }

    public static class MenuBuilder {
        private View mainView;
        private List<SubActionItem> subItems = new ArrayList<>();
        private int radius;
        private int startAngle;
        private int endAngle;
        private MenuAnimationHandler animationHandler;
        private boolean dismissible;
        private MenuStateListener listener;
        private boolean useOverlay;
        private boolean showBackground;
        private int barHeight;

        /**
         * Defaults: radius from the action_menu_radius dimension, an arc from 180 to 270 degrees,
         * a MenuSpinHandler, and dismissible set to true.
         */
        public MenuBuilder(Context context, boolean useOverlay) {
            this.radius = context.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
            this.startAngle = 180;
            this.endAngle = 270;
            this.animationHandler = new MenuSpinHandler();
            this.dismissible = true;
            this.useOverlay = useOverlay;
        }

        public MenuBuilder addSubActionView(View view, int w, int h) {
            this.subItems.add(new SubActionItem(view, w, h));
            return this;
        }

        public MenuBuilder attachTo(View v) {
            this.mainView = v;
            return this;
        }

        /**
         * attachTo must be called first, or the menu constructor fails on the null anchor. The
         * builder's own list is passed, so the builder and the menu share it.
         */
        public FloatingActionMenu build() {
            return new FloatingActionMenu(
                    mainView,
                    startAngle,
                    endAngle,
                    radius,
                    subItems,
                    animationHandler,
                    dismissible,
                    listener,
                    useOverlay,
                    showBackground,
                    barHeight);
        }

        /**
         * In overlay mode, half of this value is added to the anchor's y position.
         */
        public MenuBuilder setBarHeight(int barHeight) {
            this.barHeight = barHeight;
            return this;
        }

        /**
         * The flag becomes showBackground, which the menu uses only to paint the overlay container
         * blue.
         */
        public MenuBuilder setTouchable(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public MenuBuilder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public MenuBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public MenuBuilder setStartAngle(int angle) {
            this.startAngle = angle;
            return this;
        }

        public MenuBuilder setStateChangeListener(MenuStateListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * The alpha saved at creation is restored by MeasureRunnable after the view is hidden for
     * measuring.
     */
    public static class SubActionItem {
        public int width;
        public int height;
        public int left;
        public int top;
        public float alpha;
        public View view;

        public SubActionItem(View view, int w, int h) {
            this.view = view;
            this.width = w;
            this.height = h;
            this.alpha = view.getAlpha();
            this.left = 0;
            this.top = 0;
        }
    }

    /**
     * Reposts itself while the measured width is still 0, for up to 10 extra tries. It then copies
     * the measured size, which may still be 0, restores the alpha and removes the view from the
     * content view. A view measured after 3 reposts ends with attempts = 3.
     */
    private class MeasureRunnable implements Runnable {
        private SubActionItem item;
        private int attempts;

        public MeasureRunnable(SubActionItem item) {
            this.item = item;
            attempts = 0;
        }

        @Override
        public void run() {
            if (item.view.getMeasuredWidth() == 0 && attempts < 10) {
                attempts++;
                item.view.post(this);
                return;
            }
            item.width = item.view.getMeasuredWidth();
            item.height = item.view.getMeasuredHeight();
            item.view.setAlpha(item.alpha);
            removeViewFromContainer(item.view);
        }
    }

    /**
     * onMenuOpened fires at the end of openMenu, and onMenuClosed at the end of both close
     * methods, even before a closing animation finishes.
     */
    public interface MenuStateListener {
        void onMenuOpened(FloatingActionMenu floatingActionMenu);
        void onMenuClosed(FloatingActionMenu floatingActionMenu);
    }
}
