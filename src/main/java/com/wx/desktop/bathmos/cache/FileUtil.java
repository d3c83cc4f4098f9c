/*
 * Deletes a directory tree bottom-up, with the option to keep the directories themselves.
 */
package com.wx.desktop.bathmos.cache;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    /**
     * 删除文件
     * @param filePath 路径
     * @param deleteAll true：目录和文件全部删除；false：只删除子文件
     */
    public static void deleteRecursively(String filePath, boolean deleteAll) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        File[] files = file.listFiles();
        if (files == null) {
            files = new File[0];
        }
        for (File childFile : files) {
            if (childFile.isDirectory()) {
                deleteRecursively(childFile.getAbsolutePath(), deleteAll);
            } else {
                childFile.delete();
            }
        }
        // deleteAll is passed down unchanged, so with false every directory, nested ones included,
        // stays and only files go. For a plain file, listFiles gives null, so the file is deleted
        // only when deleteAll is true. Failed deletes are ignored.
        if (deleteAll) {
            file.delete();
        }
    }
}
