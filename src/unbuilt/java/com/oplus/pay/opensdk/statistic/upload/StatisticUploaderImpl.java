/*
 * Uploader plugged into StatisticUploadManager that wraps a batch of event strings in a JSON
 * envelope and posts it to a given URL with OkHttp, reporting the outcome to a listener. upLoad
 * rejects empty batches with code -1, builds the body, then hands the request to
 * StatisticManager's executor, whose task enqueues an asynchronous OkHttp call. The callbacks map
 * a 200 response to upLoadSuccess, and network errors or other statuses to upLoadFail with code
 * -1000. The client is a static field replaced by every constructor call, so all instances share
 * the most recently created client.
 */
package com.oplus.pay.opensdk.statistic.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.atlas.statistic.uploader.IStatisticUpLoader;
import com.atlas.statistic.uploader.StatisticUpLoadListener;
import com.oplus.pay.opensdk.statistic.StatisticManager;
import com.oplus.pay.opensdk.statistic.http.HttpClientFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class StatisticUploaderImpl implements IStatisticUpLoader {
    private static OkHttpClient client;

    public StatisticUploaderImpl(Context context) {
        client = new HttpClientFactory().createClient(context);
    }

    /**
     * Called from the executor task and passes straight through to enqueueRequest.
     */
    private void enqueueUpload(final StatisticUpLoadListener statisticUpLoadListener, Request.Builder builder) {
        enqueueRequest(statisticUpLoadListener, builder);
    }

    private void enqueueRequest(final StatisticUpLoadListener statisticUpLoadListener, Request.Builder builder) {
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("StatisticUploaderImpl", "onFailure: " + e.getMessage());
                if (statisticUpLoadListener != null) {
                    statisticUpLoadListener.upLoadFail(-1000, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be consumed only once; here it is
                // used only for the log line.
                Log.e("StatisticUploaderImpl", "onResponse: " + response.body().string());
                // isSuccessful covers 200..299, and the extra check narrows success to exactly
                // 200, so a 204, for example, goes to upLoadFail.
                if (response.isSuccessful() && response.code() == 200) {
                    if (statisticUpLoadListener != null) {
                        statisticUpLoadListener.upLoadSuccess();
                    }
                } else if (statisticUpLoadListener != null) {
                    statisticUpLoadListener.upLoadFail(-1000, response.message());
                }
            }
        });
    }

    public final String buildJsonBody(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // Items are appended raw and must already be JSON values: ["{a}","{b}"] becomes
        // {"data":[{a},{b}]}.
        sb.append("{\"data\":[");
        if (list != null && list.size() > 0) {
            for (String str : list) {
                sb.append(str);
                sb.append(",");
            }
            // Overwrites the trailing comma left by the last item with the closing bracket.
            sb.setCharAt(sb.length() - 1, ']');
            sb.append("}");
        } else {
            // A null or empty list gives {"data":[]}.
            sb.append("]}");
        }
        return sb.toString();
    }

    @Override
    public void upLoad(int i, final String str, final List<String> list, final StatisticUpLoadListener statisticUpLoadListener) {
        // A null or empty batch fails with code -1 and sends nothing; with no listener it simply
        // returns.
        if (list == null || list.isEmpty()) {
            if (statisticUpLoadListener != null) {
                statisticUpLoadListener.upLoadFail(-1, "");
                return;
            }
            return;
        }
        final String jsonBody = buildJsonBody(list);
        if (TextUtils.isEmpty(jsonBody)) {
            if (statisticUpLoadListener != null) {
                statisticUpLoadListener.upLoadFail(-1, "");
                return;
            }
            return;
        }
        MediaType mediaTypeParse = MediaType.parse("application/json; charset=utf-8");
        Log.e("StatisticUploaderImpl", "url:" + str + "---content:" + list);
        final Request.Builder builder = new Request.Builder();
        // The body is the JSON text sent with the UTF-8 JSON media type parsed above.
        builder.post(RequestBody.create(mediaTypeParse, jsonBody));
        builder.url(str);
        // enqueue then runs the call on OkHttp's own dispatcher, so upLoad returns before any
        // listener callback fires.
        StatisticManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                enqueueUpload(statisticUpLoadListener, builder);
            }
        });
    }
}
