/*
 * Gathers the app's log files into one zip under tmpUpload for upload. zipLogFiles drives the
 * steps in order: each file whose name contains .log is zipped beside itself, and every zip under
 * the log directory is sorted and capped at 10 MiB in total. The survivors are copied into a
 * staging folder named after the request, and that folder is zipped beside itself. The staging
 * folder is removed once the final archive exists, while finding no zips or a failed final zip
 * makes the result null.
 */
package com.wx.desktop.common.upload;

import android.text.TextUtils;

import com.wx.desktop.core.zip.ZipUtils;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.FileUtils;

import common.core.log.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadMgr {

    private static final String TAG = "UploadMgr";

    /**
     * Computed once during class initialization, so ContextUtil must already hold a context when
     * this class is first used; the log and staging directories are siblings, so staged copies are
     * never rescanned as logs.
     */
    private static String logDir = ContextUtil.getContext().getExternalFilesDir("").getAbsolutePath() + "/log/";

    private static String tmpUploadDir = ContextUtil.getContext().getExternalFilesDir("").getAbsolutePath() + "/tmpUpload/";



    private static void init() {
    }


    /**
     * 找出目录下文件名包含fileType的文件，逐个压缩成以suffix结尾的文件
     */
    private static void zipFilesByType(String path, String fileType, String suffix) {
        // Each match is archived beside itself with every occurrence of fileType removed before
        // suffix is appended, e.g. main.log.1 becomes main.1.zip.
        LogUtil2.info(TAG, "zipFile path : " + path + " ,fileType : " + fileType);
        List<File> array = getFileList(path, fileType, new ArrayList<>());
        for (int i = 0; i < array.size(); i++) {
            File file = array.get(i);
            String fileName = file.getName().replace(fileType, "");
            String zipPath = file.getParentFile().getAbsolutePath() + "/" + fileName
                    + suffix;
            LogUtil2.info(TAG, "zipFile zipPath : " + zipPath);
            ZipUtils.zip(file, new File(zipPath));
        }
    }

    // 递归收集目录下文件名包含fileType的文件
    private static List<File> getFileList(String path, String fileType, List<File> array) {
        // Walks path depth-first and appends matches to the caller's list, which is also returned;
        // the match is a substring test, so app.log.2 matches .log. A missing path, an empty
        // directory or an exception returns whatever was collected so far.
        if (TextUtils.isEmpty(path) || array == null) {
            LogUtil2.warn(TAG, "getFileList TextUtils.isEmpty(path) || array == null return ");
            return array;
        }
        LogUtil2.warn(TAG, "getFileList path " + path + " ,fileType " + fileType + " ,array size : " + array.size());
        try {
            File file = new File(path);
            if (null == file || !file.exists()) {
                LogUtil2.warn(TAG, "getFileList file == null || !file.exists() return ");
                return array;
            }

            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                LogUtil2.warn(TAG, "getFileList files == null || files.length <= 0 return ");
                return array;
            }

            for (File file1 : files) {
                if (file1.isDirectory()) {
                    LogUtil2.info(TAG, "getFileList isDirectory  : " + file1.getName());
                    // Recursion shares the same list, so matches from every depth end up together.
                    getFileList(file1.getAbsolutePath(), fileType, array);
                } else {
                    if (file1.getName().contains(fileType)) {
                        array.add(file1);
                        LogUtil2.info(TAG, "getFileList array add file : " + file1.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "getFileList has error", e);
        }
        return array;
    }

    // 查询文件集合并按修改时间排序
    private static List<File> orderFileList(String path, String fileType) {
        // The order set by FileUtils.NewestFirstComparator decides which archives survive the size
        // cap, since limitFilesBySize keeps from the front.
        LogUtil2.info(TAG, "orderFile path : " + path + " ,fileType : " + fileType);
        List<File> files = getFileList(path, fileType, new ArrayList<>());
        Collections.sort(files, new FileUtils.NewestFirstComparator());
        for (File file : files) {
            LogUtil2.info(TAG, "orderFile file : " + file + " ,time : " + FileUtils.formatLastModified(file));
        }
        return files;
    }

    // 过滤后文件集合复制到指定目录
    private static File copyFilesToDir(List<File> array, String fileName) {

        // Returns null for a null or empty list, which makes the later zip step return null too.
        if (array == null || array.size() == 0) {
            LogUtil2.warn(TAG, "countFileSize array == null || array.size() == 0 return");
            return null;
        }
        File tmpUpload = new File(tmpUploadDir + fileName);
        if (!tmpUpload.exists()) {
            tmpUpload.mkdirs();
        }
        LogUtil2.info(TAG, "copyZipFile to dir  : " + tmpUpload.getAbsolutePath());
        for (File file : array) {
            String PName = file.getParentFile().getName();
            // Prefixing the parent folder name keeps same-named files from different subfolders
            // apart, e.g. log/app.zip is copied as log_app.zip.
            String path = tmpUpload.getAbsolutePath() + "/" + PName + "_" + file.getName();

            LogUtil2.info(TAG, "copyZipFile path : " + path);
            FileUtils.copyFile(file, new File(path));
        }
        return tmpUpload;
    }

    // 按顺序截取文件集合，总大小不超过10M
    private static List<File> limitFilesBySize(List<File> array) {

        // Takes files from the front while the running total stays at or under 10485760 bytes and
        // stops at the first file that would pass it, even if a later smaller one would fit: sizes
        // 4, 4 and 3 MiB keep the first two, 8 MiB.
        if (array == null || array.size() == 0) {
            LogUtil2.warn(TAG, "countFileSize array == null || array.size() == 0 return");
            return null;
        }
        long fileTotal = 0;
        List<File> arrayNew = new ArrayList<>();
        for (File file : array) {
            long subTotal = fileTotal + file.length();
            if (subTotal > 1024 * 10 * 1024) {
                LogUtil2.warn(TAG, "countFileSize file : length  > 10 M : " + FileUtils.formatFileSize(fileTotal) + " , arrayNew.size : " + arrayNew.size());
                break;
            } else {
                arrayNew.add(file);
                fileTotal = subTotal;
            }
        }
        LogUtil2.info(TAG, "countFileSize  arrayNew.size : " + arrayNew.size() + " , 文件总大小 M : " + FileUtils.formatFileSize(fileTotal));
        return arrayNew;
    }

    // 将目录压缩成同级的zip文件
    private static File zipAllLogFiles(String fileName, File logDir) {

        if (logDir == null) {
            LogUtil2.warn(TAG, "zipAllLogFiles array == null || array.size() == 0 ");
            return null;
        }
        // The archive is written beside the staging directory, not inside the directory being
        // zipped. Null is returned if zipping threw.
        String path = logDir.getParentFile().getAbsolutePath() + "/" + fileName + ".zip";
        LogUtil2.info(TAG, "zipAllLogFiles path : " + path);
        File file = new File(path);
        try {
            ZipUtils.zip(logDir, file);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.warn(TAG, "zipAllLogFiles : " + e);
            LogUtil2.info(TAG, "zipAllLogFiles del partial : " + file.delete());
            return null;
        }
        return file;
    }


    /**
     * 压缩策略
     * 1: 首先根据文件日志文件.log ，压缩成.zip
     * 2：查询所有.zip，按修改时间排序，并限制文件总大小
     * 3：将2的结果集copy到指定目录,并根据文件名区分 ，并压缩文件集合
     */
    public static File zipLogFiles(String fileName) {
        // Resolves to the same archive path zipAllLogFiles writes, tmpUpload/<fileName>.zip, so an
        // archive left by an earlier call with this name is removed before rebuilding.
        String pathOld = tmpUploadDir + File.separator + fileName + ".zip";
        File fOld = new File(pathOld);
        if (fOld.exists()) {
            LogUtil2.info(TAG, "zipAllLogFiles exists pathOld : " + pathOld + ",del : " + fOld.delete());
        }
        init();
        // .log 压缩成.zip
        zipFilesByType(logDir, ".log", ".zip");
        // 排序.zip文件，并限制总大小不超过10兆
        List<File> list = orderFileList(logDir, ".zip");
        List<File> arrayFiltle = limitFilesBySize(list);
        // 文件集合复制到指定目录
        File logDir = copyFilesToDir(arrayFiltle, fileName);
        // 文件集合压缩
        File zipFile = zipAllLogFiles(fileName, logDir);

        // The staging copies are deleted only after a successful archive; on failure they stay in
        // tmpUpload and the method returns null.
        if (zipFile != null && logDir != null) {
            String delPath = logDir.getAbsolutePath();
            LogUtil2.info(TAG, "zipLogFiles isDel : " + FileUtils.deleteDirectory(delPath) + " ,delPath : " + delPath);
        }
        return zipFile;
    }
}
