/*
 * Adapts a wallpaper-style host lifecycle onto one Scene that it builds at construction. Surface
 * callbacks, script events and destroy are forwarded to it. Visibility changes, the screen's
 * interactive state and display-off notifications are turned into phone events (screen on, back to
 * desktop, back to desktop with an enter-app offset) or scene resets. The mIsScreenOn flag is
 * shared by onVisible and the display listener to tell a screen wake from a return from an app.
 * Horizontal swipes longer than 50 pixels become left or right touch events.
 */
package com.wx.desktop.renderdesignconfig;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.common.util.ConfigSpUtils;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.renderdesignconfig.model.ConfigInfo;
import com.wx.desktop.renderdesignconfig.scene.Scene;
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent;
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType;
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType;
import com.wx.desktop.renderdesignconfig.scene.event.SceneEvent;

import androidx.core.util.Consumer;

/**
 * 引擎渲染类
 */
public class EngineRender implements IEngineRender {


    /**
     * Assigned once in init. onVisible, reinit and reloadKey check it for null, while the other
     * forwarding methods call it directly.
     */
    Scene scene;// 场景控制


    // 显示监听器
    DisplayManager.DisplayListener mDisplayListener;
    // 显示控制器
    DisplayManager mDisplayManager;
    // 是否已亮屏
    boolean mIsScreenOn;

    /**
     * 渲染类
     *
     * @param context
     * @param configInfo 配置文件信息
     * @param json               设计决策规则json字符串
     */
    public EngineRender(Context context , ConfigInfo configInfo , String json , Consumer<SceneException> crashCallback) {
        // Both utilities are set up before init because init registers the display listener
        // through ContextUtil.getContext(), and onVisible later reads the PowerManager the same
        // way.
        ConfigSpUtils.init(context);
        ContextUtil.setContext((Application) context.getApplicationContext());
        init(context , configInfo ,json , crashCallback);
    }

    /**
     * 初始化
     *
     * @param context
     * @param configInfo 配置文件信息
     * @param json               设计决策规则json字符串
     */
    private void init(Context context , ConfigInfo configInfo , String json , Consumer<SceneException> crashCallback) {
        scene = new Scene(context, false , configInfo, json , crashCallback);
        // Registered after the scene exists because onDisplayChanged reads scene state.
        displayListener();
    }



    /**
     * 继续
     */
    @Override
    public void onResume() {
        onVisible(true);
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        onVisible(false);
    }

    /**
     * 创建surface
     * @param holder
     */
    public void onSurfaceCreated(SurfaceHolder holder) {
        scene.onSurfaceCreated(holder);
    }

