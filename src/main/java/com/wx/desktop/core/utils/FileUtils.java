/*
 * Static file helpers for an Android app. They copy bytes between files, assets, content URIs and
 * the shared image collection, create and delete files and directories, read text, and format
 * sizes and times for display. Copies read into a fixed-size buffer until end of stream. Most
 * failures are logged and come back as a null, false or empty result; createExternalFile instead
 * throws IOException. readTextAuto chooses between readAssets and readText by whether the name
 * contains the package name. getPathFromUri writes the URI's content to a path the caller gives,
 * through createTempFileFrom.
 */
package com.wx.desktop.core.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.wx.desktop.core.callback.LoadListener;

import common.core.log.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

public class FileUtils {
    /**
     * Orders files by modification time, newest first, so sorting with it puts the most recently
     * modified file at index 0; equal timestamps compare as 0.
     */
    public static class NewestFirstComparator implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            // object1 is older than object2, so a positive result moves object1 after object2.
            if (object1.lastModified() < object2.lastModified()) {
                return 1;
            }
            if (object1.lastModified() == object2.lastModified()) {
                return 0;
            }
            return -1;
        }
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted read-write state counts, so a read-only mount yields false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Streams src into dest in 4096-byte chunks, creating or truncating dest. Null arguments and
     * any I/O error are only logged, so callers get no return value to test.
     */
    public static void copyFile(File src, File dest) {
        if ((src == null) || (dest == null)) {
            LogUtil2.warn("FileUtils", "copyFile src == null || dest == null return ");
            return;
        }
        LogUtil2.info("FileUtils", "copyFile src " + src.getAbsolutePath() + " ,dest : " + dest.getAbsolutePath());
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            LogUtil2.info("FileUtils", "copyFile " + dest.getAbsolutePath() + " OK !");
        } catch (Exception e) {
            LogUtil2.warn("FileUtils", "copyFile : " + e);
        }
    }

    /**
     * Inserts a PNG image row into MediaStore under a fixed DCIM subfolder, then streams the file
     * at path into the content URI returned for that row. onFinish is called only after every byte
     * has been written.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveImageToGallery(Context context, String path, final String name, LoadListener loadListener) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE,
                "image/png");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/互动桌面海报");
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = context.getContentResolver();
        // insert can return null, and then nothing is written.
        Uri insertedItem = contentResolver.insert(uri, values);

        if (insertedItem == null) {
            loadListener.onStart();
            return;
        }
        try (InputStream is = new FileInputStream(new File(path))) {
            try (OutputStream os = contentResolver.openOutputStream(insertedItem)) {
                // When the resolver gives no stream, the method returns without calling either
                // listener method.
                if (os != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.close();
                    is.close();
                    loadListener.onFinish();
                }
            }
        } catch (IOException e) {
            LogUtil2.error("FileUtils", "copyPrivateToImageDir IOException ", e);
            // Removes the row inserted above so that a failed copy leaves no empty gallery entry.
            contentResolver.delete(insertedItem, null, null);
            loadListener.onStart();
        }
    }

    /**
     * Ensures a directory exists at path. A regular file with that name is deleted first. Only the
     * last path element is created with mkdir, so a missing parent makes it return false. An
     * existing directory returns true untouched.
     */
    public static boolean createDir(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            deleteFile(path);
        }
        if (!file.exists()) {
            if (!file.mkdir()) {
                LogUtil2.log("create dir failed!");
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes regular files only; directories, null or empty paths and missing files all return
     * false.
     */
    public static boolean deleteFile(String path) {
        LogUtil2.log("delete file: " + path);
        @SuppressWarnings("removal")
        SecurityManager checker = new SecurityManager();
        if (null != path && !"".equals(path)) {
            File file = new File(path);
            checker.checkDelete(file.toString());
            if (file.isFile()) {
                try {
                    LogUtil2.info("DirectoryManager deleteFile", path);
                    return file.delete();
                } catch (SecurityException e) {
                    LogUtil2.error("FileUtils", "deleteFile SecurityException", e);
                }
            }
        }
        return false;
    }

    /**
     * Deletes a directory's contents recursively, then the directory itself. It stops at the first
     * child that can't be deleted and returns false, leaving the remaining entries in place. A
     * missing path or a non-directory returns false; a directory whose listing is null returns
     * true without being deleted.
     */
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        final File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        final File[] files = dirFile.listFiles();
        if (files == null) {
            return true;
        }
        for (final File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
            } else {
                flag = deleteDirectory(file.getAbsolutePath());
            }
            if (!flag) {
                break;
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    /**
     * Deletes the MediaStore image rows whose DATA column equals absolutePath. When no row
     * matched, it falls back to deleting the file directly. A null or empty path does nothing.
     */
    public static void deleteMediaFile(Context context, String absolutePath) {
        if (!android.text.TextUtils.isEmpty(absolutePath)) {
            final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver resolver = context.getContentResolver();
            final String selection = MediaStore.Images.Media.DATA + "=?";
            final String[] selectionArgs = new String[]{absolutePath};
            final int deleteCount = resolver.delete(uri, selection, selectionArgs);
            if (deleteCount == 0) {
                File file = new File(absolutePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Picks the unit in 1024 steps (B, KB, MB, GB) that keeps the value under 1024 and formats it
     * with "#.00". For example 1536 → 1536/1024 = 1.5 → "1.50KB", and 500 → "500.00B". Zero alone
     * returns "0B" with no decimals.
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileSize == 0) {
            return wrongSize;
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Formats the modification time in the default time zone as yyyy/MM/dd HH:mm:ss. A missing
     * file reports lastModified 0, which gives the epoch in local time.
     */
    public static String formatLastModified(File file) {
        final Calendar cal = Calendar.getInstance();
        final long time = file.lastModified();
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    /**
     * Returns the suffix from the last dot, dot included, so "a.tar.gz" gives ".gz". A name with
     * no dot, or whose only dot is the first character such as ".nomedia", gives "".
     */
    public static String getFileExtension(String fileName) {
        final int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex > 0) {
            return fileName.substring(lastIndex);
        }
        return "";
    }

    /**
     * Copies the URI's content into the file at path and returns that path, replacing any existing
     * file there. It returns null when the URI has no authority, the stream can't be opened or the
     * copy fails.
     */
    public static String getPathFromUri(Context context, Uri uri, String path) {
        String uriPath = null;
        String authority = uri.getAuthority();
        if (authority != null) {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                File tempFile = createTempFileFrom(context, inputStream, path);
                uriPath = tempFile.getPath();
            } catch (Exception e) {
                LogUtil2.error("FileUtils", "getPathFromInputStreamUri Exception ", e);
            }
        }
        return uriPath;
    }

    /**
     * Replaces any file at path. Null is returned when inputStream is null or when writing threw
     * partway.
     */
    private static File createTempFileFrom(Context context, InputStream inputStream, String path) {
        File tempFile = null;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                // Opening the output stream creates the file, so a failed copy can still leave a
                // partial file at path.
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    // Set only after every byte was written and flushed, so an interrupted copy
                    // returns null.
                    tempFile = file;
                } catch (IOException e) {
                    LogUtil2.error("FileUtils", "createTemporalFileFrom IOException : ", e);
                }
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil2.error("FileUtils", "createTemporalFileFrom Exception", e);
                }
            }
        }
        return tempFile;
    }

    /**
     * True for any existing file or directory; null or empty paths return false.
     */
    public static boolean isFileExist(String filePath) {
        LogUtil2.debug("FileUtils", "file path:" + filePath);
        if (android.text.TextUtils.isEmpty(filePath)) {
            LogUtil2.warn("FileUtils", "TextUtils.isEmpty(filePath) return false:" + filePath);
            return false;
        }
        try {
            final File file = new File(filePath);
            final boolean exists = file.exists();
            LogUtil2.warn("FileUtils", "isFileExist exists:" + exists);
            return exists;
        } catch (Exception e) {
            LogUtil2.error("FileUtils", "TextUtils.isEmpty(filePath) Exception :", e);
            return false;
        }
    }

    /**
     * Returns a File in subFolder under the app's external files directory. It creates the folder
     * chain and deletes any old file of that name, but it does not create the file itself. It
     * throws IOException when external storage is unavailable, the folder can't be made or the old
     * file can't be deleted.
     */
    public static File createExternalFile(String subFolder, String fileName) throws IOException {
        final Context context = ContextUtil.getContext();
        final File dir = context.getExternalFilesDir(null);
        if (null == dir) {
            throw new IOException("sd card not available.");
        }
        final File folder = new File(dir, subFolder);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                throw new IOException("unable to create folder." + subFolder);
            }
        }
        final File file = new File(folder, fileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("unable to delete old file." + fileName);
        }
        return file;
    }

    public static String readAssets(Context context, String fileName) {
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled until full or end of stream. Bytes
            // are decoded with the platform default charset. Returns null when the asset can't be
            // opened.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int offset = 0;
            int n;
            while (offset < size && (n = inputStream.read(buffer, offset, size - offset)) != -1) {
                offset += n;
            }
            json = new String(buffer, 0, offset);
        } catch (IOException e) {
            LogUtil2.warn("FileUtils", "readAssets: fileName" + fileName + ",error=" + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil2.error("FileUtils", "readAssets IOException", e);
                }
            }
        }
        return json;
    }

    /**
     * Decodes an asset with ContextUtil's context; returns null when the asset can't be opened or
     * decoding gives no bitmap.
     */
    public static Bitmap readAssetsBitmap(String fileName) {
        Bitmap bitmap = null;
        Context context = ContextUtil.getContext();
        try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
            bitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            LogUtil2.warn("FileUtils", "readAssetsBitMap: fileName" + fileName + ",error=" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Joins lines with no separator, so "a\nb" becomes "ab". A missing file returns null, but a
     * read error returns whatever was read before it, possibly "".
     */
    public static String readText(final String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            LogUtil2.warn("FileUtils", "readText: fileName=" + fileName + " not found!");
            return null;
        }
        final StringBuilder contentBuffer = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
            String lineText;
            while ((lineText = bufferedReader.readLine()) != null) {
                contentBuffer.append(lineText);
            }
        } catch (IOException e) {
            LogUtil2.warn("FileUtils", "readText: fileName=" + fileName + ",err=" + e.getMessage());
        }
        return contentBuffer.toString();
    }

    /**
     * Names containing the app's package name are read from the file system with readText; any
     * other name is opened as an asset path.
     */
    public static String readTextAuto(Context context, String fileName) {
        if (context == null || android.text.TextUtils.isEmpty(fileName)) {
            LogUtil2.warn("FileUtils", "readTextEx context == null || TextUtils.isEmpty(fileName)");
            return null;
        }
        if (!fileName.contains(context.getPackageName())) {
            return readAssets(context, fileName);
        }
        return readText(fileName);
    }

    // File helpers of the wallpaper video re-encryption (wallpaper/security/keyrotation/EncryptWorker).

    /** Deletes a file; false when it could not be deleted (or did not exist). */
    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    /** The video files of a wallpaper directory, the ones re-encrypted ("*.mp4"). */
    public static boolean acceptFile(File file) {
        return file.isFile() && file.getName().endsWith(".mp4");
    }

    /** A non-empty path naming an existing file or directory. */
    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** The files of first followed by those of second. */
    public static File[] concat(File[] first, File[] second) {
        // copyOf sizes the result to both lengths and fills the front with first; second is then
        // copied in after it. For example, lengths 2 and 3 give 5 elements. Null arrays throw.
        File[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
