package com.wx.desktop.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import common.core.log.util.LogUtil2;

import java.io.File;

/**
 * Resolves an image picked with ACTION_PICK to a readable file and encodes it for the page.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /** The picked image copied into the app's cache (content URIs have no usable path), or null. */
    public static String getImagePathAfterKitKat(Activity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(activity.getCacheDir(), "upload_img");
        return com.misadex.androidutils.FileUtils.getPathFromInputStreamUri(activity, uri, out.getAbsolutePath());
    }

    /** The picked image's path from the media store's DATA column, or null. */
    public static String getImagePathBeforeKitKat(Activity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "getImagePathBeforeKitKat", e);
        }
        return null;
    }

    /** The image file as Base64 PNG, or "" when it cannot be decoded. */
    public static String imageToBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        return BitmapUtil.bitmapToBase64(bitmap, 80);
    }
}
