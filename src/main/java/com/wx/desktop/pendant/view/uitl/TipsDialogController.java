/*
 * Builds, shows and closes the bubble menus attached to the pendant's floating button. There are
 * two kinds: a tips bubble with yes/cancel actions, and a prompt bubble set up from a
 * PendantBoxBean with up to two deep-link buttons, a corner image and a timed auto-close. Both
 * builders inflate a layout, size it from the message text and wrap it in a SubActionButton frame.
 * They hand that frame to an ActionMenuView and keep the result in tipsDialog. Closing goes
 * through closeTipsDialogView, and timed closing works only with the three-argument constructor.
 */
package com.wx.desktop.pendant.view.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.utils.BitmapUtil;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.listener.PingResultHandler;
import com.wx.desktop.pendant.listener.ProgressListener;
import com.wx.desktop.pendant.listener.ViewListener;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.ActionMenuView;
import com.wx.desktop.pendant.view.PendantViewBase;
import com.wx.desktop.pendant.widget.FloatingActionButton;
import com.wx.desktop.pendant.widget.PendantWindowController;
import com.wx.desktop.pendant.widget.SubActionButton;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class TipsDialogController {

    private final String logTag =  PendantPaths.buildTag("PromptDialog");

    private Context context;

    /**
     * The current bubble, or null. Set by both builders and cleared by closeTipsDialogView and by
     * the view-removed listener.
     */
    ActionMenuView tipsDialog;

    private ProgressListener callback;

    /**
     * Null when built with the two-argument constructor; then startAutoCloseTimer posts nothing
     * and closing cancels no messages.
     */
    private Handler closeHandler;

    /**
     * One day in milliseconds (86,400,000), used to turn hide-day counts into an absolute hide
     * time.
     */
    private long dayMillis = 24 * 60 * 60 * 1000L;

    /**
     * Acts only on a bubble that exists and is open. Pending close messages are removed first, so
     * a delayed close meant for this bubble cannot later close a newer one. Nulling the field
     * makes repeated calls do nothing.
     */
    private void closeTipsDialogView(){
        if (tipsDialog != null && tipsDialog.isOpen()){
            LogUtil2.debug(logTag, "--------------closeTipsDialogView");
            if (closeHandler != null) {
                closeHandler.removeCallbacksAndMessages(null);
            }
            tipsDialog.close(true, false);
            tipsDialog = null;
        }
    }

    /**
     * Builds and shows the yes/cancel tips bubble. With an empty message it returns the current
     * tipsDialog unchanged, which may be null or an earlier bubble. actionType picks both the
     * button labels and what yes does.
     */
    public ActionMenuView buildTipsPaoMenu(String tipsMsg, int dialogType, int actionType, int sideOrientation, FloatingActionButton fab,
                                            PendantWindowController pwc, int roleId){
        if (TextUtils.isEmpty(tipsMsg)) {
            LogUtil2.warn(logTag, "buildTipsPaoMenu TextUtils.isEmpty(msg)");
            return tipsDialog;
        }
        LogUtil2.debug(logTag, "buildTipsPaoMenu msg :" + tipsMsg + " ,dialogType: " + dialogType + " ,actionType : " + actionType);
        String msg = tipsMsg;
        // Only the text before the first comma is shown: "Hide pendant,extra" becomes "Hide
        // pendant".
        if (msg.contains(",")) {
            int n = msg.indexOf(",");
            msg = msg.substring(0, n);
            LogUtil2.debug(logTag, "buildTipsPaoMenu ----------------- substring msg :" + msg);
        }

        int layoutId = R.layout.tips_dailog_view;
        if (dialogType == 1) {
            layoutId = R.layout.tips_dailog_view_other;
        }
        final View contentView = View.inflate(context, layoutId, null);

        TextView tipsMsgTv = contentView.findViewById(R.id.message);
        // applyFrameHeight returns a height in dp. It is converted to pixels both for the minimum
        // height and for the frame height below, while the width is fixed at 136 dp.
        int h = PendantUtil.applyFrameHeight(tipsMsgTv, msg, 88, 72,
                DisplayUtil.dpIntToPx(context, 32), DisplayUtil.dpIntToPx(context, 16));

        contentView.setMinimumHeight(DisplayUtil.dpIntToPx(context, h));

        setCancelOkText(contentView, actionType);

        int w = DisplayUtil.dpIntToPx(context, 136);
        int h2 = DisplayUtil.dpIntToPx(context, h);
        LogUtil2.debug(logTag, "buildTipsPaoMenu ----------------- substring w|h :" + w + " | " + h2);

        final SubActionButton.SubActionButtonBuilder builder = new SubActionButton.SubActionButtonBuilder(context, w, h2);

        LinearLayout yesLl = contentView.findViewById(R.id.yes_ll);
        // The yes handler receives actionType as its side argument.
        yesLl.setOnClickListener(v -> onTipsYesClick(actionType, pwc, roleId, v));

        LinearLayout cancelLl = contentView.findViewById(R.id.cancel_ll);
        cancelLl.setOnClickListener(v -> onTipsCancelClick(v));

        final FrameLayout contentView2 = builder.setContentView(contentView).build();

        // The bubble is created with the application context; without it nothing is shown and the
        // existing tipsDialog is returned.
        if (ContextUtil.getContext() == null){
            LogUtil2.debug(logTag, "--------------ContextUtil.getContext() = null 创建失败");
            return tipsDialog;
        }
        tipsDialog = new ActionMenuView.ActionMenuBuilder(ContextUtil.getContext(), true)
                .addSubActionView(contentView2, contentView2.getLayoutParams().width, contentView2.getLayoutParams().height)
                .setStartAngle(0).setEndAngle(360).setRadius(0).setStateChangeListener(new ViewListener() {
                    @Override
                    public void onViewAdded(PendantViewBase viewBase) {
                        LogUtil2.debug(logTag, "--------------TipsDialogView onMenuOpened");
                    }

                    @Override
                    public void onViewRemoved(PendantViewBase viewBase) {
                        // Clearing the field here resets state even when the bubble goes away
                        // without passing through closeTipsDialogView.
                        tipsDialog = null;
                        LogUtil2.debug(logTag, "--------------TipsDialogView onMenuClosed");
                    }
                })
                .attachTo(fab).build();

        tipsDialog.show(true, sideOrientation, null, msg, "");
        return tipsDialog;
    }

    /**
     * Runs the yes action chosen by side: 0 hides, 1 goes home, 2 sets the wallpaper, and other
     * values do nothing. It then always closes the bubble.
     */
    private void onTipsYesClick(int side, PendantWindowController pwc, int roleId, View v) {
        if (side == 0) {
            if (AppSwitchHandler.isOnPictorial()) {//在画报页面时隐藏挂件
                // The hide deadline comes from the last ping response. A null response gives now
                // plus 15 days, hideLeHuaDay 3 gives now plus 259,200,000 ms, and -1 keeps
                // hideCodTime at -1.
                PingResponse lastResponse = PingResultHandler.lastResponse;
                long hideCodTime = -1;
                if (lastResponse == null) {//异常情况
                    hideCodTime = System.currentTimeMillis() + dayMillis * 15;
                    LogUtil2.info(logTag, "Tips yes onClick hideCodTime 15 days");
                }else{
                    if (lastResponse.hideLeHuaDay != -1){
                        hideCodTime = System.currentTimeMillis() + lastResponse.hideLeHuaDay * dayMillis;
                        LogUtil2.info(logTag, "Tips yes onClick days : " + lastResponse.hideLeHuaDay);
                    }else{
                        LogUtil2.info(logTag, "Tips yes onClick hideCodTime -1 ");
                    }
                }
                // Showing over the lock screen is turned off both in preferences and in the live
                // window manager before the dragon view is hidden.
                SpUtils.setShowWhenLocked(false);
                SpUtils.setHideLeHuaCodTime(hideCodTime);
                FloatWindowManager.getInstance().setShowWhenLocked(false);
                pwc.setDragonVisibility(View.GONE, "Tips onClick");
            }else{
                // Outside the pictorial page only hideSide runs, and no hide time or lock-screen
                // flag is stored.
                pwc.hideSide();
            }
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(3, "success"));
        }else if (side == 1) { //回Home
            if (PendantState.moveState) {
                // In move state the active hint list is cleared before going home, as in the
                // cancel handler.
                ActivityHintMgr.setActiveHintList(null);
            }
            PendantUtil.gotoHome(context, 0);
        }else if (side == 2) { //设置壁纸
            IWallpaperApiProvider iWallpaperApi = IWallpaperApiProvider.ProviderLoader.getProvider();
            // A non-positive roleId is only logged; setWallpaper is still called with it.
            if (roleId <= 0){
                LogUtil2.info(logTag, "showOldTipsView: setWallpaper roleId = 0");
            }
            iWallpaperApi.setWallpaper(context, roleId, true, 9);
        }
        closeTipsDialogView();
    }

    /**
     * Closes without running any action and records a cancel tracking event; in move state it also
     * clears the active hint list.
     */
    private void onTipsCancelClick(View v) {
        if (PendantState.moveState) {
            ActivityHintMgr.setActiveHintList(null);
        }
        closeTipsDialogView();
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(3, "取消隐藏"));
    }

    /**
     * No callback or CloseHandler is set here, so bubbles never auto-close and nothing is reported
     * when they are removed.
     */
    public TipsDialogController(ActionMenuView tipsDialog, Context context) {
        this.tipsDialog = tipsDialog;
        this.context = context;
    }

    public TipsDialogController(ActionMenuView tipsDialog, Context context, ProgressListener callback) {
        this.tipsDialog = tipsDialog;
        this.context = context;
        this.callback = callback;
        // The no-argument Handler constructor binds to the Looper of the thread running this
        // constructor, so close messages are handled on that thread.
        closeHandler = new CloseHandler();
    }

    /**
     * Shows the prompt bubble described by box and returns it; a null box or empty text returns
     * the current tipsDialog unchanged. Texts, corner image and listeners are set before the frame
     * is built, and the auto-close timer starts only after show.
     */
    public ActionMenuView showPromptDialog(PendantBoxBean box, int sideOrientation, FloatingActionButton fab) {
        if (box == null || TextUtils.isEmpty(box.getTxt())) {
            LogUtil2.warn(logTag, "showPromptDialog ----------------- TextUtils.isEmpty(msg)");
            return tipsDialog;
        }
        LogUtil2.debug(logTag, "showPromptDialog - boxBean : " + box);
        View contentView = View.inflate(context, R.layout.prompt_dailog_view, null);

        TextView promptMsgTv = contentView.findViewById(R.id.message);
        int h = PendantUtil.applyFrameHeight(promptMsgTv, box.getTxt(), 88, 72,
                DisplayUtil.dpIntToPx(context, 32), DisplayUtil.dpIntToPx(context, 16));

        contentView.setMinimumHeight(DisplayUtil.dpIntToPx(context, h));

        setButtonTexts(contentView, box);
        setCornerImage(contentView, box);

        bindButtonListeners(contentView, box);

        int w = DisplayUtil.dpIntToPx(context, 136);
        int h2 = DisplayUtil.dpIntToPx(context, h);
        LogUtil2.debug(logTag, "showPromptDialog - w|h : " + w + h2);

        final SubActionButton.SubActionButtonBuilder builder = new SubActionButton.SubActionButtonBuilder(context, w, h2);

        final FrameLayout contentView2 = builder.setContentView(contentView).build();

        // A missing application context or fab stops here after the view has been built, returning
        // the existing tipsDialog.
        if (ContextUtil.getContext() == null || fab == null){
            LogUtil2.debug(logTag, "showPromptDialog--------------ContextUtil.getContext() = null 创建失败");
            return tipsDialog;
        }
        // The fifth show argument is btnFun1, or btnFun2 when btnFun1 is empty.
        String bText = box.getBtnFun1();
        if (TextUtils.isEmpty(bText)){
            bText = box.getBtnFun2();
        }

        tipsDialog = new ActionMenuView.ActionMenuBuilder(ContextUtil.getContext(), true)
                .addSubActionView(contentView2, contentView2.getLayoutParams().width, contentView2.getLayoutParams().height)
                .setStartAngle(0).setEndAngle(360).setRadius(0).setStateChangeListener(new ViewListener() {
                    @Override
                    public void onViewAdded(PendantViewBase viewBase) {
                        LogUtil2.debug(logTag, "showPromptDialog--------------TipsDialogView onMenuOpened");
                    }

                    @Override
                    public void onViewRemoved(PendantViewBase viewBase) {
                        tipsDialog = null;
                        LogUtil2.debug(logTag, "showPromptDialog--------------TipsDialogView onMenuClosed");
                        // The callback gets the showId and the show time in milliseconds, so a
                        // show time of 5 reports 5000.
                        if (callback != null && box != null) {
                            callback.onProgress(box.getShowId(), box.getShowTime() * 1000L);
                        }
                    }
                })
                .attachTo(fab).build();

        tipsDialog.show(true, sideOrientation, box.getBoxBg(), box.getTxt(), bText);

        startAutoCloseTimer(box);
        return tipsDialog;
    }

    // 显示时长到期后由 CloseHandler 关闭弹窗
    private void startAutoCloseTimer(PendantBoxBean box) {
        // showTime is in seconds: 8 posts a what=0 message after 8000 ms, carrying the showId in
        // arg1; a show time of 0 delivers it with no delay.
        if (closeHandler != null && box != null) {
            long time = box.getShowTime() * 1000L;
            LogUtil2.debug(logTag, "setShowTimer 设置显示时长后关闭： " + time);
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = box.getShowId();
            closeHandler.sendMessageDelayed(msg, time);
        }
    }

    /**
     * Only box types 2 and 3 get click listeners. Type 2 shows button 1 when it has text and
     * always hides button 2. Type 3 shows each button that has text. Any other type leaves both
     * buttons without listeners.
     */
    private void bindButtonListeners(View contentView, PendantBoxBean box) {
        LogUtil2.debug(logTag, "setBtnListener getBoxType : " + box.getBoxType());
        LinearLayout btn1Ll = null;
        LinearLayout btn2Ll = null;
        if (box.getBoxType() == 2) {
            btn1Ll = contentView.findViewById(R.id.btn_1);
            btn1Ll.setVisibility(TextUtils.isEmpty(box.getBtnTxt1()) ? View.GONE : View.VISIBLE);
            btn2Ll = contentView.findViewById(R.id.btn_2);
            btn2Ll.setVisibility(View.GONE);
        } else if (box.getBoxType() == 3) {
            btn1Ll = contentView.findViewById(R.id.btn_1);
            btn2Ll = contentView.findViewById(R.id.btn_2);
            btn1Ll.setVisibility(TextUtils.isEmpty(box.getBtnTxt1()) ? View.GONE : View.VISIBLE);
            btn2Ll.setVisibility(TextUtils.isEmpty(box.getBtnTxt2()) ? View.GONE : View.VISIBLE);
        }
        if (btn1Ll != null) {
            btn1Ll.setOnClickListener(v -> onFirstButtonClick(box, v));
        }
        if (btn2Ll != null) {
            btn2Ll.setOnClickListener(v -> onSecondButtonClick(box, v));
        }
    }

    /**
     * Closes first, which also cancels the pending auto-close, then opens the btnFun1 deep link if
     * there is one. The tracking tag is "page" when a link was opened and "empty" otherwise.
     */
    private void onFirstButtonClick(PendantBoxBean box, View v) {
        closeTipsDialogView();
        String tag = "empty";
        if (!TextUtils.isEmpty(box.getBtnFun1())) {
            LogUtil2.debug(logTag, "setBtnListener 按钮1DP : " + box.getBtnFun1());
            PendantUtil.launchAppFromDp(context, box.getBtnFun1());
            tag = "page";
        }
        PendantUtil.trackShow(box, box.getBtnTxt1(), "pendant_pop_btn", "click", tag);
    }

    /**
     * Same flow as onFirstButtonClick, using button 2's link and text.
     */
    private void onSecondButtonClick(PendantBoxBean box, View v) {
        closeTipsDialogView();
        String tag = "empty";
        if (!TextUtils.isEmpty(box.getBtnFun2())) {
            LogUtil2.debug(logTag, "setBtnListener 按钮2DP : " + box.getBtnFun2());
            PendantUtil.launchAppFromDp(context, box.getBtnFun2());
            tag = "page";
        }
        PendantUtil.trackShow(box, box.getBtnTxt2(), "pendant_pop_btn", "click", tag);
    }

    /**
     * The corner image is the file resPath + name + ".png"; the image view becomes visible only if
     * that file exists and decodes.
     */
    private void setCornerImage(View contentView, PendantBoxBean box) {
        if (!TextUtils.isEmpty(box.getCornerImg())) {
            LogUtil2.debug(logTag, "setCornerImg 设置角标 : " + box.getCornerImg());
            String filePath = PendantPaths.resPath + box.getCornerImg() + ".png";
            loadBackground(filePath, contentView.findViewById(R.id.corner_iv));
        }
    }

    /**
     * Button 1 shows at most two characters of its text over an image loaded from resPath, or is
     * hidden when its text is empty. Button 2's label is hidden for type 2; for type 3 it is
     * filled with a short text and background, or its container is hidden.
     */
    private void setButtonTexts(View contentView, PendantBoxBean box) {
        if (contentView != null) {
            String filePath = PendantPaths.resPath;
            String btnTxt1 = box.getBtnTxt1();
            LogUtil2.debug(logTag, "setButTxt btn_1_tv " + btnTxt1);
            if (!TextUtils.isEmpty(btnTxt1)) {
                TextView btn_1_tv = contentView.findViewById(R.id.btn_1_tv);
                setShortText(btn_1_tv, btnTxt1);

                String imgPath = filePath + box.getBtnImg1() + ".png";
                loadBackground(imgPath, btn_1_tv);
            }else{
                LinearLayout btn_1 = contentView.findViewById(R.id.btn_1);
                btn_1.setVisibility(View.GONE);
            }

            TextView btn_2_tv = contentView.findViewById(R.id.btn_2_tv);
            if (box.getBoxType() == 2) {
                btn_2_tv.setVisibility(View.GONE);
            }else if (box.getBoxType() == 3) {
                String btnTxt2 = box.getBtnTxt2();
                LogUtil2.debug(logTag, "setButTxt btn_2_tv " + btnTxt2);
                if (!TextUtils.isEmpty(btnTxt2)) {
                    setShortText(btn_2_tv, btnTxt2);

                    String imgPath = filePath + box.getBtnImg1() + ".png";
                    loadBackground(imgPath, btn_2_tv);
                }else{
                    LinearLayout btn_2 = contentView.findViewById(R.id.btn_2);
                    btn_2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In move state the labels become later/attend whatever the type. Otherwise only SIDE_RIGHT
     * changes the ok label, and other types keep the layout's texts.
     */
    private void setCancelOkText(View contentView, int type) {
        if (contentView != null) {
            TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
            TextView okTv = contentView.findViewById(R.id.ok_tv);
            if (PendantState.moveState) {
                cancelTv.setText(R.string.later);
                okTv.setText(R.string.attend);
            }else{
                if (type == PendantWindowController.SIDE_RIGHT) {
                    okTv.setText(ContextUtil.getContext().getResources().getString(R.string.open_btn));
                }
            }

        }
    }

    /**
     * A missing file is skipped without error. Decoding runs on the io scheduler and the result is
     * applied on the main thread. A TextView gets the bitmap as background, an ImageView is made
     * visible and shows it, and other views are left as they are.
     */
    private void loadBackground(String imgPath, View v) {
        File file = new File(imgPath);
        LogUtil2.debug(logTag, "setBtnBg filePath " + imgPath + " ,exists : " + file.exists());

        if (!file.exists()) {
            return;
        }
        BitmapUtil.loadSmallBitmapAsync(imgPath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil2.debug(logTag, "getBitmapByFromFile onSubscribe: ");
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil2.debug(logTag, "getBitmapByFromFile onSuccess 设置背景图片");
                        if (bitmap != null) {
                            if(v instanceof TextView) {
                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                v.setBackground(drawable);
                            } else if (v instanceof ImageView) {
                                ImageView iv = (ImageView) v;
                                iv.setVisibility(View.VISIBLE);
                                iv.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(logTag, "getBitmapByFromFile 设置背景图片 Error: ", e);
                    }

                });
    }


    /**
     * Keeps at most two characters. Text holding both "<" and "</" is rendered as HTML first and
     * cut on the visible text, so "<b>OK!</b>" shows "OK" and loses its styling once cut. Plain
     * "Confirm" becomes "Co", and null or empty input leaves the view unchanged.
     */
    private void setShortText(TextView tv, String txt) {
        if ( txt == null || txt.length() == 0){
            return;
        }
        if (txt.contains("<") && txt.contains("</")) {
            tv.setText(Html.fromHtml(txt));
            String showTxt = tv.getText().toString();
            if (showTxt.length() > 2) {
                showTxt = showTxt.substring(0, 2);
                tv.setText(showTxt);
            }
        }else {
            String showTxt = txt;
            if (showTxt.length() > 2) {
                showTxt = txt.substring(0, 2);
            }
            tv.setText(showTxt);
        }
    }

    /**
     * Closes the current bubble on any what=0 message. The showId in arg1 is only logged, so it
     * closes whichever bubble tipsDialog holds at that moment.
     */
    class CloseHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                LogUtil2.debug(logTag, "CloseHandler handleMessage 收到关闭 showId ： " + msg.arg1);
                closeTipsDialogView();
            }
        }
    }

}
