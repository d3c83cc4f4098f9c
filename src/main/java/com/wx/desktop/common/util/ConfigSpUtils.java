/*
 * Static accessors over a preferences store named "config" that holds a role ID, uploaded user
 * info text and per-event resource version numbers. init must run before any accessor, because
 * they all use the store it creates, and repeated init calls keep the first store.
 */
package com.wx.desktop.common.util;

import android.content.Context;

import com.misadex.androidutils.SharedPreferenceUtil;

public class ConfigSpUtils {
  private static SharedPreferenceUtil mSharedPreferences;
  private static final String TAG = "ConfigSpUtils";
  private static final String ROLE_ID = "role_id";
  private static final String USER_INFO = "USER_INFO";
  private static final String VIDEO_INFO = "video_info";
  private static final String RES_VERSION1 = "RES_VERSION1";
  private static final String RES_VERSION2 = "RES_VERSION2";

  private ConfigSpUtils() {
    throw new IllegalStateException("Utility class");
  }

  public static void init(Context context) {
    if(mSharedPreferences == null)
    mSharedPreferences = new SharedPreferenceUtil(context,"config");
  }
  public static int getId(){
    // Returns -1 when no role ID is stored.
    return mSharedPreferences.getInt(ROLE_ID,-1);
  }
  /**
   * 设置用户上传信息
   */
  public static void setUserInfo(String userInfo){
    mSharedPreferences.putString(USER_INFO,userInfo);
  }
  /**
   * 获取用户上传信息
   */
  public static String getUserInfo(){
    return mSharedPreferences.getString(USER_INFO,"");
  }

  public static int getResVersion1(int eventId){
    // Keys are built per event, so event 7 reads "RES_VERSION1_7", and the default is 0 when the
    // key is absent.
    return mSharedPreferences.getInt(RES_VERSION1+"_"+eventId,0);
  }

  public static int getResVersion2(int eventId){
    return mSharedPreferences.getInt(RES_VERSION2+"_"+eventId,0);
  }
}
