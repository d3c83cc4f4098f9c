/*
 * Tracks, per role, the resource versions held in three slots (zeroth, first, second) and the
 * download tasks that fill them. Installed versions are read back from res0/res1/res2.version
 * files in the role directory. Recorded versions live in preferences under a prefix joined with
 * the role id, e.g. "firstversion" + 12 gives "firstversion12". A set*Download call first stores a
 * pending verCode, and the matching set*Version call later copies it into the slot key, so calling
 * them in the other order records 0. Download task keys for a role are stored as one comma-joined
 * string and checked against DownloadManager to tell whether the role is still downloading or has
 * finished.
 */
package com.wx.desktop.common.resupdate;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.FileUtils;
import com.misadex.androidutils.StringUtils;
import com.google.gson.Gson;
import com.wx.desktop.common.downloadUtil.DownloadManager;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.data.model.RoleInfo;
import com.wx.desktop.core.app.data.model.UserInfo;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.PreferenceUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class VersionData {

    private static final String TAG = "VersionData";
    /**
     * 角色里面没数据，第一次下载进去的版本
     */
    static final String ZEROTH_VERSION = "zerothversion";
    /**
     * 角色里面有基础版本，需要热更新的版本
     */
    static final String FIRST_VERSION = "firstversion";

    /**
     * Preference prefix for the recorded second-slot version; isHaveSecondRes reads it to decide
     * whether second resources exist.
     */
    static final String SECOND_VERSION = "secondversion";

    /**
     * Prefixes for pending verCodes; set*Download writes them and set*Version reads them when
     * promoting into the slot keys.
     */
    static final String ZEROTH_DOWNLOAD_VERSION = "zerothdownloadkey";
    static final String FIRST_DOWNLOAD_VERSION = "firstdownloadkey";
    static final String SECOND_DOWNLOAD_VERSION = "seconddownloadkey";
    /**
     * Prefix of the key holding this role's download task keys as one comma-separated string.
     */
    static final String DOWNLOAD_FILE_KEY = "downloadfilekey";

    /**
     * 清除所有和角色有关的数据
     */
    public static void clearRoleData(int roleID) {
        // Only the first and second slot keys are removed here; the zeroth slot and pending
        // download keys are left as they are.
        PreferenceUtil.removeKey(FIRST_VERSION + roleID);
        PreferenceUtil.removeKey(SECOND_VERSION + roleID);
        // Each stored task key is passed to removeDownloadTask with the flag set to true; with no
        // stored keys the loop does nothing.
        String[] keys = getDownloadFileKey(roleID);
        for (String key : keys) {
            DownloadManager.getInstance().removeDownloadTask(key, true);
        }
    }

    /**
     * 获取当前角色的私有版本
     */
    public static int getFirstVersion(int roleID) {
        String roleDirPath;
        try {
            // If the role directory can't be resolved, the IOException is logged and the version
            // counts as 0.
            roleDirPath = ResUpdateManager.getRoleDir(roleID);
        } catch (IOException e) {
            Alog.e(TAG, "getFirstVersion: " + e.getMessage());
            return 0;
        }
        // The file name is appended by plain concatenation, so the directory string must end with
        // a separator for the file to land inside it.
        String path = roleDirPath + "res1.version";
        String versionString = FileUtils.readText(path);
        if (!StringUtils.isEmpty(versionString)) {
            try {
                // trim() strips surrounding whitespace, so a file holding "7\n" gives 7; text like
                // "v7" throws, is logged, and falls through to 0, as does a missing or empty file.
                return Integer.parseInt(versionString.trim());
            } catch (Exception e) {
                Alog.e(TAG, "getFirstVersion: ", e);
            }
        }
        return 0;
    }

    /**
     * 获取当前角色的私有版本
     */
    public static int getSecondVersion(int roleID) {
        String roleDirPath;
        try {
            roleDirPath = ResUpdateManager.getRoleDir(roleID);
        } catch (IOException e) {
            Alog.e(TAG, "getSecondVersion: " + e.getMessage());
            return 0;
        }
        // Same lookup as getFirstVersion but reads res2.version; any failure gives 0.
        String path = roleDirPath + "res2.version";
        String versionString = FileUtils.readText(path);
        if (!StringUtils.isEmpty(versionString)) {
            try {
                return Integer.parseInt(versionString.trim());
            } catch (Exception e) {
                Alog.e(TAG, "getSecondVersion: ", e);
            }
        }
        return 0;
    }

    /**
     * 获取当前角色的私有版本
     */
    public static int getZerothVersion(int roleID) {
        String roleDirPath;
        try {
            roleDirPath = ResUpdateManager.getRoleDir(roleID);
        } catch (IOException e) {
            Alog.e(TAG, "getZerothVersion: " + e.getMessage());
            return 0;
        }
        // Same lookup as getFirstVersion but reads res0.version; any failure gives 0.
        String path = roleDirPath + "res0.version";
        String versionString = FileUtils.readText(path);
        if (!StringUtils.isEmpty(versionString)) {
            try {
                return Integer.parseInt(versionString.trim());
            } catch (Exception e) {
                Alog.e(TAG, "getZerothVersion: ", e);
            }
        }
        return 0;
    }

    /**
     * 直接更新角色的第一版本位置
     */
    public static void updateRoleFirstVersionDirectly(int role, int version) {
        // Writes the first-slot preference straight away, skipping the pending download key and
        // the role store.
        PreferenceUtil.commitInt(FIRST_VERSION + role, version);
    }

    /**
     * 设置角色的第0个版本
     */
    public static void setZerothVersion(int roleID) {
        // Promotes the pending zeroth verCode; it is 0 if setZerothDownload was never called for
        // this role.
        int version  = PreferenceUtil.getInt("setZerothVersion",ZEROTH_DOWNLOAD_VERSION + roleID, 0);
        PreferenceUtil.commitInt(ZEROTH_VERSION + roleID, version);
        // The role store write runs later on the RxJava IO scheduler, so this method returns
        // before it finishes; the preference commit above has already happened.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = SpUtils.getUserAppInfo();
                    UserInfo infoBean = new Gson().fromJson(info, UserInfo.class);
                    // With no stored user info or no account id the save is skipped quietly, and
                    // the preference value stays committed.
                    if (infoBean == null || infoBean.getAccountID() == null) {
                        return;
                    }
                    ContextUtil.getApp().getRoleInfoStore()
                            .saveOrUpdateRole(infoBean.getAccountID(), new RoleInfo(roleID, version));
                } catch (Exception e) {
                    Alog.e(TAG, "setZerothVersion: save versions", e);
                }
            }
        });
    }


    public static void setFirstVersion(int roleID) {
        // Promotes the pending first verCode, defaulting to 0, then saves it to the role store on
        // the IO scheduler, as setZerothVersion does.
        int version  = PreferenceUtil.getInt("setFirstVersion",FIRST_DOWNLOAD_VERSION + roleID, 0);
        PreferenceUtil.commitInt(FIRST_VERSION + roleID, version);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = SpUtils.getUserAppInfo();
                    UserInfo infoBean = new Gson().fromJson(info, UserInfo.class);
                    if (infoBean == null || infoBean.getAccountID() == null) {
                        return;
                    }
                    ContextUtil.getApp().getRoleInfoStore()
                            .saveOrUpdateRole(infoBean.getAccountID(), new RoleInfo(roleID, version));
                    
                } catch (Exception e) {
                    Alog.e(TAG, "setFirstVersion: save versions", e);
                }
            }
        });
    }

    public static void setSecondVersion(int roleID) {
        // This slot is only written to preferences; no role store save follows.
        int version  = PreferenceUtil.getInt("setSecondVersion",SECOND_DOWNLOAD_VERSION + roleID, 0);
        PreferenceUtil.commitInt(SECOND_VERSION + roleID, version);
    }

    /**
     * 设置一次下载的所有文件结果
     */
    public static void setDownloadIDs(int roleID, String[] keys) {
        // Joins the keys with commas, e.g. {"a","b","c"} becomes "a,b,c". An empty array stores
        // "", which readers treat as no downloads. Readers split on ',', so a key containing a
        // comma would come back as two keys.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            builder.append(key);
            if (i < keys.length - 1) {
                builder.append(",");
            }
        }
        PreferenceUtil.commitString(DOWNLOAD_FILE_KEY + roleID, builder.toString());
    }

    /**
     * 本次下载是否完成
     */
    public static boolean isDownloadFinish(int roleID) {
        // An empty or absent list counts as finished, so a role with no recorded downloads reports
        // true.
        String downloadIDString = PreferenceUtil.getString(DOWNLOAD_FILE_KEY + roleID, "");
        if (StringUtils.isEmpty(downloadIDString)) {
            return true;
        }
        String[] allDownload = downloadIDString.split(",");
        for (String downloadID : allDownload) {
            // The first task DownloadManager does not report as finished makes the whole download
            // unfinished.
            if (!DownloadManager.getInstance().isDownloadFinish(downloadID)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否已有第二版本资源
     */
    public static boolean isHaveSecondRes(int roleID) {
        // A recorded second version above 0 means second-slot resources exist; the default of 0
        // reads as none.
        int version= PreferenceUtil.getInt("isHaveSecondRes",SECOND_VERSION + roleID, 0);
        return version > 0;
    }

    /**
     * Returns an empty array when nothing is stored, so callers can loop over the result without a
     * null check.
     */
    public static String[] getDownloadFileKey(int roleID) {
        String downloadIDString = PreferenceUtil.getString(DOWNLOAD_FILE_KEY + roleID, "");
        if (StringUtils.isEmpty(downloadIDString)) {
            return new String[]{};
        }
        return downloadIDString.split(",");
    }
    /**
     * 设置0版本的下载资源，如果下载成功则会移动到新版本中
     */
    public static void setZerothDownload(int roleID, String key, String ver, int verCode) {
        // Stores only verCode under the pending zeroth key, where setZerothVersion reads it later.
        PreferenceUtil.commitInt(ZEROTH_DOWNLOAD_VERSION + roleID,verCode);
    }
    /**
     * 设置1版本的下载资源,如果下载成功则会移动到新版本中
     */
    public static void setFirstDownload(int roleID, String key, String ver, int verCode) {
        // Stores verCode under the pending first key for setFirstVersion to promote.
        PreferenceUtil.commitInt( FIRST_DOWNLOAD_VERSION + roleID,verCode);
    }

    public static void setSecondDownload(int roleID, String key, String ver, int verCode) {
        PreferenceUtil.commitInt(SECOND_DOWNLOAD_VERSION + roleID,verCode);
    }

    /**
     * 检查正在下载
     */
    public static boolean checkResDownload(int roleID) {
        // Returns true as soon as any stored task is still downloading; an empty list gives false.
        String[] keys = getDownloadFileKey(roleID);
        for (String key : keys) {
            if (DownloadManager.getInstance().isDownloading(key)) {
                return true;
            }
        }
        return false;
    }


}
