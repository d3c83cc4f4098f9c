/*
 * Contract for a statistics reporter that is configured from a string map and records named
 * events.
 */
package com.oplus.pay.opensdk.statistic.upload;

import android.content.Context;

import java.util.Map;

public interface StatisticReporter {

    public void init(Context context, Map<String, String> map);

    public void addEvent(Context context, String str, Map<String, String> map);
}
