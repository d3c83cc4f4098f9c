/*
 * A callback pair that tells a listener whether a download finished or failed.
 */
package com.misadex.androidutils;

public interface DownLoadFinishListener {
     void onFinish();
     void onFailed();
}
