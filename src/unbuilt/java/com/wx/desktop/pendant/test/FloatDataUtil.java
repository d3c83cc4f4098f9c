/*
 * Shows a debug overlay window with a small and a big mode, and forwards messages to the
 * DataWinView inside it. create reads the data-window switch. When it is on, create inflates the
 * layout, gets the WindowManager and adds the overlay in small mode, in that order because the
 * layout step needs both view and wm. When it is off, create removes any existing overlay. The
 * message setters only forward while winSwitch is true, and big mode also asks the pendant
 * controller to change its background.
 */
package com.wx.desktop.pendant.test;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

public class FloatDataUtil {

    private final String TAG = CommonConstant.TAG_PENDANT("FloatDataUtil");

    private static FloatDataUtil floatDataUtil ;
    private Context context;
    private DataWinView data_win_view;
    private Button big_model_bt;
    private Button sm_model_bt;
    private View view;

    private WindowManager.LayoutParams lp;
    private WindowManager wm;
    private DisplayMetrics displayMetrics;

    public static FloatDataUtil getInstance() {
        if (floatDataUtil == null) {
            floatDataUtil = new FloatDataUtil();
        }
        return floatDataUtil;
    }

    public boolean winSwitch = false;

    public void create(Context context) {
        Alog.d(TAG,"create: ");
        this.context = context;
        winSwitch = SpUtils.getDataWinSwitch();
        if (winSwitch) {
            initView();
            initWindowManager();
            initLayoutParams();
        } else {
            onDestroy();
        }
    }

    private void initView(){
        // Re-inflates when either reference is missing, so after clearExist nulls data_win_view
        // the next create builds a fresh view.
        if (view == null || data_win_view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.float_window_page, null, false);
            //获取浮动窗口视图所在布局
            big_model_bt = view.findViewById(R.id.big_model_bt);
            data_win_view = view.findViewById(R.id.data_win_view);
            sm_model_bt = view.findViewById(R.id.sm_model_bt);
            big_model_bt.setOnClickListener(new ClickListener());
            sm_model_bt.setOnClickListener(new ClickListener());
        }
    }

    public void clearExist(){
        Alog.d(TAG,"clearExist: ");
        try {
            Alog.d(TAG,"clearExist: remove");
            // Any failure, such as wm still being null when create never added the window, is
            // logged instead of thrown.
            data_win_view = null ;
            wm.removeView(view); //移除浮动窗口
        } catch (Exception e){
            Alog.e(TAG,"clearExist: ",e);
        }
    }

    public void hide() {
        Alog.d(TAG,"hide: ");
        // Unlike clearExist, this does not catch, so calling it when the view is not attached
        // throws from WindowManager.
        wm.removeView(view); //移除浮动窗口
    }

    private void initWindowManager() {
        //悬浮窗管理类
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    private void initLayoutParams() {
        //布局参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so touches outside the overlay and key input still
        // reach the apps behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //不能抢占聚焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
        params.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission on the device.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        lp = params;
        lp.x = 0;
        // With top-left gravity, x and y are offsets from the screen's top-left corner: flush
        // left, 100 px down.
        lp.y = 100;
        // Skips adding when the view already has a parent, so a repeated create does not add it
        // twice.
        if (view.getParent() == null) {
            wm.addView(view, lp);
        }
        // Starts in small mode, which needs lp and wm set just above.
        setSmModelW_H();
    }

    public void onDestroy() {
        clearExist();
    }


    private void bigModel() {
        big_model_bt.setVisibility(View.GONE);
        data_win_view.setVisibility(View.VISIBLE);
        setBigModelW_H();
    }

    private void smModel() {
        big_model_bt.setVisibility(View.VISIBLE);
        data_win_view.setVisibility(View.GONE);
        setSmModelW_H();
    }

    private void setBigModelW_H() {
        lp.width = (wm.getDefaultDisplay().getWidth());
        // Divides before multiplying, in integers: a height of 2400 gives 800*2 = 1600, and 2401
        // also gives 1600.
        lp.height = (wm.getDefaultDisplay().getHeight()) / 3 * 2;
        wm.updateViewLayout(view, lp);
        // Touches the pendant background only when the pendant view exists; big mode passes true
        // and small mode passes false.
        if (FloatWindowManager.getInstance().getPendantController().checkPendantViewExist()) {
            FloatWindowManager.getInstance().getPendantController().setPendantBg(true);
        }
    }

    private void setSmModelW_H() {
        lp.width = (WindowManager.LayoutParams.WRAP_CONTENT);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        wm.updateViewLayout(view, lp);
        if (FloatWindowManager.getInstance().getPendantController().checkPendantViewExist()) {
            FloatWindowManager.getInstance().getPendantController().setPendantBg(false);
        }
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Switching to big mode also refreshes the data view at once.
            if (view.getId() == R.id.big_model_bt) {
                bigModel();
                if (data_win_view != null) {
                    data_win_view.flushView();
                }
            } else if (view.getId() == R.id.sm_model_bt) {
                smModel();
            }
        }
    }

    public void setAnimMsg(String msg) {
        // Messages are dropped while the switch is off.
        if (winSwitch) {
            data_win_view.setAnimMsg(msg);
        }
    }

    public void setBoxMsg(String msg) {
        if (winSwitch) {
            data_win_view.setBoxMsg(msg);
        }
    }

    public void setPushBoxMsg(String msg) {
        if (winSwitch){
            data_win_view.setPushBoxMsg(msg);
        }
    }


    public void setClickMsg(String msg) {
        if (winSwitch) {
            data_win_view.setClickMsg(msg);
        }
    }

    public void setPingMsg(String msg) {
        if (winSwitch) {
            data_win_view.setPingMsg(msg);
            data_win_view.flushView();
        }
    }


    public void setFlushPing(PingResponse pingResponse) {
        if (winSwitch){
            // Feeds the ping response first, then calls the no-argument refresh.
            data_win_view.flushView(pingResponse);
            data_win_view.flushView();
        }
    }

}
