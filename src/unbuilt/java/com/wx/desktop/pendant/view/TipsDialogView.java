/*
 * Shows one or more speech-bubble tip views beside a pendant view, placed either inside the host
 * Activity's content view or inside a separate overlay window added through WindowManager. open
 * saves the text arguments, has calculateItemPositions choose a placement from the side state and
 * the pendant's screen position, and writes each item's x/y, text and bubble image. The items are
 * then added to the current container, either directly or through the DialogAnimationHandler.
 * close removes them or hands them to the handler, and the attached flag makes the overlay window
 * get added and removed at most once per cycle. updateItemPositions repeats the placement while
 * open, and Builder collects items and defaults before calling the constructor.
 */
package com.wx.desktop.pendant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.BitmapUtil;
import com.misadex.androidutils.DisplayUtil;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.MenuStateChangeListener;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.DialogAnimationHandler;
import com.wx.desktop.pendant.view.uitl.DialogAnimationHandlerImpI;
import com.wx.desktop.pendant.view.uitl.ScaleUtil;
import com.wx.desktop.pendant.widget.ItemBase;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bubble items live in one of two containers chosen once by systemOverlay, and every container
 * access branches on that flag.
 */
public class TipsDialogView extends BaseDialogView {
    private static final String TAG = CommonConstant.TAG_PENDANT("TipsDialogView");
    private View mainActionView;
    private int startAngle;
    private int endAngle;
    /**
     * Exposed through getRadius; the Builder defaults it from the action_menu_radius_dialog dimen.
     */
    private int radius;

    /**
     * Each item's x and y are written by calculateItemPositions and later read by open,
     * updateItemPositions and calculateOverlayContainerParams, so placement must run before any of
     * those reads.
     */
    private List<ItemBase> subActionItems;
    /**
     * May be null, in which case open and close take their non-animated paths regardless of the
     * animate argument.
     */
    private DialogAnimationHandler animationHandler;
    /**
     * Read only by ActionViewClickListener, which passes it to toggle.
     */
    private boolean animated;

    /**
     * Non-null only in overlay mode; created in the constructor but added to WindowManager only by
     * attachOverlayContainer.
     */
    private FrameLayout overlayContainer;
    private boolean systemOverlay;
    private MenuStateChangeListener stateChangeListener;
    private boolean open;

    private int pantingLeft1 = 15;  //气泡左边缺口大小
    private int pantingLeft2 = 15;  //气泡右边缺口大小
    /**
     * Width used to offset x in the right-side and center-bottom placements; viewHeight is used in
     * the fit test of the center placement.
     */
    private int viewWidth;          //气泡大小
    private int viewHeight;
    /**
     * True while overlayContainer is added to WindowManager; getAndSet in attach and detach turns
     * repeated calls into at most one addView and one removeView.
     */
    AtomicBoolean attached = new AtomicBoolean(false);
    /**
     * Scaled to screen height in the constructor and only written to the log.
     */
    private int modifyHeight = 40;
    /**
     * Half the screen width; a pendant center left of it gets a "-left" bubble, otherwise
     * "-right", in the top and bottom placements.
     */
    private int screenCenter;
    /**
     * Holds the full screen height, which the center placement compares against to decide between
     * showing below or above.
     */
    private int screenCenterH;
    /**
     * The three last* fields keep open's strings so that updateItemPositions can redraw the same
     * text and bubble.
     */
    private String lastResDir = "";
    private String lastPersonaName = "";
    private String lastQiPaoStr = "";
    /**
     * @param radius Radius of the user action menu in relation to the action button location
     */
    public TipsDialogView(View mainActionView, int startAngle, int endAngle, int radius, List<ItemBase> subActionItems,
                          DialogAnimationHandler animationHandler, boolean animated, MenuStateChangeListener stateChangeListener, boolean systemOverlay, int viewWidth, int viewHeight) {
        this.mainActionView = mainActionView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.subActionItems = subActionItems;
        this.animationHandler = animationHandler;
        this.animated = animated;
        this.systemOverlay = systemOverlay;
        open = false;
        this.stateChangeListener = stateChangeListener;
        //适配
        pantingLeft1 = ScaleUtil.scaleW(ContextUtil.getContext(), pantingLeft1);
        pantingLeft2 = ScaleUtil.scaleW(ContextUtil.getContext(), pantingLeft2);

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        modifyHeight = ScaleUtil.scaleH(mainActionView.getContext(), modifyHeight);

        screenCenterH = DisplayUtil.getScreenHeight(mainActionView.getContext());
        screenCenter = DisplayUtil.getScreenWidth(mainActionView.getContext()) / 2;

        // Gives the handler a back-reference so it can read the items and the container while
        // animating.
        if (animationHandler != null) {
            animationHandler.setMenu(this);
        }
        if (this.systemOverlay) {
            overlayContainer = new FrameLayout(ContextUtil.getContext());
        } else {
            overlayContainer = null;
        }
        // Items built without a size (for example through addSubActionView(View)) are rejected in
        // overlay mode. Otherwise they are added invisibly to the content view so Android measures
        // them, and ItemViewQueueListener later copies the measured size and detaches them again.
        for (ItemBase item : subActionItems) {
            if (item.width == 0 || item.height == 0) {
                if (this.systemOverlay) {
                    throw new RuntimeException("Sub action views cannot be added without definite width and height.");
                } else {
                    addViewToCurrentContainer(item.view);
                    // Set as invisible item and register query listener to determine measured width and height later on
                    item.view.setAlpha(0);
                    item.view.post(new ItemViewQueueListener(item));
                }
            }
        }
    }

