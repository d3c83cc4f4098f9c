/*
 * Fronts one Scene for a wallpaper host, forwarding surface callbacks, events and lifecycle calls
 * to it, and turning touches and screen-state changes into PHONEEVENT trigger events. The
 * constructor initializes SpUtils and AppContextHolder before the Scene is built and the display
 * listener registered, and registerDisplayListener reads that holder. The screenOn field is shared
 * by setScreenOn and the display listener. It tells a return to the desktop apart from a fresh
 * screen-on, and it is cleared when the screen really goes off. release unregisters the listener
 * and then destroys the scene.
 */
package com.wx.desktop.renderdesignconfig;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.util.Consumer;

import app.util.AppContextHolder;
import app.util.LogUtils;
import app.util.SpUtils;

import com.wx.desktop.renderdesignconfig.model.ConfigInfo;
import com.wx.desktop.renderdesignconfig.scene.Scene;
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent;
import com.wx.desktop.renderdesignconfig.scene.event.SceneEvent;
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType;
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType;

public class RenderEngine {
    Scene scene;

    /**
     * Unlike most forwarding methods here, reinit and reloadKey log an error instead of calling
     * into a null scene.
     */
    public void reinit(String configPath) {
        if (scene != null) {
            scene.reInit(configPath);
        } else
            LogUtils.error("EngineRender","reinit:  ERROR scene is NULL");
    }

    public void reloadKey(String key) {
        if (scene != null)
            scene.setVideoKey(key);
        else
            LogUtils.error("EngineRender","reloadKey:  ERROR scene is NULL");
    }

    public RenderEngine(Context context, ConfigInfo config, String runFrom, Consumer<SceneException> echoErrorReport) {
        SpUtils.init(context);
        //初始化上下文
        AppContextHolder.setContext(context.getApplicationContext());
        doInit(context, config, runFrom, echoErrorReport);
    }

    private void doInit(Context context, ConfigInfo config, String runFrom, Consumer<SceneException> echoErrorReport) {
        scene = new Scene(context, false, config, runFrom, echoErrorReport);
        registerDisplayListener();
    }

    public void release() {
        // Nulling displayManager also makes any onDisplayChanged callback that arrives late return
        // early.
        if(displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
            displayListener = null;
            displayManager = null;
        }

        scene.onDestroy();
    }


    public int getState() {
        return scene.triggerWallpaperPreview();
    }

    /**
     * 用于内置系统事件传递
     * @param sceneEvent 传递系统事件
     */
    public void onEvent(SceneEvent sceneEvent){
        scene.onEvent(sceneEvent);
    }
    public void onEvent(TriggerEvent triggerEvent){
        scene.onEvent(triggerEvent);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        scene.onSurfaceChanged(holder, format, width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        scene.onSurfaceCreated(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        scene.onSurfaceDestroyed(holder);
    }

    /**
     * X of the last down or up event; the swipe distance is measured from it.
     */
    float lastTouchX = 0;
    /**
     * Handles only down and up. A release more than 50 px right of the press sends RIGHTTOUCH, and
     * more than 50 px left sends LEFTTOUCH. Example: down at 100, up at 180 is +80, so RIGHTTOUCH;
     * up at 130 is +30 and sends nothing.
     */
    public void onTouch(MotionEvent event) {
        InteractionEventType eventType = InteractionEventType.NONE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                lastTouchX = event.getX();
                LogUtils.log("EngineRender","onTouch down:" + event.getX());
                break;
            }
            case MotionEvent.ACTION_UP:{
                float curTouchX = event.getX();
                if (curTouchX - lastTouchX > 50) {
                    eventType = InteractionEventType.RIGHTTOUCH;
                } else if (lastTouchX - curTouchX > 50) {
                    eventType = InteractionEventType.LEFTTOUCH;
                }
                lastTouchX = curTouchX;
                if (eventType != InteractionEventType.NONE) {
                    TriggerEvent systemTriggerEvent = new TriggerEvent(TriggerType.PHONEEVENT);
                    systemTriggerEvent.phoneEventType = eventType;
                    scene.onEvent(systemTriggerEvent);
                }
                LogUtils.infoDefault("onTouch up====:" + event.getX());
                break;
            }
        }
    }


