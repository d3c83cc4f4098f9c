/*
 * Uploads one local file with a POST as a multipart form field named file, blocking until the
 * response arrives, and returns whether the HTTP status was successful. Any exception, such as an
 * unreadable file or a network failure, is logged and turned into false.
 */
package com.wx.support.service;

import common.core.log.util.LogUtil2;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadHelper {
    public static boolean uploadFile(String url, String filePath, String fileName) {
        LogUtil2.info("UploadHelper", "uploadFile url : " + url);
        LogUtil2.info("UploadHelper", "uploadFile filePath : " + filePath);
        LogUtil2.info("UploadHelper", "uploadFile fileName : " + fileName);

        try {
            // A new client is created on every call.
            OkHttpClient client = new OkHttpClient();
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                            "file",
                            fileName,
                            RequestBody.create(
                                    MediaType.parse("multipart/form-data"), new File(filePath)))
                    .build();
            // The Authorization value carries a new random UUID for each request.
            Request request = new Request.Builder().header("Authorization", "Client-ID " + UUID.randomUUID())
                    .url(url)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            try {
                LogUtil2.info("UploadHelper", "uploadFile response 上传完成返回值 : " + response.message());
                return response.isSuccessful();
            } finally {
                // Closed in finally, so the body is released after the status is read, on every
                // path once a response exists.
                response.body().close();
            }
        } catch (Exception e) {
            LogUtil2.error("UploadHelper", "uploadFile : " + e);
            return false;
        }
    }
}
