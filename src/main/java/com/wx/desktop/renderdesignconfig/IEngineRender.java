package com.wx.desktop.renderdesignconfig;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * 引擎渲染类
 */
public interface IEngineRender {

    /**
     * 继续
     */
    void onResume();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 修改surface
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    /**
     * 销毁surface
     * @param holder
     */
    void onSurfaceDestroyed(SurfaceHolder holder);

    /**
     * 引擎销毁
     */
    void onDestroy();


    /**
     * 触摸事件
     */
    void onTouchEvent(MotionEvent event);


    /**
     * 重新初始化
     * @param json
     */
    void reinit(String json);

    /**
     * 重新加载key
     * @param key
     */
     void reloadKey(String key);

}
