/*
 * Gives static access to the "config" preferences file through one PrefsHelper. init must run
 * before any getter or setter, or helper is null and the call throws NullPointerException. Video
 * info is stored with the caller's identifier itself as the key, with no prefix.
 */
package app.util;

import com.misadex.androidutils.StringUtils;

import android.content.Context;

public class SpUtils {
  private static PrefsHelper helper;

  public static int getRoleId() {
    return helper.getInt("role_id", -1);
  }

  public static int getResVersion1(int roleId) {
    return helper.getInt("RES_VERSION1_" + roleId, 0);
  }

  public static int getResVersion2(int roleId) {
    return helper.getInt("RES_VERSION2_" + roleId, 0);
  }

  public static String getUserInfo() {
    return helper.getString("USER_INFO", "");
  }

  public static String getVideoInfo(String identifier) {
    String key = identifier;
    // A missing entry comes back as the empty string, not null, and is logged as an error.
    String string = helper.getString(key, "");
    if (StringUtils.isEmpty(string)) {
      LogUtils.error("SpUtils", "sp getVideoInfo empty");
    }
    return string;
  }

  public static void init(Context context) {
    // Only the first Context passed is used; later init calls change nothing.
    if (helper == null) {
      helper = new PrefsHelper(context, "config");
    }
  }

  public static void setUserInfo(String userInfo) {
    helper.putString("USER_INFO", userInfo);
  }

  public static void setVideoInfo(String identifier, String info) {
    LogUtils.info("SpUtils", "sp setVideoInfo:" + identifier);
    String key = identifier;

    helper.putString(key, info);
  }
}
