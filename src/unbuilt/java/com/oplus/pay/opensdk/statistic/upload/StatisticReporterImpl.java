/*
 * Statistics reporter backed by the StatisticUploadManager singleton. init needs a non-empty "url"
 * entry and stores "country_code". It sets up the manager with the application context and a
 * StatisticUploaderImpl, registers the URL, sets both limits to 1 and turns logging off. addEvent
 * forwards each event name and map with fixed "PaySDK" and "SDK" labels and the stored country
 * code.
 */
package com.oplus.pay.opensdk.statistic.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.atlas.statistic.StatisticUploadManager;
import com.oplus.pay.opensdk.statistic.util.StatisticLogger;

import java.util.Map;

public class StatisticReporterImpl implements StatisticReporter {

    /**
     * Empty until init gets past the url check; addEvent passes it through as the country code.
     */
    private String countryCode = "";

    @Override
    public void addEvent(Context context, String str, Map<String, String> map) {
        String str2 = "";
        if (!TextUtils.isEmpty(this.countryCode)) {
            if (TextUtils.equals(this.countryCode, "") || TextUtils.equals(this.countryCode, "")) {
                str2 = this.countryCode + "";
            }
        }
        StatisticUploadManager.getInstance().addEvent(context, "", "PaySDK", "PaySDK", "SDK", str, this.countryCode, str2, map);
    }

    @Override
    public void init(Context context, Map<String, String> map) {
        // A null map throws NullPointerException here, before any setup.
        String str2 = map.get("url");
        if (TextUtils.isEmpty(str2)) {
            StatisticLogger.log("kibana url is null");
            // Returning here skips all manager setup and leaves countryCode as it was.
            return;
        }
        String str3 = map.get("country_code");
        this.countryCode = str3;
        // Throws NullPointerException when the map has no "country_code", after countryCode has
        // already been assigned null.
        str3.hashCode();
        String str4 = str3.equals("") ? "" : "";
        Log.e("", "initStatistic===" + str2);
        StatisticUploadManager.getInstance().init(context.getApplicationContext(), "YOUR_APP_ID", new StatisticUploaderImpl(context));
        StatisticUploadManager.getInstance().addUploadUrl(str4 + "", str2);
        StatisticUploadManager.getInstance().setMaxNum(1);
        StatisticUploadManager.getInstance().setUploadSize(1);
        StatisticUploadManager.getInstance().showLog(false);
    }
}