    /**
     * Set once a screen-on has been handled, so a later setScreenOn(true) counts as a return to
     * the desktop. Reset only on a real screen-off, here or in the display listener.
     */
    boolean screenOn;

    /**
     * For on=true it calls onPauseChanged(true), then sends BACKDESKTOP if screenOn was already
     * set and the scene is not empty; otherwise it sets screenOn and sends SCREENON. For on=false,
     * a non-interactive device resets the scenes and clears screenOn. A still-interactive device
     * counts as entering an app. onPauseChanged(false) is called last in both cases.
     */
    public void setScreenOn(boolean on) {
        if (scene == null)
            return;
        // Interactivity is read once up front, but only the on=false branch uses it.
        PowerManager powerManager = AppContextHolder.getContext().getSystemService(PowerManager.class);
        boolean isIntreatv = powerManager.isInteractive();
        boolean flag = false;
        //熄屏 和亮如本质是两个事情
        if (on) {
            //首先判断是否是回到壁纸
            scene.onPauseChanged(true);
            if (screenOn) {
                LogUtils.log("EngineRender","壁纸回到桌面");
                // An empty scene leaves flag false, so this call falls through to the screen-on
                // path instead of sending BACKDESKTOP.
                if (scene.isSceneEmpty()) {
                    LogUtils.error("EngineRender","判断为回到桌面，但此时场景为空，改为亮屏");
                }else {
                    LogUtils.log("EngineRender","进入app==");
                    TriggerEvent event = new TriggerEvent(TriggerType.PHONEEVENT);
                    event.phoneEventType = InteractionEventType.BACKDESKTOP;
                    scene.onEvent(event);
                    flag = true;
                }
                LogUtils.log("EngineRender","壁纸触发回到桌面结束");
            }
            if (!flag) {
                LogUtils.log("EngineRender","screen on,"+scene.isInitialized());
                screenOn = true;
                TriggerEvent systemTriggerEvent = new TriggerEvent(TriggerType.PHONEEVENT);
                systemTriggerEvent.phoneEventType = InteractionEventType.SCREENON;
                scene.onEvent(systemTriggerEvent);
            }

        } else {
            if (!isIntreatv) {
                //真正的熄屏
                scene.resetScenes();
                screenOn = false;
                LogUtils.log("EngineRender","息屏判断==");
            } else {
                //如果屏幕还是正常使用的情况下，喉判断进入app,直接通知 场景触发影响
                LogUtils.log("EngineRender","进入app==");
                TriggerEvent event = new TriggerEvent(TriggerType.PHONEEVENT);
                event.phoneEventType = InteractionEventType.BACKDESKTOP;
                // Same BACKDESKTOP type as the return-to-desktop case, but offsetY carries
                // ENTERAPP's value to mark entry into an app.
                event.setOffsetY(InteractionEventType.ENTERAPP.getValue());
                scene.onEvent(event);
            }
            scene.onPauseChanged(false);
        }
    }

    // 屏幕关闭时重置场景
    DisplayManager displayManager;

    void registerDisplayListener() {
        displayManager = AppContextHolder.getContext().getSystemService(DisplayManager.class);
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                LogUtils.info("EngineRender","onDisplayAdded" + displayId);
            }

            @Override
            public void onDisplayChanged(int displayId) {
                if (displayManager == null) {
                    return;
                }
                Display display = displayManager.getDisplay(displayId);
                if (display == null) {
                    return;
                }
                LogUtils.info("EngineRender","onDisplayChanged:" + displayId + ",," + display.getState());
                // Acts only when screenOn is set and the scene is paused. Once screenOn is
                // cleared, repeated STATE_OFF reports do nothing, as does a screen-off that
                // setScreenOn already handled.
                boolean isDozeMode = display.getState() == Display.STATE_OFF;
                if (isDozeMode) {
                    if (screenOn && scene.isPause()) {
                        //进入熄屏
                        scene.resetScenes();
                        screenOn = false;
                        LogUtils.log("EngineRender","screen off display");
                    }
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                LogUtils.info("EngineRender","onDisplayRemoved:" + displayId);
            }
        };
        // A null handler makes callbacks run on the looper of the thread that registered the
        // listener.
        displayManager.registerDisplayListener(displayListener, null);
    }

    /**
     * Kept so release can unregister the same instance that was registered.
     */
    DisplayManager.DisplayListener displayListener;
}
