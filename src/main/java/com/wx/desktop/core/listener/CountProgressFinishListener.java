package com.wx.desktop.core.listener;

public interface CountProgressFinishListener {
    /**
     * 获取任务执行结果状态累积
     * @param failStatus 错误状态码，具体定义由调用方自己定义
     */
    void onFinish(int failStatus);
}
