/*
 * Shows a speech-bubble tip beside an anchor view, drawn either in its own overlay window through
 * the WindowManager or inside the hosting Activity's content view. ActionMenuBuilder collects item
 * views with fixed sizes and builds the view. show calls calculateItemPositions, which picks a
 * bubble direction from the mode number and the anchor's screen half, fills in text and
 * background, and writes each item's left and top. In overlay mode attachToWindow sizes the window
 * to the items' bounding box, and show places each item by margins relative to that window,
 * optionally through the animation handler. close, dismiss and hide take items and window down
 * again, and the attached flag keeps window add and remove to once each.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.desktop.core.utils.BitmapUtil;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.ViewListener;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.DialogAnimationHandler;
import com.wx.desktop.pendant.view.uitl.DialogScaleHandler;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;
import com.wx.desktop.pendant.widget.ActionItemData;

import common.core.log.util.LogUtil2;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 气泡提示弹框
 */
public class ActionMenuView extends PendantViewBase {
    private static final String TAG = PendantPaths.buildTag("TipsDialogView");
    /**
     * Item views with their sizes and screen positions; left and top are rewritten on every
     * calculateItemPositions call and then read by computeContainerParams and show.
     */
    private final List<ActionItemData> subItems;
    private final DialogAnimationHandler animationHandler;
    private final boolean animated;
    private final boolean overlayMode;
    private boolean showing;
    private final ViewListener listener;
    private final View actionView;
    /**
     * Base paddings in design units; the constructor replaces them with their scaled pixel sizes.
     */
    private int horizontalPadding = 15;
    private int verticalPadding = 15;
    private int modifyHeight = 40;
    private int radius;
    private int startAngle;
    private int endAngle;
    /**
     * Half the display width, read once at construction; an anchor center left of it counts as the
     * left side of the screen, and a later size change is not picked up.
     */
    private int screenHalfWidth;

    /**
     * True while overlayContainer is added to the window manager; getAndSet in attachToWindow and
     * hide means each add and each remove runs at most once per cycle.
     */
    AtomicBoolean attached = new AtomicBoolean(false);
    /**
     * Root of a separate top-level window in overlay mode and null otherwise; every overlay-mode
     * path dereferences it.
     */
    private FrameLayout overlayContainer;
    private int screenHeight;
    /**
     * Size of the last item passed to ActionMenuBuilder.addSubActionView, used to offset bubbles
     * that open toward the right or sit centered below the anchor.
     */
    private int menuWidth;
    private int menuHeight;

    public ActionMenuView(View actionView, int startAngle, int endAngle, int radius, List<ActionItemData> subItems, DialogAnimationHandler animationHandler, boolean animated, ViewListener listener, boolean overlayMode, int menuWidth, int menuHeight) {
        this.actionView = actionView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subItems = subItems;

        this.animationHandler = animationHandler;
        this.animated = animated;
        this.overlayMode = overlayMode;
        this.showing = false;
        this.listener = listener;
        horizontalPadding = ScaleUtil.scaleWidth(ContextUtil.getContext(), horizontalPadding);   // 左右padding是15  文本缩放适配后的padding
        verticalPadding = ScaleUtil.scaleWidth(ContextUtil.getContext(), verticalPadding);

        this.menuWidth = menuWidth;
        this.menuHeight = menuHeight;
        // Display height and width come from the anchor's context here, so all later placement
        // assumes the screen size seen at construction.
        modifyHeight = ScaleUtil.scaleHeight(actionView.getContext(), modifyHeight);
        screenHeight = DisplayUtil.getDisplayHeight(actionView.getContext());
        screenHalfWidth = DisplayUtil.getDisplayWidth(actionView.getContext()) / 2;

        if (animationHandler != null) {
            // 动画效果处理
            animationHandler.setDialogView(this);
        }

        // Created only for overlay mode; it later becomes its own window sized to the bubbles.
        if (overlayMode) {
            overlayContainer = new FrameLayout(ContextUtil.getContext());
        } else {
            overlayContainer = null;
        }
        // Items built without a size are added at alpha 0 to the Activity content view so layout
        // can measure them, and MeasureRetryRunnable then records the size and removes them.
        // Overlay mode has no host to measure in, so it throws for such items.
        for (ActionItemData item : subItems) {
            if (item.width == 0 || item.height == 0) {
                if (overlayMode) {
                    throw new RuntimeException("Sub action views cannot be added without definite width and height.");
                }
                addToContainer(item.view);
                item.view.setAlpha(0);
                item.view.post(new MeasureRetryRunnable(item));
            }
        }
    }

