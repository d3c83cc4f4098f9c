/*
 * Logs an error message and passes its parameters to the shared TrackHelper; any Throwable raised
 * inside the try is caught and logged, not propagated.
 */
package app.util;

import java.util.Map;

public class ConfigTrackHelper {
  public static void report(Map<String, String> param, String errMsg) {
    try {
      LogUtils.error("ConfigTrackHelper", errMsg);
      com.wx.desktop.common.statistic.TrackHelper.getInstance().trackCommonTech(param);
    } catch (Throwable e) {
      LogUtils.error("ConfigTrackHelper", "commonTechRecord error is = " + e.getMessage());
    }
  }
}
