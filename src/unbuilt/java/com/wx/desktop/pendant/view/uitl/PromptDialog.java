/*
 * Builds small floating bubbles attached to the pendant's floating button and handles their
 * buttons. There are two ways in. showOldTipsView builds a yes/cancel bubble from a message and an
 * action type. showPromptDialog builds a bubble from a BoxBean, with up to two configurable
 * buttons, a corner image and an optional auto-close timer. Both paths inflate a layout, size it
 * from the message, wrap it in a SubActionButton, build a TipsDialogView attached to fam and open
 * it. The open view is kept in the tipsDialogView field, which closeTipsDialogView and each close
 * listener reset to null. The timer exists only when the three-argument constructor created
 * closeHandler, and its pending messages are cleared whenever the bubble closes.
 */
package com.wx.desktop.pendant.view.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.BitmapUtil;
import com.misadex.androidutils.DisplayUtil;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.CloseBoxListener;
import com.wx.desktop.pendant.listener.MenuStateChangeListener;
import com.wx.desktop.pendant.listener.PingResultActionListener;
import com.wx.desktop.pendant.system.AppSwitchHandler;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.BaseDialogView;
import com.wx.desktop.pendant.view.TipsDialogView;
import com.wx.desktop.pendant.widget.FloatingActionButton;
import com.wx.desktop.pendant.widget.PendantView;
import com.wx.desktop.pendant.widget.SubActionButton;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PromptDialog {
    private final String TAG = CommonConstant.TAG_PENDANT(PromptDialog.class.getSimpleName());
    TipsDialogView tipsDialogView;
    private Context mContext;
    private Handler closeHandler;
    private CloseBoxListener closeBoxListener;
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to turn a day count into an absolute
     * hide deadline.
     */
    private long allDayM = 86400000;

    /**
     * This constructor leaves closeHandler and closeBoxListener null, so setShowTimer does nothing
     * and closing a prompt reports nothing to a listener.
     */
    public PromptDialog(TipsDialogView tipsDialogView, Context context) {
        this.tipsDialogView = tipsDialogView;
        mContext = context;
    }

    public PromptDialog(TipsDialogView tipsDialogView, Context context, CloseBoxListener closeBoxListener) {
        this.tipsDialogView = tipsDialogView;
        mContext = context;
        this.closeBoxListener = closeBoxListener;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this
        // constructor must run on a thread that has one; the auto-close messages are then handled
        // on that thread.
        closeHandler = new CloseHandler();
    }

    /**
     * Returns the tipsDialogView field unchanged when msg is empty or no global context is
     * available, otherwise the newly built and opened view; openType is passed straight to
     * TipsDialogView.open.
     */
    public TipsDialogView showOldTipsView(String msg, int dialogType, int actionType, final int openType,
                                       final FloatingActionButton fam, final PendantView root, int roleId) {

        if (TextUtils.isEmpty(msg)) {
            Alog.w(TAG, "buildTipsPaoMenu TextUtils.isEmpty(msg)");
            return tipsDialogView;
        }

        Alog.i(TAG, "buildTipsPaoMenu msg :" + msg + " ,dialogType: "+ dialogType +" ,actionType : "+ actionType);
        // Only the text before the first comma is shown, e.g. "Hide pendant?,extra" becomes "Hide
        // pendant?".
        if (msg.contains(",")) {
            msg = msg.substring(0, msg.indexOf(","));
            Alog.i(TAG, "buildTipsPaoMenu ----------------- substring msg :" + msg);
        }

        int layout;
        // dialogType 1 selects the alternate layout; every other value uses the default one.
        if (dialogType == 1) {
            layout = R.layout.tips_dailog_view_other;
        } else {
            layout = R.layout.tips_dailog_view;
        }
        View layout_content = View.inflate(mContext, layout, null);
        TextView message = layout_content.findViewById(R.id.message);
        // The height that PendantUtil.getFrameHeight returns for this message becomes the
        // content's minimum height and also feeds the builder height below.
        int size = PendantUtil.getFrameHeight(message, msg, 88, 72, DisplayUtil.dp2px(mContext, 32), DisplayUtil.dp2px(mContext, 16));
        layout_content.setMinimumHeight(size);

        setButTxt(layout_content, actionType);

        int w = DisplayUtil.dp2px(mContext, 136);
        int h = DisplayUtil.dp2px(mContext, size);
        Alog.i(TAG,"buildTipsPaoMenu ----------------- substring w|h :" + w + " | " + h);

        SubActionButton.Builder builder = new SubActionButton.Builder(mContext, w, h);

        LinearLayout yesLL = layout_content.findViewById(R.id.yes_ll);
        final int finalRoleId = roleId;
        // The yes button acts by actionType: 0 hides or silences the pendant, 1 goes to the check
        // page, 2 sets the wallpaper, and any other value only closes the bubble.
        yesLL.setOnClickListener(view -> {

            if (actionType == 0) {
                // When the pictorial is active, the hide deadline is chosen as follows: with no
                // ping response it is now plus 15 days; hideLeHuaDay -1 is stored as -1 unchanged;
                // any other value gives now + days × allDayM, e.g. 3 days adds 259200000 ms.
                if (AppSwitchHandler.isOnPictorial()) {
                    PingResponse pendantResponse = PingResultActionListener.pendantResponse;
                    long hideCodTime;
                    if (pendantResponse == null) {
                        hideCodTime = System.currentTimeMillis() + allDayM * 15;//数据获取失败，则隐藏挂件 15天
                        Alog.e(TAG, "Tips yes onClick hideCodTime 15 days");
                    } else {
                        int days = pendantResponse.hideLeHuaDay;
                        if (days == -1) {
                            hideCodTime = -1;
                            Alog.e(TAG, "Tips yes onClick hideCodTime -1 ");
                        } else {
                            hideCodTime = System.currentTimeMillis() + allDayM * days;
                            Alog.e(TAG, "Tips yes onClick days : " + days);
                        }
                    }

                    // Persists the lock-screen flag and the deadline, and updates the window flag,
                    // before the dragon view is hidden.
                    SpUtils.setShowWhenLocked(false);
                    SpUtils.setHideLeHuaCodTime(hideCodTime);
                    FloatWindowManager.getInstance().setWindowShowWhenLocked(false);

                    root.setDragonViewVisibility(View.GONE, "Tips onClick");
                } else {

                    root.setNotDisturb();
                }

                // Only actionType 0 sends this tracking event, and it sends it in both branches.
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(
                        3,
                        "success"));

            } else if (actionType == 1) {
                //去抽签
                if (PendantState.activityHintState) {
                    ActivityHintMgr.setActiveHintList(null);
                }
                PendantUtil.gotoBathRomsCheck(mContext, 0);

            } else if (actionType == 2) {
                //去设置壁纸
                IWallpaperApiProvider provider = IWallpaperApiProvider.Companion.get();
                // A non-positive roleId is only logged; setWallpaper is still called with it.
                if (finalRoleId <= 0) {
                    Alog.e(TAG, "showOldTipsView: setWallpaper roleId = 0");
                }
                provider.setWallpaper(mContext, finalRoleId, true, 9);
            }

            // closeTipsDialogView acts only if the field still holds an open view, so a bubble
            // that has already closed is left alone.
            closeTipsDialogView();
        });

        LinearLayout cancelLL = layout_content.findViewById(R.id.cancel_ll);
        cancelLL.setOnClickListener(view -> {
            if (PendantState.activityHintState) {
                ActivityHintMgr.setActiveHintList(null);
            }
            closeTipsDialogView();
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(3,"取消隐藏"));
        });


        // Click listeners are attached before the context check, so they exist even when the
        // bubble is never shown.
        SubActionButton subActionButton = builder.setContentView(layout_content).build();

        // Without a global context nothing is opened, and the previous field value is returned.
        if (ContextUtil.getContext() == null) {
            Alog.i(TAG, "--------------ContextUtil.getContext() = null 创建失败");
            return tipsDialogView;
        }

        final String finalMsg1 = msg;
        // The single sub view is added with its own layout size, and start angle 0, end angle 360
        // and radius 0 are passed to the builder.
        tipsDialogView = new TipsDialogView.Builder(ContextUtil.getContext(), true)
                .addSubActionView(subActionButton, subActionButton.getLayoutParams().width, subActionButton.getLayoutParams().height)

                .setStartAngle(0)
                .setEndAngle(360)
                .setRadius(0)
                .setStateChangeListener(new MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(BaseDialogView dialogView) {
                        Alog.i(TAG, "--------------TipsDialogView onMenuOpened");
                    }

                    @Override
                    public void onMenuClosed(BaseDialogView dialogView) {
                        // Nulling the field on close keeps closeTipsDialogView from acting on a
                        // bubble that has already closed.
                        tipsDialogView = null;
                        Alog.i(TAG, "--------------TipsDialogView onMenuClosed");
                    }
                })
                .attachTo(fam)
                .build();

        tipsDialogView.open(true, openType, null, finalMsg1, "");

        return tipsDialogView;
    }

    /**
     * The activity hint state overrides both labels; otherwise only the set-wallpaper action
     * relabels the OK text, and every other case keeps the layout's default labels.
     */
    private void setButTxt(View layout_content, int actionType) {

        if (layout_content != null) {
            TextView cancel_tv = layout_content.findViewById(R.id.cancel_tv);
            TextView ok_tv = layout_content.findViewById(R.id.ok_tv);

            if (PendantState.activityHintState) {
                cancel_tv.setText(R.string.later);
                ok_tv.setText(R.string.attend);
            }else {
                if (actionType == PendantView.actionType_set_wallpaper) {
                    ok_tv.setText(ContextUtil.getContext().getResources().getString(R.string.open_btn));
                } 
            }

        }

    }

    /**
     * Returns the field unchanged when boxBean is null, its text is empty, or the context or fam
     * is missing; otherwise it returns the opened view, with the auto-close timer started if
     * closeHandler exists.
     */
    public TipsDialogView showPromptDialog(final BoxBean boxBean, int dialogType, final FloatingActionButton fam) {
        if (boxBean == null || TextUtils.isEmpty(boxBean.getTxt())) {
            Alog.w(TAG, "showPromptDialog ----------------- TextUtils.isEmpty(msg)");
            return tipsDialogView;
        }

        Alog.i(TAG, "showPromptDialog - boxBean : "+ boxBean);

        View layout_content = View.inflate(mContext, R.layout.prompt_dailog_view, null);
        TextView message = layout_content.findViewById(R.id.message);
        int size = PendantUtil.getFrameHeight(message, boxBean.getTxt(), 88, 72, DisplayUtil.dp2px(mContext, 32), DisplayUtil.dp2px(mContext, 16));
        layout_content.setMinimumHeight(size);

        // setBtnListener runs after setButTxt and sets the final visibility of the button
        // containers; for box types other than 2 and 3 neither button gets a click listener.
        setButTxt(layout_content, boxBean);

        setCornerImg(layout_content, boxBean);

        setBtnListener(layout_content, boxBean);

        int w = DisplayUtil.dp2px(mContext, 136);
        int h = DisplayUtil.dp2px(mContext, size);
        Alog.i(TAG, "showPromptDialog - w|h : " + w + h);

        SubActionButton subActionButton = new SubActionButton.Builder(mContext, w, h).setContentView(layout_content).build();

        if (ContextUtil.getContext() == null || fam == null) {
            Alog.i(TAG, "showPromptDialog--------------ContextUtil.getContext() = null 创建失败");
            return tipsDialogView;
        }

        // The URL handed to open is btnFun1, or btnFun2 when btnFun1 is empty.
        String url = boxBean.getBtnFun1();
        if (TextUtils.isEmpty(url)) {
            url = boxBean.getBtnFun2();
        }
        final String finalUrl = url;
        tipsDialogView = new TipsDialogView.Builder(ContextUtil.getContext(), true)
                .addSubActionView(subActionButton, subActionButton.getLayoutParams().width, subActionButton.getLayoutParams().height)

                .setStartAngle(0)
                .setEndAngle(360)
                .setRadius(0)
                .setStateChangeListener(new MenuStateChangeListener() {
                    @Override
                    public void onMenuOpened(BaseDialogView dialogView) {
                        Alog.i(TAG, "showPromptDialog--------------TipsDialogView onMenuOpened");
                    }

                    @Override
                    public void onMenuClosed(BaseDialogView dialogView) {
                        // On close this clears the field, cancels any pending auto-close message
                        // and reports showId and showTime in milliseconds to the listener, e.g.
                        // showTime 5 gives 5000.
                        tipsDialogView = null;
                        if (closeHandler != null) {
                            closeHandler.removeCallbacksAndMessages(null);
                        }
                        Alog.i(TAG, "showPromptDialog--------------TipsDialogView onMenuClosed");
                        if (closeBoxListener != null && boxBean != null) {
                            closeBoxListener.onCloseBox(boxBean.getShowId(), boxBean.getShowTime() * 1000L);
                        }
                    }
                })
                .attachTo(fam)
                .build();

        tipsDialogView.open(true, dialogType,  boxBean.getBoxBg(), boxBean.getTxt(), finalUrl);

        // The timer starts only after open, so the delay counts from when the bubble is shown.
        setShowTimer(boxBean);

        return tipsDialogView;
    }

    /**
     * This does nothing when the field is null or the view is not open. Otherwise it removes
     * pending timer messages, so a later timeout cannot close a newer bubble, then closes the view
     * and nulls the field.
     */
    private void closeTipsDialogView() {
        if (this.tipsDialogView != null) {
            if (this.tipsDialogView.isOpen()) {
                Alog.i(TAG, "--------------closeTipsDialogView");

                if (closeHandler !=null) {
                    closeHandler.removeCallbacksAndMessages(null);
                }

                tipsDialogView.close(true, false);
                this.tipsDialogView = null;
            }
        }
    }

    /**
     * Each label's background image path is PUBLIC_RES_IMG_PATH + name + ".png", e.g. a btnImg1 of
     * "ok" gives PUBLIC_RES_IMG_PATH + "ok.png"; an empty btnTxt1 hides the whole first button.
     */
    private void setButTxt(View layout_content, BoxBean boxBean) {

        if (layout_content != null) {
            String imgPath = CommonConstant.PUBLIC_RES_IMG_PATH;
            String btnTx1 = boxBean.getBtnTxt1();
            Alog.i(TAG, "setButTxt btn_1_tv "+ btnTx1);
            if (!TextUtils.isEmpty(btnTx1)) {
                TextView btn_1_tv = layout_content.findViewById(R.id.btn_1_tv);
                setTvText(btn_1_tv, btnTx1);

                String filePath = imgPath + boxBean.getBtnImg1() + ".png";
                setBtnBg(filePath, btn_1_tv);
                
            } else {
                LinearLayout btn_1 = layout_content.findViewById(R.id.btn_1);
                btn_1.setVisibility(View.GONE);
            }

            TextView btn_2_tv = layout_content.findViewById(R.id.btn_2_tv);
            // Box type 2 hides only the second label here, and setBtnListener hides its container;
            // box type 3 fills the label from btnTxt2 or hides the container when that text is
            // empty.
            if (boxBean.getBoxType() == 2) { //type =2    只显示第一个，不显示隐藏
                btn_2_tv.setVisibility(View.GONE);

            } else if (boxBean.getBoxType() == 3) { // type=3  显示第一个和隐藏

                String btnTx2 = boxBean.getBtnTxt2();
                Alog.i(TAG, "setButTxt btn_2_tv "+ btnTx2);
                if (!TextUtils.isEmpty(btnTx2)) {
                    setTvText(btn_2_tv, btnTx2);

                    String filePath = imgPath + boxBean.getBtnImg1() + ".png";
                    setBtnBg(filePath, btn_2_tv);
                } else {
                    LinearLayout btn_2 = layout_content.findViewById(R.id.btn_2);
                    btn_2.setVisibility(View.GONE);
                }


            }

        }

    }

    /**
     * Shows at most two characters, and empty text leaves the view unchanged. Text containing both
     * "<" and "</" is parsed as HTML, and its plain rendered text is cut to two characters, which
     * drops the markup styling, e.g. "<b>Open</b>" shows "Op". Plain "Confirm" shows "Co", and
     * "OK" is shown whole.
     */
    private void setTvText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (text.contains("<") && text.contains("</")) {
            Spanned fromHtml = Html.fromHtml(text);
            tv.setText(fromHtml);
            String s = tv.getText().toString();
            if (s.length() > 2) {
                tv.setText(s.substring(0, 2));
            }
        } else {
            int length = text.length();
            if (length > 2) {
                tv.setText(text.substring(0, 2));
            } else {
                tv.setText(text);
            }
        }

    }

    /**
     * Runs only when cornerImg is set; setBtnBg makes corner_iv visible only after its bitmap has
     * loaded.
     */
    private void setCornerImg(View layout_content, final BoxBean boxBean) {
        if (!TextUtils.isEmpty(boxBean.getCornerImg())) {
            Alog.i(TAG, "setCornerImg 设置角标 : "+ boxBean.getCornerImg());

            String filePath = CommonConstant.PUBLIC_RES_IMG_PATH + boxBean.getCornerImg()+ ".png";

            ImageView corner_iv = layout_content.findViewById(R.id.corner_iv);
            setBtnBg(filePath, corner_iv);
        }
    }

    /**
     * Returns silently when the file is missing. Otherwise the bitmap is decoded on the io
     * scheduler and applied on the main thread: a TextView gets it as its background, an ImageView
     * is made visible and shows it, and other view types are ignored. A null bitmap or a load
     * error changes nothing, and errors are only logged.
     */
    private void setBtnBg(String filePath,final View view) {

        File file = new File(filePath);
        Alog.i(TAG, "setBtnBg filePath "+ filePath +" ,exists : "+ file.exists());
        if (!file.exists()) {
            return;
        }

        BitmapUtil.getBitmapByFromFile(filePath).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Alog.i(TAG, "getBitmapByFromFile onSubscribe: ");
                    }
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Alog.i(TAG, "getBitmapByFromFile onSuccess 设置背景图片");
                        if (bitmap != null) {
                            if (view instanceof TextView) {
                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                view.setBackground(drawable);
                            }else if (view instanceof ImageView) {
                                ((ImageView)view).setVisibility(View.VISIBLE);
                                ((ImageView)view).setImageBitmap(bitmap);
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable ex) {
                        Alog.e(TAG, "getBitmapByFromFile 设置背景图片 Error: ", ex);
                    }
                });
    }

    /**
     * Sets visibility and click listeners only for box types 2 and 3; for type 2 the second button
     * is always hidden, and either button is hidden when its text is empty.
     */
    private void setBtnListener(View layout_content,final BoxBean boxBean) {
        LinearLayout btn_1= null;
        LinearLayout btn_2= null;

        Alog.i(TAG, "setBtnListener getBoxType : "+ boxBean.getBoxType());
        if (boxBean.getBoxType() == 2) { //type =2 只显示第一个
            btn_1 = layout_content.findViewById(R.id.btn_1);
            btn_1.setVisibility(TextUtils.isEmpty(boxBean.getBtnTxt1()) ? View.GONE : View.VISIBLE);

            btn_2 = layout_content.findViewById(R.id.btn_2);
            btn_2.setVisibility(View.GONE);

        } else if (boxBean.getBoxType() == 3) { // type=3  显示第一个和隐藏
            btn_1 = layout_content.findViewById(R.id.btn_1);
            btn_2 = layout_content.findViewById(R.id.btn_2);
            btn_1.setVisibility(TextUtils.isEmpty(boxBean.getBtnTxt1()) ? View.GONE : View.VISIBLE);
            btn_2.setVisibility(TextUtils.isEmpty(boxBean.getBtnTxt2()) ? View.GONE : View.VISIBLE);

        }

        if (btn_1 != null) {
            // Closes the bubble first, then opens the btnFun1 deep link if one is set; the
            // tracking audit type is "page" when a link was opened and "empty" otherwise.
            btn_1.setOnClickListener(v -> {
                closeTipsDialogView();

                String auditType = "empty";
                if (!TextUtils.isEmpty(boxBean.getBtnFun1())) {
                    Alog.i(TAG, "setBtnListener 按钮1DP : "+ boxBean.getBtnFun1());
                    PendantUtil.launchAppFromDp(this.mContext, boxBean.getBtnFun1());
                    auditType = "page";
                }

                PendantUtil.popStylesTrack(boxBean, boxBean.getBtnTxt1(), "pendant_pop_btn", "click", auditType);
            });
        }

        if (btn_2 != null) {
            // The same steps as the first button, using btnFun2 and btnTxt2.
            btn_2.setOnClickListener(v -> {
                closeTipsDialogView();

                String auditType = "empty";
                if (!TextUtils.isEmpty(boxBean.getBtnFun2())) {
                    Alog.i(TAG, "setBtnListener 按钮2DP : "+ boxBean.getBtnFun2());
                    PendantUtil.launchAppFromDp(this.mContext, boxBean.getBtnFun2());
                    auditType = "page";
                }

                PendantUtil.popStylesTrack(boxBean, boxBean.getBtnTxt2(), "pendant_pop_btn", "click", auditType);

            });
        }

    }

    /**
     * Schedules message 0, carrying showId in arg1, after showTime × 1000 ms, e.g. showTime 8
     * gives 8000 ms; a showTime of 0 delivers it at once. Without closeHandler or a boxBean, no
     * timer is set.
     */
    private void setShowTimer(final BoxBean boxBean) {
        if (closeHandler != null && boxBean != null) {
            long duration = boxBean.getShowTime() * 1000L;
            Alog.i(TAG, "setShowTimer 设置显示时长后关闭： "+ duration);
            Message message = new Message();
            message.what = 0;
            message.arg1 = boxBean.getShowId();
            closeHandler.sendMessageDelayed(message, duration);
        }

    }

    /**
     * Inner handler that closes the current bubble when message 0 arrives; arg1 is only logged and
     * not compared with the open bubble, and other message codes are ignored.
     */
    class CloseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Alog.i(TAG, "CloseHandler handleMessage 收到关闭 showId ： "+ msg.arg1);
                    closeTipsDialogView();
                    break;
                default:
                    break;
            }
        }
    }
}