    /**
     * With animation requested and a handler present, the handler plays the close animation from
     * the anchor center; otherwise each item view is removed from its parent and the overlay
     * window is taken off. Either way showing is cleared and the listener is told at once, before
     * any animation ends.
     */
    @Override
    public void close(boolean animateDismiss, boolean isMoveing) {
        if (animateDismiss && animationHandler != null) {
            LogUtil2.info(TAG, "close : " + animationHandler.isAnimating() + " : isAnimating | isMoving : " + isMoveing);
            animationHandler.playCloseAnimation(getPosition());
        } else {

            // 气泡关闭
            for (int i = 0; i < subItems.size(); i++) {
                attachView(subItems.get(i).view);
            }
            hide();
        }

        showing = false;

        if (listener != null) {
            listener.onViewRemoved(this);
        }
    }

    @Override
    public void hide() {
        try {
            if (attached == null) return;
            // getAndSet returns the old value, so a second hide, or a hide before attachToWindow,
            // skips removeView; in non-overlay mode the flag never becomes true, so nothing is
            // removed here.
            if (attached.getAndSet(false)) {
                getWindowManager().removeView(overlayContainer);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "detachOverlayContainer: ", e);
        }

    }

    /**
     * Overlay mode adds straight into the overlay root; otherwise the view goes into the Activity
     * content view, where non-null params must be FrameLayout.LayoutParams or the cast failure is
     * rethrown with a clearer message.
     */
    private void addViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
        if (overlayMode) {
            overlayContainer.addView(view, layoutParams);
        } else {
            try {
                if (layoutParams != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    ((ViewGroup) getActivityContentView()).addView(view, params);
                } else {
                    ((ViewGroup) getActivityContentView()).addView(view);
                }
            } catch (ClassCastException cce) {
                throw new ClassCastException("layoutParams must be an instance of FrameLayout.LayoutParams.");
            }
        }
    }

    /**
     * Looks up the decor view's android.R.id.content frame; the anchor's context has to be an
     * Activity, and any other context ends in the rethrown ClassCastException.
     */
    public View getActivityContentView() {
        View content;
        try {
            content = ((Activity) actionView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (ClassCastException cce) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionMenu.");
        }
        return content;
    }


    public void dismiss(boolean animationDisable) {
        // A true flag with a handler plays the close animation; otherwise items are removed at
        // once, the same as in close.
        if (animationDisable && animationHandler != null) {
            LogUtil2.info(TAG, "close 清理内存 : " + animationHandler.isAnimating());
            animationHandler.playCloseAnimation(getPosition());
        } else {
            for (int i = 0; i < subItems.size(); i++) {
                attachView(subItems.get(i).view);
            }
            hide();
        }
        showing = false;
        if (listener != null) {
            listener.onViewRemoved(this);
        }
    }

    /**
     * Returns the anchor center in the coordinates used to place items: the top-left from
     * getActionViewLocation plus half the measured size. Example: an anchor at (600, 400)
     * measuring 200x160 gives (700, 480). Returns null when there is no anchor or a lookup throws,
     * and both show and calculateItemPositions stop on null.
     */
    @Override
    public Point getPosition() {
        Point point = null;
        try {
            if (actionView != null) {
                // 取气泡锚点中间点的位置
                point = getActionViewLocation();
                point.x = point.x + actionView.getMeasuredWidth() / 2;
                point.y = point.y + actionView.getMeasuredHeight() / 2;
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, " getActionViewCenter : " + e);
        }
        return point;
    }

    /**
     * 获取锚点的位置，气泡包含的尺寸
     */
    private Point getActionViewLocation() {
        int[] location = new int[2];
        if (actionView != null) actionView.getLocationOnScreen(location);
        // Overlay window coordinates are treated as starting below the status bar, so its height
        // is taken off the on-screen y.
        if (overlayMode) {
            location[1] -= getStatusBarHeight();
        } else {
            // Converts screen coordinates into content-view coordinates: x drops the width the
            // screen has beyond the content view, and y drops the gap between the visible frame's
            // bottom and the content height. Example: frame top 80, frame height 2200 and content
            // height 2200 move y up by 80.
            Rect frame = new Rect();
            getActivityContentView().getWindowVisibleDisplayFrame(frame);
            location[0] -= getScreenSize().x - getActivityContentView().getMeasuredWidth();
            location[1] -= (frame.height() + frame.top - getActivityContentView().getMeasuredHeight());
        }
        return new Point(location[0], location[1]);
    }

    @Override
    public FrameLayout getContainer() {
        return overlayContainer;
    }

    @Override
    public List<ActionItemData> getActionItems() {
        return subItems;
    }

    @Override
    public boolean isShowing() {
        return overlayMode;
    }

    /**
     * 气泡从父控件移除
     */
    @Override
    public void attachView(View view) {
        // Removes the given view from the overlay root or the content view; close, dismiss and
        // MeasureRetryRunnable use it to take items off screen.
        if (overlayMode) {
            overlayContainer.removeView(view);
        } else {
            ((ViewGroup) getActivityContentView()).removeView(view);
        }
    }

    /**
     * 将气泡添加到容器中
     */
    public void addToContainer(View view) {
        // Null params let the parent apply its default layout params.
        addViewWithParams(view, null);
    }

    /**
     * 将气泡容器添加到窗口上
     */
    public void attachToWindow() {
        // Window params come from the items' bounds, so calculateItemPositions must run first. The
        // container is added only when it has no parent and the flag flips from false to true; on
        // later calls only setLayoutParams is applied to it.
        try {
            WindowManager.LayoutParams params = computeContainerParams();
            overlayContainer.setLayoutParams(params);
            if (overlayContainer.getParent() == null && attached != null && !attached.getAndSet(true)) {
                getWindowManager().addView(overlayContainer, params);
            }
            // The anchor is laid out again through the same window manager, which expects it to be
            // a view added to that manager.
            getWindowManager().updateViewLayout(actionView, actionView.getLayoutParams());
        } catch (SecurityException se) {
            throw new SecurityException("Your application must have SYSTEM_ALERT_WINDOW " +
                    "permission to create a system window.");
        }
    }

    /**
     * Sizes the overlay window to the union of all item rectangles. Example: items at (100, 300)
     * sized 400x200 and at (150, 250) sized 300x100 give x 100, y 250, width 400, height 250.
     */
    private WindowManager.LayoutParams computeContainerParams() {
        WindowManager.LayoutParams params = getDefaultWindowParams();
        int minLeft = 9999, minTop = 9999, maxRight = 0, maxBottom = 0;
        for (int i = 0; i < subItems.size(); i++) {
            int left = subItems.get(i).left;
            int top = subItems.get(i).top;
            if (left < minLeft) minLeft = left;
            if (top < minTop) minTop = top;
            if (left + subItems.get(i).width > maxRight)
                maxRight = left + subItems.get(i).width;
            if (top + subItems.get(i).height > maxBottom)
                maxBottom = top + subItems.get(i).height;
        }
        params.width = maxRight - minLeft;
        params.height = maxBottom - minTop;
        params.x = minLeft;
        params.y = minTop;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    /**
     * 默认的系统悬浮窗参数
     */
    public static WindowManager.LayoutParams getDefaultWindowParams() {
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older releases use
        // TYPE_SYSTEM_ALERT.
        int WINDOW_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window never takes focus and lets touches outside its bounds reach the windows
        // behind it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        WindowManager.LayoutParams mParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WINDOW_TYPE,
                        flags,
                        PixelFormat.TRANSLUCENT);
        /*
         * FLAG_SHOW_WHEN_LOCKED 锁屏下显示弹窗
         */
        if (AppSwitchHandler.isOnPictorial()) {
            LogUtil2.info(TAG, "getDefaultSystemWindowParams add FLAG_SHOW_WHEN_LOCKED ");
            mParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        return mParams;
    }

    /**
     * Size of the default display from Display.getSize, which can leave out areas used by system
     * decorations.
     */
    private Point getScreenSize(){
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }


    /**
     * Rotation and scale are reset first because item views are reused across show calls, so a
     * flip from an earlier direction would otherwise stay. bottom-right and top-left mirror the
     * image horizontally and center-bottom turns it 180 degrees; other known directions leave it
     * unmirrored, and an unknown string changes nothing past the reset.
     */
    private void setImageDirection(View view, String direction) {
        ImageView tipsIv = view.findViewById(R.id.tips_iv);
        RelativeLayout centerRl = view.findViewById(R.id.center_rl);
        tipsIv.setRotation(0);
        tipsIv.setScaleX(1);
        tipsIv.setScaleY(1);

        if (direction.equals("left")) {
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- left");
        } else if (direction.equals("right")) {
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection -------- right");
        } else if (direction.equals("bottom-left")) {
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- bottom-left");
        } else if (direction.equals("bottom-right")) {
            tipsIv.setScaleX(-1);
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- bottom-right");
        } else if (direction.equals("top-left")) {
            tipsIv.setScaleX(-1);
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- top-left");
        } else if (direction.equals("top-right")) {
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- top-right");
        } else if (direction.equals("center-up")) {   // 中上
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- center-up-left");
        } else if (direction.equals("center-bottom")) {
            tipsIv.setRotation(180);
            centerRl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LogUtil2.info(TAG, "setImageDirection  -------- center-bottom-left");
        }
    }

    /**
     * 设置背景图片
     *
     * @return 图片文件是否存在
     */
    private boolean setBackgroundImage(ImageView imageView, String imgFilePath) {
        boolean isSuccess;
        File file = new File(imgFilePath);
        LogUtil2.info(TAG, "设置ImageView图片背景 imgFilePath " + imgFilePath + " ,exists : " + file.exists());
        if (!file.exists()) {
            isSuccess = false;
        } else {
            BitmapUtil.loadSmallBitmapAsync(imgFilePath).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Bitmap>() {
                @Override
                public void onSubscribe(Disposable d) {
                    LogUtil2.info(TAG, "setImageViewBitmap onSubscribe: ");
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    LogUtil2.info(TAG, "setImageViewBitmap onSuccess 设置背景图片");
                    if (bitmap != null && imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.error(TAG, "setImageViewBitmap 设置背景图片 Error: ", e);
                }
            });
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 处理气泡里的文本信息
     *
     * @return 文本是否为多行展示
     */
    private boolean setMessageText(View view, String qiPaoStr, String textColor) {
        TextView msgTv = view.findViewById(R.id.message);
        boolean isTwoLine = false;
        // Text holding both '<' and '</' is treated as HTML; curly-brace content is pulled out as
        // background placement info and removed before rendering.
        if (qiPaoStr.contains("<") && qiPaoStr.contains("</")) {
            String bgPosInfo = PendantUtil.extractBraceContent(qiPaoStr);//提取花括号中的内容
            String txt = PendantUtil.stripBraces(qiPaoStr);//去除花括号
            String color = PendantUtil.getTextColor(txt);

            msgTv.setText(Html.fromHtml(txt));
            String txt2 = msgTv.getText().toString();
            // The count uses the rendered text, so tags don't add length: 10 visible characters
            // give two lines and true, 9 give one line. Truncation to 18 happens only after this
            // count, and only when background info exists.
            if (txt2.length() > 9) { // 最多显示两行，每行9个汉字
                msgTv.setMaxLines(2);
                isTwoLine = true;
            } else {
                msgTv.setMaxLines(1);
                isTwoLine = false;
            }
            //有背景信息时设置文字和背景
            if (!TextUtils.isEmpty(bgPosInfo)) {
                // 限制文字，最多18个
                txt2 = PendantUtil.truncate(txt2, 18);
                PendantUtil.setTextAndBg(msgTv,txt2,bgPosInfo,color,textColor,this);
            }
            LogUtil2.info(TAG, "setText txt : " + txt2 + " ,txt.length() : " + txt2.length());
        } else {
            // 限制文字，最多18个
            qiPaoStr = PendantUtil.truncate(qiPaoStr, 18);
            LogUtil2.info(TAG, "setText qiPaoStr ------ " + qiPaoStr);
            if (qiPaoStr.length() > 9) { // 最多显示两行，每行9个汉字
                msgTv.setMaxLines(2);
                isTwoLine = true;
            } else {
                msgTv.setMaxLines(1);
                isTwoLine = false;
            }
            msgTv.setText(qiPaoStr);
        }
        return isTwoLine;
    }

    /**
     * 设置气泡
     */
    private void setBubbleBackground(View view, String direction, String buttonKey, String qiPaoStr, String textColor) {
        int resId = -1;
        ImageView tipsIv = view.findViewById(R.id.tips_iv);
        String index = "30";
        String bubble = "";
        // Text is set first because its line count picks the background variant.
        boolean isTwoLine = setMessageText(view, qiPaoStr, textColor);
        if (direction.equals("left")) {
            if (isTwoLine) {
                index = "24";
                resId = R.mipmap.box_gj_qph24;
            } else {
                index = "23";
                resId = R.mipmap.box_gj_qph23;
            }
        } else if (direction.equals("right")) {
            if (isTwoLine) {
                index = "26";
                resId = R.mipmap.box_gj_qph26;
            } else {
                index = "25";
                resId = R.mipmap.box_gj_qph25;
            }
        } else if (direction.equals("top-left")) {
            if (isTwoLine) {
                index = "28";
                resId = R.mipmap.box_gj_qph28;
            } else {
                index = "27";
                resId = R.mipmap.box_gj_qph27;
            }
        } else if (direction.equals("top-right")) {
            if (isTwoLine) {
                index = "28";
                resId = R.mipmap.box_gj_qph28;
            } else {
                index = "27";
                resId = R.mipmap.box_gj_qph27;
            }
        } else if (direction.equals("bottom-left")) {
            if (isTwoLine) {
                index = "22";
                resId = R.mipmap.box_gj_qph22;
            } else {
                index = "21";
                resId = R.mipmap.box_gj_qph21;
            }
        } else if (direction.equals("bottom-right")) {
            if (isTwoLine) {
                index = "22";
                resId = R.mipmap.box_gj_qph22;
            } else {
                index = "21";
                resId = R.mipmap.box_gj_qph21;
            }
        } else if (direction.equals("center-up")) {   // 中上
            if (isTwoLine) {
                resId = R.mipmap.box_gj_qph30;
            } else {
                index = "29";
                resId = R.mipmap.box_gj_qph29;
            }
        } else if (direction.equals("center-bottom")) {
            if (isTwoLine) {
                resId = R.mipmap.box_gj_qph30;
            } else {
                index = "29";
                resId = R.mipmap.box_gj_qph29;
            }
        } else {
            index = "";
        }
        bubble = buttonKey + index + ".png";
        //加载背景
        if (!setBackgroundImage(tipsIv, PendantPaths.resPath + bubble )){
            LogUtil2.info(TAG, "setTextAndBg 使用兜底气泡背景 ：" + resId);
            tipsIv.setImageResource(resId);//加入兜底
        }
    }

    /**
     * 每个item的位置
     *
     * @param bgPredictNo 预测结果
     * @param buttonKey   操作码
     * @param qiPaoStr    气泡str
     * @param textColor   文字颜色
     * @return 锚点中心位置，获取失败时为null
     */
    public Point calculateItemPositions(final int bgPredictNo, final String buttonKey, String qiPaoStr, String textColor) {
        Point point = getPosition();
        if (point == null) {
            return null;
        }

        try {
            for (int i = 0; i < subItems.size(); i++) {
                View itemLayout = subItems.get(i).view;
                // A quarter of the anchor width offsets bubbles horizontally in the expect and
                // finish modes and vertically in the two working modes.
                int point_size = actionView.getWidth() / 4;
                if (bgPredictNo == PendantState.modeExpectLx) {
                    // Example: a 1080-wide screen gives a half width of 540; an anchor center at x
                    // 300 with anchor width 200 puts left at 300 - 50 = 250, while x 800 with
                    // menuWidth 400 puts left at 800 - 400 + 50 = 450, so the bubble extends
                    // toward the screen center.
                    if ((point.x) < screenHalfWidth) {   // 判断在左侧还是右侧
                        setBubbleBackground(itemLayout, "top-left", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "top-left");
                        subItems.get(i).left = point.x - point_size;
                    } else {
                        LogUtil2.info(TAG, "top-right " + point.x + " | " + menuWidth);
                        setBubbleBackground(itemLayout, "top-right", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "top-right");
                        subItems.get(i).left = point.x - menuWidth + point_size;
                    }
                    subItems.get(i).top = point.y;
                } else if (bgPredictNo == PendantState.modeFinishLx) {   // 完成态
                    if (point.x < screenHalfWidth) {   // 判断在左侧还是右侧
                        setBubbleBackground(itemLayout, "bottom-left", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "bottom-left");
                        subItems.get(i).left = point.x - point_size;
                    } else {
                        setBubbleBackground(itemLayout, "bottom-right", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "bottom-right");
                        subItems.get(i).left = point.x - menuWidth + point_size;
                    }

                    // Finish mode puts the bubble's bottom edge at the anchor center, so it sits
                    // above.
                    subItems.get(i).top = point.y - subItems.get(i).height;
                } else if (bgPredictNo == PendantState.modeWorkIng) {
                    setBubbleBackground(itemLayout, "left", buttonKey, qiPaoStr, textColor);
                    setImageDirection(itemLayout, "left");
                    subItems.get(i).left = point.x - 50;
                    subItems.get(i).top = point.y - point_size;
                } else if (bgPredictNo == PendantState.modeLxIng) {
                    setBubbleBackground(itemLayout, "right", buttonKey, qiPaoStr, textColor);
                    setImageDirection(itemLayout, "right");
                    subItems.get(i).left = point.x - subItems.get(i).width + 50;
                    subItems.get(i).top = point.y - point_size;
                } else {
                    // Other modes go below the anchor unless the bottom would pass the screen:
                    // screenHeight 2400, point.y 2000, item height 200 and menuHeight 300 give
                    // 2500 > 2400, so the bubble goes above.
                    if (point.y + subItems.get(i).height + menuHeight > screenHeight) { // 高度不足，在上面显示
                        setBubbleBackground(itemLayout, "center-up", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "center-up");
                        subItems.get(i).left = point.x - subItems.get(i).width / 2;
                        subItems.get(i).top = point.y - actionView.getHeight();
                    } else {  // 默认都显示在下方
                        setBubbleBackground(itemLayout, "center-bottom", buttonKey, qiPaoStr, textColor);
                        setImageDirection(itemLayout, "center-bottom");
                        subItems.get(i).left = point.x - menuWidth / 2;
                        subItems.get(i).top = point.y + actionView.getHeight() / 2;
                        LogUtil2.info(TAG, "默认都显示在下方 ------- " + menuHeight + ",modifyHeight:" + modifyHeight);
                    }
                }

            }
        } catch (Exception ex) {
            LogUtil2.error(TAG, "calculateItemPositions: ", ex);
        }
        return point;
    }

    /**
     * Reads the platform status_bar_height dimension by name; 0 when the identifier is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = ContextUtil.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ContextUtil.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the application-wide context from ContextUtil rather than the anchor's context.
     */
    public WindowManager getWindowManager() {
        return (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Set by show and cleared by close and dismiss.
     */
    public boolean isOpen() {
        return showing;
    }

    public void show(boolean useAnim, int bgPredictNo, String buttonKey, String qiPaoStr, String textColor) {
        // 计算设置气泡的方向与显示的位置
        Point point = calculateItemPositions(bgPredictNo, buttonKey, qiPaoStr, textColor);
        if (point == null) {
            return;
        }
        WindowManager.LayoutParams containerParams = null;
        // Attaching first sets the container's params, whose x and y the margin math below reads.
        if (overlayMode) {
            attachToWindow();   // 悬浮模式下将容器添加到窗口
            containerParams = (WindowManager.LayoutParams) overlayContainer.getLayoutParams();
        }
        if (useAnim && animationHandler != null) {
            // A show during a running animation returns without adding views but after the overlay
            // window is attached, and showing is left unchanged.
            if (animationHandler.isAnimating()) {
                return;
            }
            for (int i = 0; i < subItems.size(); i++) {
                // Items must be parentless because they are added again below, so a second
                // animated show without close throws here.
                if (subItems.get(i).view.getParent() != null) {
                    throw new RuntimeException("All of the sub action items have to be independent from a parent.");
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(subItems.get(i).width, subItems.get(i).height, Gravity.LEFT | Gravity.TOP);
                if (overlayMode) {
                    int start_x = containerParams.x;
                    int end_x = containerParams.x;
                    end_x += subItems.get(i).width / 2;
                    end_x = end_x + subItems.get(i).height / 2;
                    // Animated items start centered on the anchor point, translated into the
                    // overlay window's coordinates, and playOpenAnimation takes them from there.
                    params.setMargins(point.x - containerParams.x - subItems.get(i).width / 2,
                            point.y - containerParams.y - subItems.get(i).height / 2, 0, 0);
                } else {
                    params.setMargins(point.x - subItems.get(i).width / 2,
                            point.y - subItems.get(i).height / 2, 0, 0);
                }
                addViewWithParams(subItems.get(i).view, params);
            }
            animationHandler.playOpenAnimation(point, 1);
        } else {
            for (int i = 0; i < subItems.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(subItems.get(i).width, subItems.get(i).height, Gravity.LEFT | Gravity.TOP);
                if (overlayMode) {
                    // Non-animated items go straight to their computed left and top, less the
                    // window origin in overlay mode: left 250 with window x 250 gives margin 0.
                    params.setMargins(subItems.get(i).left - containerParams.x,
                            subItems.get(i).top - containerParams.y, 0, 0);
                    subItems.get(i).view.setLayoutParams(params);
                } else {
                    params.setMargins(subItems.get(i).left,
                            subItems.get(i).top, 0, 0);
                    subItems.get(i).view.setLayoutParams(params);
                }
                addViewWithParams(subItems.get(i).view, params);
            }
        }
        // showing and onViewAdded are set in both paths, before any open animation ends.
        showing = true;
        if (listener != null) {
            listener.onViewAdded(this);
        }
    }



    /**
     * Re-posts itself with view.post until the view has a non-zero measured width, giving up after
     * 10 re-posts. It then copies the measured size, even if still 0, restores the saved alpha and
     * removes the view so show can add it with proper params.
     */
    private class MeasureRetryRunnable implements Runnable {
        private ActionItemData item;
        private int retryCount;

        public MeasureRetryRunnable(ActionItemData item) {
            this.item = item;
            this.retryCount = 0;
        }

        @Override
        public void run() {
            if (item.view.getMeasuredWidth() == 0 && retryCount < 10) {
                retryCount++;
                item.view.post(this);
            } else {
                item.width = item.view.getMeasuredWidth();
                item.height = item.view.getMeasuredHeight();
                item.view.setAlpha(item.alpha);
                attachView(item.view);
            }
        }
    }

    /**
     * Keeps the given size and the view's alpha at creation, which MeasureRetryRunnable restores
     * after its alpha-0 measuring pass; left and top stay 0 until calculateItemPositions fills
     * them.
     */
    public static class DefaultMenuItem extends ActionItemData {

        public DefaultMenuItem(View view, int width, int height) {
            super(view, width, height);
            this.view = view;
            this.width = width;
            this.height = height;
            this.alpha = view.getAlpha();
            this.left = 0;
            this.top = 0;
        }
    }


    /**
     * Defaults are a radius from the action_menu_radius_dialog dimension, angles 0 to 360, a
     * DialogScaleHandler and animation on. attachTo must be called before build, since the
     * constructor reads the anchor's context.
     */
    public static class ActionMenuBuilder {
        private View actionView;
        private List<ActionItemData> items = new ArrayList<>();
        private int startAngle;
        private int endAngle;
        private int radius;
        private DialogAnimationHandler animationHandler;
        private boolean animated;
        private boolean overlayMode;
        private ViewListener listener;
        private int menuWidth;
        private int menuHeight;

        public ActionMenuBuilder(Context context, boolean overlayMode) {
            this.radius = context.getResources().getDimensionPixelSize(R.dimen.action_menu_radius_dialog);
            this.startAngle = 0;
            this.endAngle = 360;
            this.animationHandler = new DialogScaleHandler();
            this.animated = true;
            this.overlayMode = overlayMode;
        }

        /**
         * Each call overwrites menuWidth and menuHeight, so the menu size is that of the last
         * added item.
         */
        public ActionMenuBuilder addSubActionView(View itemView, int wid, int height) {
            this.menuWidth = wid;
            this.menuHeight = height;
            this.items.add(new DefaultMenuItem(itemView, wid, height));
            return this;
        }

        public ActionMenuBuilder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        /**
         * The builder's item list is handed over as is, so items added after build also land in
         * the built view's list.
         */
        public ActionMenuView build() {
            return new ActionMenuView(this.actionView, this.startAngle, this.endAngle, this.radius, items, animationHandler, animated, listener, overlayMode, menuWidth, menuHeight);
        }


        public ActionMenuBuilder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public ActionMenuBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ActionMenuBuilder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public ActionMenuBuilder setStateChangeListener(ViewListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
