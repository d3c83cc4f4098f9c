/*
 * Callback that receives the result string of an image upload.
 */
package com.wx.desktop.common.listener;

/**
 * 上传图片返回
 */
public interface UploadImgHandler {
    void onUploadImg(String success);
}
