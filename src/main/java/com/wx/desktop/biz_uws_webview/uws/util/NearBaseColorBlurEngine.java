/*
 * Base for blur engines that share one fixed config and a list of async tasks. destroy cancels
 * each tracked task with interruption allowed, then empties the list.
 */
package com.wx.desktop.biz_uws_webview.uws.util;

import android.os.AsyncTask;

import java.util.LinkedList;

abstract class NearBaseColorBlurEngine implements NearBlurEngine {
    final NearBlurConfig mNearBlurConfig;
    final LinkedList<AsyncTask> mAsyncTasks = new LinkedList<>();

    public NearBaseColorBlurEngine(NearBlurConfig config) {
        mNearBlurConfig = config;
    }

    @Override
    public void destroy() {
        for (AsyncTask asyncTask: mAsyncTasks) {
            asyncTask.cancel(true);
        }
        mAsyncTasks.clear();
    }


}
