/*
 * Base Retrofit callback for ApiResponse replies. A successful reply with data first updates the
 * stored server time and the daily reward show counts in AdPrefs, then goes to dealRespData. Any
 * other outcome, including a transport failure, calls showError with one fixed message.
 */
package ad.server.api;

import android.text.TextUtils;

import com.lorvevia.union.ad.model.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import adkit.core.common.base.util.AdPrefs;
import app.ads.sdk.AdSdkHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiResponseCallback<T> implements Callback<ApiResponse<T>> {

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            final ApiResponse<T> result = response.body();
            if (result.isSuccess() && result.getData() != null) {
                // The timestamp is in seconds, hence the * 1000 for Date below; for example, 90000
                // becomes 90000000 ms.
                final long serverTime = response.body().getTimestamp();
                try {
                    long aLong = AdPrefs.get(AdSdkHelper.application).preferences.getLong("key_server_time", 0L);
                    // The first reply ever only stores its time; the show counts are left alone.
                    if (aLong == 0) {
                        AdPrefs.get(AdSdkHelper.application).preferences.edit().putLong("key_server_time", serverTime).apply();
                    } else {
                        String today;
                        try {
                            today = new SimpleDateFormat("yyyyMMdd").format(new Date(serverTime * 1000));
                        } catch (Exception e) {
                            today = "";
                        }

                        String lastUse;
                        try {
                            lastUse = new SimpleDateFormat("yyyyMMdd").format(new Date(aLong * 1000));
                        } catch (Exception e) {
                            lastUse = "";
                        }
                        // Days are compared as yyyyMMdd strings in the default time zone. A day
                        // change writes an empty JSON map over the show counts and stores the new
                        // time, so within one day the stored time stays the first one seen.
                        if (!TextUtils.isEmpty(lastUse) && !lastUse.equals(today)) {
                            // A new server day: clear the stored reward show counts
                            AdPrefs prefs = AdPrefs.get(AdSdkHelper.application);
                            try {
                                HashMap<String, Object> showCounts = new HashMap<>();
                                prefs.preferences.edit().putString("key_reward_ad_show_count", prefs.gson.toJson(showCounts)).apply();
                            } catch (Exception ignored) {
                            }
                            AdPrefs.get(AdSdkHelper.application).preferences.edit().putLong("key_server_time", serverTime).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the preference work above threw.
                dealRespData(result.getData());
            } else {
                // A reply flagged unsuccessful or without data gets the same message as an HTTP
                // error.
                showError("后台服务出错");
            }
        } else {
            showError("后台服务出错");
        }
    }

    protected abstract void dealRespData(T data);

    public abstract void showError(String error);

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        showError("后台服务出错");
    }
}