    /**
     * Shows the bubbles for the given side state. resDir selects a custom bubble image folder,
     * personaName is the text shown, and qiPaoStr is forwarded to the span styling.
     */
    public void open(boolean animate, int sideState, String resDir, String personaName, String qiPaoStr) {
        lastResDir = resDir;
        lastPersonaName = personaName;
        lastQiPaoStr = qiPaoStr;
        Point coords = calculateItemPositions(sideState, resDir, personaName, qiPaoStr);
        // A null center means there is no action view or its position could not be read; nothing
        // is attached and open stays false.
        if (coords == null) {
            return;
        }

        WindowManager.LayoutParams windowManagerParams = null;
        // attachOverlayContainer must come after calculateItemPositions, because the window's
        // bounds are derived from the item positions just written.
        if (systemOverlay) {
            attachOverlayContainer();
            windowManagerParams = (WindowManager.LayoutParams) overlayContainer.getLayoutParams();
        }

        // In the animated path, a running animation makes open return without adding views or
        // setting open.
        if (animate && animationHandler != null) {
            if (animationHandler.isAnimating()) {
                return;
            }

            for (int i = 0; i < subActionItems.size(); i++) {
                if (subActionItems.get(i).view.getParent() != null) {
                    throw new RuntimeException("All of the sub action items have to be independent from a parent.");
                }

                // Each item starts centered on the pendant center and the handler moves it out.
                // Example: center (500,800), window origin (300,900), item 200x100 gives margins
                // (500-300-100, 800-900-50) = (100,-150).
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(subActionItems.get(i).width, subActionItems.get(i).height, Gravity.TOP | Gravity.LEFT);
                if (systemOverlay) {
                    params.setMargins(coords.x - windowManagerParams.x - subActionItems.get(i).width / 2, coords.y - windowManagerParams.y - subActionItems.get(i).height / 2, 0, 0);
                } else {
                    params.setMargins(coords.x - subActionItems.get(i).width / 2, coords.y - subActionItems.get(i).height / 2, 0, 0);
                }
                addViewToCurrentContainer(subActionItems.get(i).view, params);
            }
            animationHandler.animateMenuOpening(coords, 1);
        } else {
            for (int i = 0; i < subActionItems.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(subActionItems.get(i).width, subActionItems.get(i).height, Gravity.TOP | Gravity.LEFT);
                if (systemOverlay) {
                    params.setMargins(subActionItems.get(i).x - windowManagerParams.x, subActionItems.get(i).y - windowManagerParams.y, 0, 0);
                    subActionItems.get(i).view.setLayoutParams(params);
                } else {
                    params.setMargins(subActionItems.get(i).x, subActionItems.get(i).y, 0, 0);
                    subActionItems.get(i).view.setLayoutParams(params);
                }
                addViewToCurrentContainer(subActionItems.get(i).view, params);
            }
        }
        // Reached by both paths, so listeners hear onMenuOpened as soon as views are added, before
        // any animation ends.
        open = true;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    @Override
    public void close(boolean animate, boolean isMoving) {
        if (animate && animationHandler != null) {
            Alog.i(TAG, "close : " + animationHandler.isAnimating() + " : isAnimating" + " | isMoving : " + isMoving);
            animationHandler.animateMenuClosing(getActionViewCenter());
        } else {
            for (int i = 0; i < subActionItems.size(); i++) {
                removeViewFromCurrentContainer(subActionItems.get(i).view);
            }
            detachOverlayContainer();
        }

        // The open flag is cleared and listeners are told immediately, even while a closing
        // animation is still running.
        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }


    /**
     * Same steps as close(boolean, boolean); only the log message differs.
     */
    public void close(boolean animate) {
        if (animate && animationHandler != null) {
            Alog.i(TAG, "close 清理内存 : " + animationHandler.isAnimating());
            animationHandler.animateMenuClosing(getActionViewCenter());
        } else {
            for (int i = 0; i < subActionItems.size(); i++) {
                removeViewFromCurrentContainer(subActionItems.get(i).view);
            }
            detachOverlayContainer();
        }

        open = false;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    @Override
    public boolean open(boolean animate) {
        return false;
    }


    /**
     * When opening, passes sideState -1 and empty strings. Unless -1 matches a PendantState
     * constant, this reaches the final else branch (center placement), and the bubble file path
     * gets no resDir part.
     */
    public void toggle(boolean animate) {
        if (open) {
            close(animate, false);
        } else {
            open(animate, -1, "", "", "");
        }
    }

    public boolean isOpen() {

        return open;
    }

    @Override
    public boolean isSystemOverlay() {
        return systemOverlay;
    }

    @Override
    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * Only runs while open. Recalculation passes the strings of the last open, so each item's text
     * and background are re-set from them as well as repositioned.
     */
    public void updateItemPositions(int sideState) {
        if (!isOpen()) {
            return;
        }
        calculateItemPositions(sideState, lastResDir, lastPersonaName, lastQiPaoStr);
        // The overlay window is moved and resized to the new bounding box first, because the item
        // margins below are computed relative to its new x/y.
        WindowManager.LayoutParams windowManagerParams = null;
        if (systemOverlay) {
            windowManagerParams = calculateOverlayContainerParams();
            overlayContainer.setLayoutParams(windowManagerParams);
            getWindowManager().updateViewLayout(overlayContainer, windowManagerParams);
        }
        // The views are already attached, so only their layout params change and nothing is added
        // again.
        for (int i = 0; i < subActionItems.size(); i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(subActionItems.get(i).width, subActionItems.get(i).height, Gravity.TOP | Gravity.LEFT);
            if (systemOverlay) {
                params.setMargins(subActionItems.get(i).x - windowManagerParams.x, subActionItems.get(i).y - windowManagerParams.y, 0, 0);
            } else {
                params.setMargins(subActionItems.get(i).x, subActionItems.get(i).y, 0, 0);
            }
            subActionItems.get(i).view.setLayoutParams(params);
        }
    }

    /**
     * Returns the pendant's top-left corner in the coordinate space of the current container;
     * (0,0) is used as the screen location when mainActionView is null.
     */
    private Point getActionViewCoordinates() {
        int[] coords = {0, 0};
        if (mainActionView != null) {
            mainActionView.getLocationOnScreen(coords);
        }

        // Overlay positions are shifted up by the status bar height. In Activity mode, the screen
        // location is shifted by the gap between the screen or visible frame and the content view.
        // Example: a visible frame with top 72 and height 2268 around a 2268-high content view
        // gives y -= (2268+72) - 2268 = 72.
        if (systemOverlay) {
            coords[1] -= getStatusBarHeight();
        } else {
            Rect rect = new Rect();
            getActivityContentView().getWindowVisibleDisplayFrame(rect);
            coords[0] -= getScreenSize().x - getActivityContentView().getMeasuredWidth();
            coords[1] -= (rect.height() + rect.top) - getActivityContentView().getMeasuredHeight();
        }

        return new Point(coords[0], coords[1]);
    }

    @Override
    public Point getActionViewCenter() {
        Point coords = null;
        try {
            if (mainActionView != null) {
                coords = getActionViewCoordinates();
                coords.x += mainActionView.getMeasuredWidth() / 2;
                coords.y += mainActionView.getMeasuredHeight() / 2;
            }
        } catch (Exception e) {
            Alog.e(TAG, " getActionViewCenter : " + e);
        }

        return coords;
    }

    /**
     * For every item, sets text and bubble image, flips or rotates the image, and writes item x/y
     * from the pendant center. It returns that center, or null when it cannot be found. An
     * exception is logged and stops the loop, leaving items already processed with their new
     * values.
     */
    public Point calculateItemPositions(int sideState, String resDir, String personaName, String qiPaoStr) {
        Point coords = getActionViewCenter();
        if (coords == null) {
            return null;
        }
        try {
            for (int i = 0; i < subActionItems.size(); i++) {
                View curView = subActionItems.get(i).view;
                // A quarter of the pendant width sets how far the bubble's edge reaches past the
                // center. Example: width 200 gives 50.
                int momentMsgWidth = mainActionView.getWidth() / 4;
                if (sideState == PendantState.keep_to_side_state_top) {
                    if (coords.x < screenCenter) {
                        setTextAndBg(curView, "top-left", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "top-left");
                        subActionItems.get(i).x = coords.x - momentMsgWidth;
                    } else {
                        Alog.i(TAG, "top-right " + coords.x + " | " + viewWidth);
                        setTextAndBg(curView, "top-right", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "top-right");
                        // Right-aligned bubble whose right edge sits a quarter-width past the
                        // center. Example: center x 800, viewWidth 400, quarter 50 gives x = 800 -
                        // 400 + 50 = 450.
                        subActionItems.get(i).x = coords.x - viewWidth + momentMsgWidth;
                    }
                    // In the top state the bubble's top edge sits at the center line; in the
                    // bottom state its bottom edge does (y minus item height).
                    subActionItems.get(i).y = coords.y;
                } else if (sideState == PendantState.keep_to_side_state_bottom) {
                    if (coords.x < screenCenter) {
                        setTextAndBg(curView, "bottom-left", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "bottom-left");
                        subActionItems.get(i).x = coords.x - momentMsgWidth;
                    } else {
                        setTextAndBg(curView, "bottom-right", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "bottom-right");
                        subActionItems.get(i).x = coords.x - viewWidth + momentMsgWidth;
                    }
                    subActionItems.get(i).y = coords.y - subActionItems.get(i).height;
                } else if (sideState == PendantState.keep_to_side_state_left) {
                    setTextAndBg(curView, "left", resDir, personaName, qiPaoStr);
                    setImageDirection(curView, "left");
                    // Left and right states place the bubble's top a quarter-width above the
                    // center and overlap it horizontally by 50 pixels on the pendant side.
                    subActionItems.get(i).x = coords.x - 50;
                    subActionItems.get(i).y = coords.y - momentMsgWidth;
                } else if (sideState == PendantState.keep_to_side_state_right) {
                    setTextAndBg(curView, "right", resDir, personaName, qiPaoStr);
                    setImageDirection(curView, "right");
                    subActionItems.get(i).x = coords.x - subActionItems.get(i).width + 50;
                    subActionItems.get(i).y = coords.y - momentMsgWidth;
                } else {
                    // 下方放不下时显示在上方
                    if ((coords.y + subActionItems.get(i).height + viewHeight) > screenCenterH) {
                        setTextAndBg(curView, "center-up", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "center-up");
                        subActionItems.get(i).x = coords.x - subActionItems.get(i).width / 2;
                        subActionItems.get(i).y = coords.y - mainActionView.getHeight();
                    } else {
                        setTextAndBg(curView, "center-bottom", resDir, personaName, qiPaoStr);
                        setImageDirection(curView, "center-bottom");
                        subActionItems.get(i).x = coords.x - viewWidth / 2;
                        subActionItems.get(i).y = coords.y + mainActionView.getHeight() / 2;
                        Alog.i(TAG, "默认都显示在下方 ------- " + viewHeight + ",modifyHeight:" + modifyHeight);
                    }
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "calculateItemPositions: ", e);
        }

        return coords;
    }

    //设置气泡文字与背景图  装扮
    private void setTextAndBg(View subActionItem, String type, String resDir, String personaName, String qiPaoStr) {
        int bubbleRes = -1;    //气泡背景图  兜底
        String imgNum = "";    //背景图序号
        ImageView myImg = subActionItem.findViewById(R.id.tips_iv);
        // Text is set first because its wrap result chooses the bubble image.
        boolean isWrap = setText(subActionItem, personaName, qiPaoStr);

        if (type.equals("left")) {
            if (isWrap) {//换行
                bubbleRes = R.mipmap.box_gj_qph24;
                imgNum = "24";
            } else {//未换行
                bubbleRes = R.mipmap.box_gj_qph23;
                imgNum = "23";
            }
        } else if (type.equals("right")) {
            if (isWrap) {//换行
                bubbleRes = R.mipmap.box_gj_qph26;
                imgNum = "26";
            } else {//未换行
                bubbleRes = R.mipmap.box_gj_qph25;
                imgNum = "25";
            }
        } else if (type.equals("top-left")) {   //弹出框在View左上方
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph27;
                imgNum = "27";
            } else {
                bubbleRes = R.mipmap.box_gj_qph28;
                imgNum = "28";
            }
        } else if (type.equals("top-right")) {   //弹出框在View右上方
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph27;
                imgNum = "27";
            } else {
                bubbleRes = R.mipmap.box_gj_qph28;
                imgNum = "28";
            }
        } else if (type.equals("bottom-left")) {
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph21;
                imgNum = "21";
            } else {
                bubbleRes = R.mipmap.box_gj_qph22;
                imgNum = "22";
            }
        } else if (type.equals("bottom-right")) {
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph21;
                imgNum = "21";
            } else {
                bubbleRes = R.mipmap.box_gj_qph22;
                imgNum = "22";
            }
        } else if (type.equals("center-up")) {
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph29;
                imgNum = "29";
            } else {
                bubbleRes = R.mipmap.box_gj_qph30;
                imgNum = "30";
            }
        } else if (type.equals("center-bottom")) {
            if (!isWrap) {
                bubbleRes = R.mipmap.box_gj_qph29;
                imgNum = "29";
            } else {
                bubbleRes = R.mipmap.box_gj_qph30;
                imgNum = "30";
            }
        }
        //装扮气泡
        boolean isSuccess = setImageViewBitmap(myImg, CommonConstant.PUBLIC_RES_IMG_PATH + resDir + imgNum + ".png");

        if (!isSuccess) {
            //兜底
            Alog.i(TAG, "setTextAndBg 使用兜底气泡背景 ：" + bubbleRes);
            myImg.setImageResource(bubbleRes);
        }
    }

    //给自定义气泡设置文字
    private boolean setText(View subActionItem, String title, String qiPaoStr) {
        TextView message = subActionItem.findViewById(R.id.message);
        boolean isWrap = false;

        // A title with both "<" and "</" is handled as markup. PendantUtil extracts a dp part and
        // color, the markup is rendered with Html.fromHtml, and the wrap decision uses the
        // rendered plain text.
        if (title.contains("<") && title.contains("</")) {
            String curDpStr = PendantUtil.getDpStr(title);
            String newTitle = PendantUtil.replaceDpTag(title);
            final String dpColorStr = PendantUtil.getDpColorStr(newTitle);
            message.setText(Html.fromHtml(newTitle));
            String txt = message.getText().toString();
            // More than 9 characters switch to two lines; for example 12 characters give maxLines
            // 2 and isWrap true, while exactly 9 stay on one line.
            if (txt.length() > 9) {
                message.setMaxLines(2);
                isWrap = true;
            } else {
                message.setMaxLines(1);
            }
            // Spans are applied only when a dp part was found; the text is first passed through
            // getLengthSubstring with 18.
            if (!TextUtils.isEmpty(curDpStr)) {
                txt = PendantUtil.getLengthSubstring(txt, 18);
                PendantUtil.setTvSpannable(message, txt, curDpStr, dpColorStr, qiPaoStr, this);
            }
            Alog.i(TAG, "setText txt : " + txt + " ,txt.length() : " + txt.length());
        } else {
            // Plain text is passed through getLengthSubstring with 18 before the same 9-character
            // wrap rule.
            String qiPaoStr = PendantUtil.getLengthSubstring(title, 18);
            Alog.i(TAG, "setText qiPaoStr ------ " + qiPaoStr);
            if (qiPaoStr.length() > 9) {
                message.setMaxLines(2);
                isWrap = true;
            } else {
                message.setMaxLines(1);
            }
            message.setText(qiPaoStr);
        }

        return isWrap;
    }


    /**
     * Returns false only when the file is missing. Otherwise it starts decoding on an io thread,
     * sets the bitmap later on the main thread, and returns true at once. A decode error is only
     * logged, so the view keeps its previous image.
     */
    private boolean setImageViewBitmap(final ImageView imageView, String imgFilePath) {
        File iconFile = new File(imgFilePath);
        Alog.i(TAG, "设置ImageView图片背景 imgFilePath " + imgFilePath + " ,exists : " + iconFile.exists());
        if (!iconFile.exists()) {
            return false;
        }
        BitmapUtil.getBitmapByFromFile(imgFilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Alog.i(TAG, "setImageViewBitmap onSubscribe: ");
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Alog.i(TAG, "setImageViewBitmap onSuccess 设置背景图片");
                        if (null != bitmap && null != imageView) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Alog.e(TAG, "setImageViewBitmap 设置背景图片 Error: ", e);
                    }
                });
        return true;
    }

    //设置图片按照角度方向显示
    private void setImageDirection(View subActionItem, String type) {
        ImageView myImage = subActionItem.findViewById(R.id.tips_iv);
        RelativeLayout centerLayout = subActionItem.findViewById(R.id.center_rl);
        myImage.setRotation(0);

        myImage.setScaleX(1);
        myImage.setScaleY(1);
        if (type.equals("left")) {
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- left");
        } else if (type.equals("right")) {
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection -------- right");
        } else if (type.equals("bottom-left")) {
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- bottom-left");
        } else if (type.equals("bottom-right")) {
            myImage.setScaleX(-1);
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- bottom-right");
        } else if (type.equals("top-left")) {
            myImage.setScaleX(-1);
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- top-left");
        } else if (type.equals("top-right")) {
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- top-right");
        } else if (type.equals("center-up")) {
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- center-up-left");
        } else if (type.equals("center-bottom")) {
            myImage.setRotation(180);
            centerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Alog.i(TAG, "setImageDirection  -------- center-bottom-left");
        }
    }

    /**
     * Requires mainActionView to have an Activity context; any other context is reported as a
     * ClassCastException with a readable message.
     */
    public View getActivityContentView() {
        try {
            return ((Activity) mainActionView.getContext()).getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        } catch (ClassCastException e) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionMenu.");
        }
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public List<ItemBase> getSubActionItems() {
        return subActionItems;
    }

    /**
     * Uses the context from ContextUtil, not the action view's context.
     */
    public WindowManager getWindowManager() {
        return (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Overlay mode adds to overlayContainer. Otherwise the view goes into the Activity content
     * view, where params must be FrameLayout.LayoutParams, and null params add the view with
     * default params.
     */
    private void addViewToCurrentContainer(View view, ViewGroup.LayoutParams layoutParams) {
        if (systemOverlay) {
            overlayContainer.addView(view, layoutParams);
        } else {
            try {
                if (layoutParams != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    ((ViewGroup) getActivityContentView()).addView(view, params);
                } else {
                    ((ViewGroup) getActivityContentView()).addView(view);
                }
            } catch (ClassCastException e) {
                throw new ClassCastException("layoutParams must be an instance of FrameLayout.LayoutParams.");
            }
        }
    }

    /**
     * Recomputes the window params from current item positions on every call. The addView happens
     * only when the container has no parent and attached was false. It then re-applies
     * mainActionView's own params through WindowManager, which expects that view to have been
     * added through WindowManager too.
     */
    public void attachOverlayContainer() {
        try {
            WindowManager.LayoutParams params = calculateOverlayContainerParams();
            overlayContainer.setLayoutParams(params);
            if (overlayContainer.getParent() == null) {
                if (null != attached) {
                    if (!attached.getAndSet(true)) {
                        getWindowManager().addView(overlayContainer, params);
                    }
                }
            }
            getWindowManager().updateViewLayout(mainActionView, mainActionView.getLayoutParams());
        } catch (SecurityException e) {
            // Adding an overlay window without the overlay permission throws SecurityException,
            // which is rethrown with a message naming that permission.
            throw new SecurityException("Your application must have SYSTEM_ALERT_WINDOW permission to create a system window.");
        }
    }

    /**
     * Builds a window spanning the bounding box of all items. Example: items at (100,200) 300x150
     * and (50,250) 200x100 give minX 50, minY 200, right edge 400, bottom 350, so a 350x150 window
     * at (50,200).
     */
    private WindowManager.LayoutParams calculateOverlayContainerParams() {
        WindowManager.LayoutParams params = TipsDialogView.getDefaultSystemWindowParams();

        // Despite their names, maxWidth and maxHeight hold the largest right and bottom edges, not
        // sizes; 9999 starts the minimums high so the first item replaces them.
        int maxWidth = 0;
        int maxHeight = 0;
        int minX = 9999;
        int minY = 9999;

        for (int i = 0; i < subActionItems.size(); i++) {
            int x = subActionItems.get(i).x;
            int y = subActionItems.get(i).y;
            if (x < minX) {
                minX = x;
            }
            if (y < minY) {
                minY = y;
            }
            if ((x + subActionItems.get(i).width) > maxWidth) {
                maxWidth = x + subActionItems.get(i).width;
            }
            if ((y + subActionItems.get(i).height) > maxHeight) {
                maxHeight = y + subActionItems.get(i).height;
            }
        }

        params.width = maxWidth - minX;
        params.height = maxHeight - minY;
        params.x = minX;
        params.y = minY;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        return params;
    }

    @Override
    public void detachOverlayContainer() {
        try {
            if (null != attached) {
                if (attached.getAndSet(false)) {
                    getWindowManager().removeView(overlayContainer);
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "detachOverlayContainer: ", e);
        }
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    /**
     * Reads the platform status_bar_height dimen and returns 0 when that resource is not found.
     */
    public int getStatusBarHeight() {
        int height = 0;
        int resourceId = ContextUtil.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            height = ContextUtil.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return height;
    }

    public void addViewToCurrentContainer(View view) {
        addViewToCurrentContainer(view, null);
    }

    @Override
    public void removeViewFromCurrentContainer(View view) {
        if (systemOverlay) {
            overlayContainer.removeView(view);
        } else {
            ((ViewGroup) getActivityContentView()).removeView(view);
        }
    }

    /**
     * Full display size from the default display, used to find the horizontal offset of the
     * content view.
     */
    private Point getScreenSize() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return screenSize;
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Wrap-content, non-focusable, non-touch-modal (touches outside pass to windows behind)
     * translucent window params. FLAG_SHOW_WHEN_LOCKED is added only when
     * AppSwitchHandler.isOnPictorial() is true, letting the window show over the lock screen.
     */
    public static WindowManager.LayoutParams getDefaultSystemWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2038, // TYPE_APPLICATION_OVERLAY
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        if (AppSwitchHandler.isOnPictorial()) {
            Alog.i(TAG, "getDefaultSystemWindowParams add FLAG_SHOW_WHEN_LOCKED ");
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Measures size-less items after layout. It reposts itself while the measured width is still
     * 0, up to 10 times; it then records whatever size was measured (possibly 0), restores the
     * alpha saved in Item, and detaches the view.
     */
    private class ItemViewQueueListener implements Runnable {

        private static final int MAX_TRIES = 10;
        private ItemBase item;
        private int tries;

        public ItemViewQueueListener(ItemBase item) {
            this.item = item;
            tries = 0;
        }

        @Override
        public void run() {
            if (item.view.getMeasuredWidth() == 0 && tries < MAX_TRIES) {
                tries++;
                item.view.post(this);
            } else {
                item.width = item.view.getMeasuredWidth();
                item.height = item.view.getMeasuredHeight();
                item.view.setAlpha(item.alpha);
                removeViewFromCurrentContainer(item.view);
            }
        }

    }

    /**
     * Defaults are radius from the action_menu_radius_dialog dimen, angles 0 to 360, a
     * DialogAnimationHandlerImpI handler, and animations on.
     */
    public static class Builder {
        private List<ItemBase> subActionItems;
        private View actionView;
        private int startAngle;
        private int endAngle;
        private int radius;
        private DialogAnimationHandler animationHandler;
        private boolean animated;
        private boolean systemOverlay;
        private MenuStateChangeListener stateChangeListener;
        /**
         * width and hight keep only the size from the last addSubActionView call and become
         * viewWidth/viewHeight. Example: adding 400x200 and then 300x100 yields 300 and 100.
         */
        private int width;
        private int hight;

        public Builder(Context context, boolean systemOverlay) {
            subActionItems = new ArrayList<>();
            this.radius = context.getResources().getDimensionPixelSize(R.dimen.action_menu_radius_dialog);
            this.startAngle = 0;
            this.endAngle = 360;
            this.animationHandler = new DialogAnimationHandlerImpI();
            this.animated = true;
            this.systemOverlay = systemOverlay;
        }

        public Builder(Context context) {
            this(context, false);
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        /**
         * @param radius Radius in pixels
         * @return Builder
         */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder addSubActionView(View view, int width, int height) {
            this.width = width;
            this.hight = height;
            subActionItems.add(new Item(view, width, height));
            return this;
        }

        /**
         * In overlay mode, a size-less view is rejected here; turning overlay on after adding one
         * makes the constructor throw instead.
         */
        public Builder addSubActionView(View view) {
            if (systemOverlay) {
                throw new RuntimeException("Sub action views cannot be added without definite width and height. Please use other methods named addSubActionView");
            } else {
                return addSubActionView(view, 0, 0);
            }
        }

        /**
         * Inflates without a parent and measures with spec 0 (UNSPECIFIED) in both directions, so
         * the recorded size is the layout's natural size.
         */
        public Builder addSubActionView(int resId, Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(resId, null, false);
            view.measure(0, 0);
            return addSubActionView(view, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        public Builder setAnimationHandler(DialogAnimationHandler animationHandler) {
            this.animationHandler = animationHandler;
            return this;
        }

        public Builder enableAnimations() {
            this.animated = true;
            return this;
        }

        public Builder disableAnimations() {
            this.animated = false;
            return this;
        }

        public Builder setStateChangeListener(MenuStateChangeListener stateChangeListener) {
            this.stateChangeListener = stateChangeListener;
            return this;
        }

        public Builder setSystemOverlay(boolean isSystemOverlay) {
            systemOverlay = isSystemOverlay;
            return this;
        }

        public Builder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public TipsDialogView build() {
            return new TipsDialogView(actionView, startAngle, endAngle, radius, subActionItems, animationHandler, animated, stateChangeListener, systemOverlay, width, hight);
        }

    }

    /**
     * Clicking toggles with the built animation setting; opening this way uses the default
     * placement arguments from toggle.
     */
    public class ActionViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggle(animated);
        }
    }

    /**
     * Saves the view's current alpha so ItemViewQueueListener can restore it after the item was
     * hidden for measuring; x and y stay 0 until calculateItemPositions runs.
     */
    public static class Item extends ItemBase {
        public Item(View view, int width, int height) {
            super(view, width, height);
            this.view = view;
            this.width = width;
            this.height = height;
            alpha = view.getAlpha();
            x = 0;
            y = 0;
        }
    }

}
