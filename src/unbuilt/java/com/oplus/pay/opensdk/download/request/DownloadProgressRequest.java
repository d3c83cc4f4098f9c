/*
 * Downloads a file over HTTP with OkHttp and writes it so that an interrupted transfer can resume.
 * All state is static and shared by every caller: the in-flight call and two counters for total
 * and downloaded bytes. download first resets the counters unless a partial transfer is pending,
 * asks for bytes from the saved offset with a Range header, and on a successful response writes
 * the body at that offset, reporting progress and the result to the listener. pause cancels the
 * call but keeps the counters so the next download resumes; cancel also deletes the file and
 * zeroes them.
 */
package com.oplus.pay.opensdk.download.request;

import android.app.Activity;
import android.content.Context;

import com.oplus.pay.opensdk.download.callback.OnDownloadListener;
import com.oplus.pay.opensdk.download.helper.DownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载，支持断点续传
 */
public class DownloadProgressRequest {

    /**
     * Set by download and cleared only by pause or cancel, not when a transfer ends.
     */
    private static Call mCall;
    /**
     * 总字节数量
     */
    private static Long mTotalLength = 0L;
    /**
     * 已经下载了的长度
     */
    private static Long mAlreadyDownLength = 0L;


    /**
     * Keeps the counters only for a partial transfer: with total 1000 and done 400 they stay and
     * the next request starts at byte 400; with total 0, or done 1000, both reset to 0 and the
     * file is fetched from the start.
     */
    private static void initLength() {
        if (mTotalLength == 0 || mAlreadyDownLength >= mTotalLength) {
            mTotalLength = 0L;
            mAlreadyDownLength = 0L;
        }
    }


    public static void deleteCurrentFile(Context context) {
        String path = DownloadHelper.getDownLoadPath(context);
        File file = new File(path);
        file.delete();
        // Zeroing both counters makes the next download ask for the whole file from byte 0.
        mTotalLength = mAlreadyDownLength = 0L;
    }


    /**
     * 暂停
     */
    public static void pause() {
        if (mCall != null) {
            // A cancelled call surfaces as an IOException either in onFailure or in the read loop,
            // and both report onDownloadFailed.
            mCall.cancel();
            mCall = null;
        }
    }

    /**
     * 取消
     */
    public static void cancel(Activity activity) {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;

        }
        // This deletes the file at getDownLoadPath, which is the downloaded file only when
        // destFileName was that same path.
        deleteCurrentFile(activity);
    }

    /**
     * 下载框架
     *
     * @param activity
     * @param url          下载地址url
     * @param destFileName 目标文件存储的路径
     * @param listener     回调接口
     */
    public static void download(Activity activity, String url, String destFileName,
                                final OnDownloadListener listener) {

        // Must run before the request is built, because the Range header is taken from
        // mAlreadyDownLength, e.g. bytes=400- to resume after 400 bytes or bytes=0- for a fresh
        // start.
        initLength();
        //构造请求
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + mAlreadyDownLength + "-")
                .build();

        // A new client is created for every download.
        OkHttpClient okHttpClient = new OkHttpClient();

        //开始请求
        mCall = okHttpClient.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and cancellations before a response arrive here and leave
                // the counters unchanged.
                listener.onDownloadFailed(e);
            }

            //使用RandomAccessFile保存
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx code, e.g. 416 when the requested range starts past the end, is
                // reported as a failure and the body is closed without touching the file or
                // counters.
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                // Runs on OkHttp's background thread, so every listener callback arrives off the
                // main thread.
                randomAccessSave(destFileName, response, listener);
            }
        });

    }

    /**
     * 使用 FileOutputStream 写入应用内部存储
     *
     * @param activity
     * @param filePath
     * @param response
     * @param listener
     * @throws IOException
     */
    private static void openFileSava(Activity activity, String filePath,
                                     Response response, OnDownloadListener listener) throws IOException {
        // The data goes to a private internal file named after the last separator of filePath,
        // e.g. /a/b/temp.apk gives temp.apk.
        InputStream is = null; //输入流
        byte[] buf = new byte[2048];   //缓存数据
        FileOutputStream fos = null; //输出流
        try {
            //以文件名写入内部存储
            fos = activity.openFileOutput(filePath.substring(filePath.lastIndexOf(File.separator) + 1),
                    Context.MODE_PRIVATE);

            is = Objects.requireNonNull(response.body()).byteStream();   //获取下载输入流

            if (mTotalLength == 0) { //首次请求时记录总长度
                mTotalLength = Objects.requireNonNull(response.body()).contentLength();
            }

            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                mAlreadyDownLength += len;
                listener.onDownloading(mAlreadyDownLength, mTotalLength);  //不断更新进度
            }
            //下载完成
            listener.onDownloadSuccess(new File(filePath));
        } catch (Exception e) {
            // Any exception, including a null body caught by requireNonNull, is passed to the
            // listener; only close failures in finally propagate.
            listener.onDownloadFailed(e);
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * 使用 RandomAccessFile 实现断点续传
     *
     * @param filePath
     * @param response
     * @param listener
     */
    private static void randomAccessSave(String filePath, Response response, OnDownloadListener listener) throws IOException {

        InputStream is = null; //输入流
        byte[] buf = new byte[2048];   //缓存数据
        RandomAccessFile savedFile = null; //随机写文件读取流
        try {
            // Mode "rw" creates the file if it is missing and keeps existing bytes, so a resumed
            // transfer can write after the part already saved.
            savedFile = new RandomAccessFile(filePath, "rw");
            is = Objects.requireNonNull(response.body()).byteStream();   //获取下载输入流

            if (mTotalLength == 0) { //首次请求时记录总长度
                // contentLength is -1 when the server sends no length; the file is then not
                // pre-sized and progress reports a total of -1.
                mTotalLength = Objects.requireNonNull(response.body()).contentLength();
                if (mTotalLength > 0) {
                    savedFile.setLength(mTotalLength);
                }
            }

            if (mAlreadyDownLength != 0) { //继续下载
                // Seeking to the saved offset puts the resumed bytes, which the Range header asked
                // to start there, in their place.
                savedFile.seek(mAlreadyDownLength);
            }
            int len;
            while ((len = is.read(buf)) != -1) {
                savedFile.write(buf, 0, len);
                mAlreadyDownLength += len;
                listener.onDownloading(mAlreadyDownLength, mTotalLength);  //不断更新进度
            }
            //下载完成
            listener.onDownloadSuccess(new File(filePath));
        } catch (Exception e) {
            // The error goes to the listener, and the finally block still records the offset
            // reached.
            listener.onDownloadFailed(e);
        } finally {
            if (savedFile != null) {
                // The file pointer is saved after success, failure or cancel, e.g. 400 after 400
                // bytes written from offset 0, and initLength later uses it to decide whether to
                // resume.
                mAlreadyDownLength = savedFile.getFilePointer();
                savedFile.close();
            }
            if (is != null) {
                is.close();
            }
        }


    }


}