    /**
     * 修改surface
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        scene.onSurfaceChanged(holder, format, width, height);
    }

    /**
     * 销毁surface
     * @param holder
     */
    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        scene.onSurfaceDestroyed(holder);
    }

    /**
     * 引擎销毁
     */
    @Override
    public void onDestroy() {
        if (mDisplayManager != null) {
            // Unregistering first and then clearing both fields means any callback that still runs
            // returns early at the null check in onDisplayChanged.
            mDisplayManager.unregisterDisplayListener(mDisplayListener);
            mDisplayListener = null;
            mDisplayManager = null;
        }
        scene.onDestroy();
    }

    /**
     * 是否可见
     * @param visible
     */
    public void onVisible(boolean visible) {
        if (scene == null) {
            return;
        }
        // Read on every call but only used on the hidden path, to tell a screen turning off from
        // the user opening an app.
        PowerManager powerManager = ContextUtil.getContext().getSystemService(PowerManager.class);
        boolean isScreenOn = powerManager.isInteractive();
        //当前界面可见
        if (visible) {
            // When visible: if mIsScreenOn is already true and the scene is not empty, a
            // BACKDESKTOP event is sent. Otherwise, when the flag is false or the scene is empty,
            // the SCREENON event below is sent and the flag is set.
            scene.onPauseChanged(true);
            boolean processed = false;
            if (mIsScreenOn) {
                ModuleSharedComponents.logger.i("EngineRender", "壁纸回到桌面");
                if (scene.isSceneEmpty()) {
                    ModuleSharedComponents.logger.e("EngineRender", "判断为回到桌面，但此时场景为空，改为亮屏");
                } else {
                    ModuleSharedComponents.logger.i("EngineRender", "进入app==");
                    TriggerEvent behaviorTrigger = new TriggerEvent(TriggerType.PHONEEVENT);
                    behaviorTrigger.phoneEventType = InteractionEventType.BACKDESKTOP;
                    scene.onEvent(behaviorTrigger);
                    processed = true;
                }
                ModuleSharedComponents.logger.i("EngineRender", "壁纸触发回到桌面结束");
            }
            // Reached on first show, after a screen-off reset has cleared mIsScreenOn, or when a
            // return to the desktop finds an empty scene.
            if (!processed) {
                ModuleSharedComponents.logger.i("EngineRender", "screen on," + scene.isInitialized());
                mIsScreenOn = true;
                //亮屏事件:在场景未初始化时会初始化场景
                TriggerEvent behaviorTrigger = new TriggerEvent(TriggerType.PHONEEVENT);
                behaviorTrigger.phoneEventType = InteractionEventType.SCREENON;
                scene.onEvent(behaviorTrigger);
            }
        } else {
            // When hidden with a non-interactive screen, the scenes are reset and the flag is
            // cleared, so the next show takes the SCREENON path. When hidden with the screen still
            // on, this is treated as entering an app.
            if (!isScreenOn) {
                //如果屏幕为关闭,则销毁场景
                scene.resetScenes();
                mIsScreenOn = false;
                ModuleSharedComponents.logger.i("EngineRender", "息屏判断==");
            } else {
                ModuleSharedComponents.logger.i("EngineRender", "进入app==");
                TriggerEvent behaviorTrigger = new TriggerEvent(TriggerType.PHONEEVENT);
                behaviorTrigger.phoneEventType = InteractionEventType.BACKDESKTOP;
                // The event type stays BACKDESKTOP and the ENTERAPP value is carried in the
                // offset, which lets the scene tell this case apart from a real return to the
                // desktop.
                behaviorTrigger.setOffsetY(InteractionEventType.ENTERAPP.getValue());
                scene.onEvent(behaviorTrigger);
            }
            // The pause flag is lowered only after the event above has been dispatched, mirroring
            // the show path, which raises it first.
            scene.onPauseChanged(false);
        }
    }

    /**
     * 监听器
     */
    void displayListener() {
        // 注册DisplayListener，屏幕关闭时销毁已暂停的场景
        mDisplayManager = ContextUtil.getContext().getSystemService(DisplayManager.class);
         mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                ModuleSharedComponents.logger.d("EngineRender", "onDisplayAdded" + displayId);
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                ModuleSharedComponents.logger.d("EngineRender", "onDisplayRemoved:" + displayId);
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Guards callbacks that still arrive after onDestroy has cleared the manager.
                if (mDisplayManager == null) {
                    return;
                }
                Display display = mDisplayManager.getDisplay(displayId);
                if (display == null) {
                    return;
                }
                ModuleSharedComponents.logger.d("EngineRender", "onDisplayChanged:" + displayId+",,"+display.getState());
                // Any display reporting STATE_OFF counts, not only the default one. A reset
                // happens only if the screen was marked on and the scene is already paused, so a
                // visible scene is never reset here.
                boolean isOff = display.getState() == Display.STATE_OFF;
                if (isOff && mIsScreenOn) {
                    if (scene.isPause()) {
                        scene.resetScenes();
                        // Clearing the flag makes the next onVisible(true) send SCREENON instead
                        // of BACKDESKTOP.
                        mIsScreenOn = false;
                        ModuleSharedComponents.logger.i("EngineRender", "screen off display");
                    }
                }
            }
        };
        // A null handler means callbacks run on the calling thread's looper.
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
    }

    /**
     * X position of the last ACTION_DOWN. It is also overwritten on ACTION_UP.
     */
    float lastTouchX = 0;

    /**
     * 触摸事件
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        // 左右滑动超过50像素时触发对应事件
        InteractionEventType eventType = InteractionEventType.NONE;
        // Only down and up are handled, so move and cancel events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                ModuleSharedComponents.logger.i("EngineRender", "onTouch down:" + lastTouchX);
                break;
            case MotionEvent.ACTION_UP:
                float tempX = event.getX();

                // A difference of exactly 50 triggers nothing. For example, down at 100 and up at
                // 170 gives 70, which is RIGHTTOUCH. Up at 40 gives -60, which is LEFTTOUCH. Up at
                // 130 gives 30, so no event is sent.
                if (tempX - lastTouchX > 50) {//右滑
                    eventType = InteractionEventType.RIGHTTOUCH;
                } else if (lastTouchX - tempX > 50) {//左划
                    eventType = InteractionEventType.LEFTTOUCH;
                }
                lastTouchX = tempX;
                if (eventType != InteractionEventType.NONE) {
                    TriggerEvent behaviorTrigger = new TriggerEvent(TriggerType.PHONEEVENT);
                    behaviorTrigger.phoneEventType = eventType;
                    scene.onEvent(behaviorTrigger);
                }

                ModuleSharedComponents.logger.d("EngineRender", "onTouch up====:" + event.getX());
                break;
        }
    }



    /**
     * 重新初始化
     * @param json
     */
    @Override
    public void reinit(String json) {
        if(scene!=null){
            // Only the JSON is passed on. The ConfigInfo and callback given at construction are
            // kept by the scene.
            scene.reInit(json);
        }else{
            ModuleSharedComponents.logger.e("EngineRender" , "reinit:  ERROR scene is NULL");
        }
    }

    /**
     * 重新加载key
     * @param key
     */
    @Override
    public void reloadKey(String key) {
        if(scene!=null){
            scene.setVideoKey(key);
        }else{
            ModuleSharedComponents.logger.e("EngineRender" , "reloadKey:  ERROR scene is NULL");
        }
    }

    /**
     * 当前场景是否是空，空为""
     * @return
     */
     public boolean isEmpty() {
        return scene.isSceneEmpty();
    }

    /**
     * 当前场景是否已初始化
     * @return
     */
    public boolean isInit() {
        return scene.isInitialized();
    }

    /**
     * 收脚本发事件
     * @param eventObject
     */
    public void onEvent(SceneEvent eventObject) {
        scene.onEvent(eventObject);
    }

    /**
     * 收脚本发事件
     * @param behaviorTrigger
     */
    public void onEvent(TriggerEvent behaviorTrigger) {
        scene.onEvent(behaviorTrigger);
    }

    /**
     * 展示大动更
     *
     * @return 场景返回的结果
     */
    public int showBigAction() {
        // The scene's integer result is returned unchanged.
        return scene.triggerWallpaperPreview();
    }

    /**
     * Same string as the literal tag passed to the logger calls in this class.
     */
    static final String TAG = "EngineRender";
}
