/*
 * Sends one local file to a URL as a multipart form POST with OkHttp and returns whether the
 * server answered with a successful status.
 */
package com.wx.support.utils;

import com.arover.app.logger.Alog;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadHelper {

    public static final String TAG = "UploadHelper";

    /**
     * 上传文件
     */
    public static boolean uploadFile(final String url, final String filePath, final String fileName) {
        Alog.i(TAG, "uploadFile url : " + url);
        Alog.i(TAG, "uploadFile filePath : " + filePath);
        Alog.i(TAG, "uploadFile fileName : " + fileName);
        boolean success = false;
        try {
            // A new client is built on every call.
            OkHttpClient client = new OkHttpClient();
            // The form part is named "file", carries the given file name, and reads the file at
            // filePath when the body is sent.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    //此处的file要与服务器给出的key对应
                    .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                    .build();
            // Each call sends a fresh random UUID after "Client-ID " in the Authorization header.
            Request request = new Request.Builder()
                    //增加Authorization字段
                    .header("Authorization", "Client-ID " + UUID.randomUUID())
                    .url(url)
                    .post(requestBody)
                    .build();
            // execute is synchronous, so uploadFile blocks its thread and cannot run on the
            // Android main thread.
            Response response = client.newCall(request).execute();

            Alog.i(TAG, "uploadFile response 上传完成返回值 : " + response.message());
            // Only an HTTP 2xx status counts as success. Any exception, such as a missing file or
            // a network error, returns false.
            success = response.isSuccessful();
            response.close();
            return success;
        } catch (Exception e) {
            Alog.e(TAG, "uploadFile : " + e);
            return false;
        }
    }

}
