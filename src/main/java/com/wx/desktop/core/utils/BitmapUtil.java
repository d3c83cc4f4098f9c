/*
 * Converts images between files, content URIs, Bitmaps and Base64 text for upload. For upload,
 * imageFileToDataUrl calls getSmallBitmap, which reads the bounds, picks a sample size with
 * calculateInSampleSize and decodes again, then calls bitmapToBase64. Path lookup goes from
 * getPathFromIntent through getPathFromUri, or from queryPathFromIntent directly, into
 * queryDataPath, which reads the DATA column from a content provider. Most methods log failures
 * and return null rather than throwing. imageFileToDataUrl returns an empty string for a missing
 * file, and queryPathFromIntent returns one for a null Intent.
 */
package com.wx.desktop.core.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import common.core.log.util.LogUtil2;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * bitmap 转 base64 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        String result = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // A null bitmap or an IOException leaves the result null.
            if (bitmap != null) {
                // For PNG, Android ignores the quality hint, so the 40 passed by
                // imageFileToDataUrl does not shrink the output; the size depends on the decoded
                // dimensions.
                bitmap.compress(
                        Bitmap.CompressFormat.PNG, quality,
                        baos);
                baos.flush();
                baos.close();
                // ByteArrayOutputStream.close has no effect, so toByteArray still returns the
                // bytes that were written.
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the Base64 text on a single line, as a data URL needs.
                result = Base64.encodeToString(
                        bitmapBytes,
                        Base64.NO_WRAP);
            }
        } catch (IOException e) {
            LogUtil2.error(TAG,
                    "bitmapToBase64 io exception111", e);
        }
        return result;
    }

    /**
     * 计算图片的缩放值
     *
     * @param reqWidth  缩放后图片的宽度
     * @param reqHeight 缩放后图片的高度
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        // 1 means no downsampling; it stays 1 when the image already fits within both requested
        // bounds.
        int inSampleSize = 1;
        // Example with the 480x800 target used by getSmallBitmap: a 3000x4000 image gives
        // heightRatio round(5.0)=5 and widthRatio round(6.25)=6, so 5 is chosen.
        if (height > reqHeight || width > reqWidth) {
            try {
                // 计算出实际宽高和目标宽高的比率
                int heightRatio = Math.round(
                        (float) height / (float) reqHeight);
                int widthRatio = Math.round(
                        (float) width / (float) reqWidth);
                // 取宽高中的最小值作为inSampleSize的值，
                // 这样可以保证最终图片的宽高
                // 一定会大于等于目标的宽高。
                inSampleSize = heightRatio < widthRatio
                        ? heightRatio : widthRatio;
            } catch (Exception e) {
                LogUtil2.error(TAG,
                        "calculateInSampleSize Exception",
                        e);
            }
        }
        return inSampleSize;
    }

    /**
     * 根据uri找到对应文件的绝对路径，不用担心转换的path报错
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        try {
            // Below API 19 no branch runs and the result stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4以后
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    // 如果是document类型的Uri，则通过再通过id进行处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Document URIs from any authority other than the two handled here leave path
                    // null.
                    if ("com.android.providers.media.documents"
                            .equals(uri.getAuthority())) {
                        // 使用':'分割
                        String id = docId.split(":")[1];
                        // A media document id looks like type:number, e.g. image:42, which gives
                        // the selection _id=42 against external images. An id without ':' throws;
                        // the exception is caught and null is returned.
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        path = queryDataPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents"
                            .equals(uri.getAuthority())) {
                        // The downloads document id must parse as a long; otherwise the
                        // NumberFormatException is caught and null is returned.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        path = queryDataPath(context, contentUri, null);
                    }
                } else if ("content".equalsIgnoreCase(uri
                        .getScheme())) {
                    // 如果是content类型的Uri
                    path = queryDataPath(context, uri, null);
                } else if ("file".equalsIgnoreCase(uri
                        .getScheme())) {
                    // 如果是file类型的Uri，直接获取图片对应的路径
                    path = uri.getPath();
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "changeUriToPath Exception",
                    e);
        }
        return path;
    }

    /**
     * 图片文件转成 data字符串 用于图片上传
     */
    public static String imageFileToDataUrl(String filePath) {
        StringBuilder builder = new StringBuilder();
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            // A missing file yields an empty string, not null.
            if (file.exists()) {
                // 根据路径获取图片并压缩
                bitmap = getSmallBitmap(filePath);
                if (bitmap != null) {
                    // The prefix and data are appended only when decoding succeeded; otherwise the
                    // result stays empty.
                    String base64 = BitmapUtil.bitmapToBase64(bitmap, 40);
                    builder.append("data:image/png;base64,").append(base64);
                }
                // Logs the data URL length in units of 1024 characters.
                LogUtil2.debug(TAG,
                        "checkAndAppend size : ----------- " +
                                builder.length() / 1024);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "checkAndAppend Exception",
                    e);
        } finally {
            // The Bitmap is needed only to build the string, so its pixel memory is released here
            // whether encoding succeeded or failed.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return builder.toString();
    }

    public static Single<Bitmap> loadSmallBitmapAsync(String imgPath) {
        // Decodes the whole file at full size with no sampling. A failure is logged and passed
        // downstream, wrapped in a new Throwable.
        return Single.create(emitter -> {
            try {
                FileInputStream fs = new FileInputStream(imgPath);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                fs.close();
                emitter.onSuccess(bitmap);
            } catch (Exception e) {
                LogUtil2.info(TAG,
                        "getSmallBitmapOld :" + e);
                emitter.onError(new Throwable(e));
            }
        });
    }

    /**
     * The same full-size decode done synchronously; returns null on any failure.
     */
    public static Bitmap decodeBitmapFile(String imgPath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fs = new FileInputStream(imgPath);
            bitmap = BitmapFactory.decodeStream(fs);
            fs.close();
        } catch (Exception e) {
            LogUtil2.info(TAG,
                    "getSmallBitmapOld :" + e);
        }
        return bitmap;
    }

    @SuppressLint("Range")
    public static String queryDataPath(Context context, Uri uri, String selection) {
        String path = null;
        // try-with-resources closes the cursor; a null cursor or an empty result leaves path null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the DATA column is absent, which makes
                    // getString throw; the catch then returns null. That -1 case is what the Range
                    // lint flags.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "getImagePath Exception",
                    e);
        }
        return path;
    }

    /**
     * 通过图片路径得到指定大小的bitmap
     */

    public static Bitmap getSmallBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 先只读取图片的宽高
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight, which calculateInSampleSize reads.
            BitmapFactory.decodeFile(filePath, options);
            // 计算出图片的缩放值
            options.inSampleSize = calculateInSampleSize(options, 480, 800);
            // The flag must be cleared before the second decode; otherwise that decode would also
            // return no Bitmap.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(filePath, options);

        } catch (Exception e) {
            LogUtil2.error(TAG, "getSmallBitmap Exception",
                    e);
        }
        return bitmap;
    }

    /**
     * 获取跳转系统图库选择图片获取的路径
     */
    public static String queryPathFromIntent(Context context, Intent data) {
        // Starts as an empty string, so a null Intent gives "" here, while getPathFromIntent gives
        // null.
        String picPath = "";
        if (data != null) {
            // 获得图片的uri
            Uri uri = data.getData();

            // Queries the URI directly, with none of the document-URI handling that getPathFromUri
            // does.
            picPath = queryDataPath(context, uri, null);
        }
        return picPath;
    }


    /**
     * 获取跳转系统图库选择图片获取的路径
     */
    public static String getPathFromIntent(Context context, Intent data) {
        String result = null;
        if (data != null) {
            Uri uri = data.getData();
            // Goes through getPathFromUri, so document, content and file URIs are all handled.
            result = getPathFromUri(context, uri);
        }
        return result;
    }
}
