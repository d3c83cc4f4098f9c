/*
 * Static helpers for files on Android: creating and recursively deleting files and folders,
 * hashing and sizing them, reading text or bitmaps from the file system or from the APK assets,
 * copying between files, streams and the MediaStore image collection, and formatting sizes and
 * modification times. readTextEx and isFileExits choose between the file-system path and the asset
 * path by checking whether the path contains the app's package name. deleteFolder walks a tree by
 * calling itself for subfolders and deleteFile for files. Most methods catch I/O errors, log them
 * under TAG and report failure as null, false, 0 or a listener call instead of throwing.
 */
package com.misadex.androidutils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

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
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

/**
 * 文件工具类。
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static final String FORMAT_TYPE = "yyyy/MM/dd HH:mm:ss";


    /**
     * Builds a new array holding every element of files followed by every element of arrays, and
     * leaves both inputs unchanged. A null argument throws NullPointerException at its length.
     */
    public static File[] concatFileArrays(final File[] files, final File[] arrays) {
        final File[] result = new File[files.length + arrays.length];
        System.arraycopy(files, 0, result, 0, files.length);
        System.arraycopy(arrays, 0, result, files.length, arrays.length);
        return result;
    }

    /**
     * 判断外部存储器是否可用。
     */
    public static boolean externalStorageIsAvailable() {
        // Only a fully mounted read-write state counts as available. A state such as
        // MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取文件md5值。
     *
     * @param file file
     * @return md5
     */
    public static String fileMd5(final File file) {
        // Missing paths and directories return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        final byte[] buffer = new byte[1024 * 10];
        int len;
        final MessageDigest digest;
        try (final BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            digest = MessageDigest.getInstance("MD5");
            // Each pass reads at most 1024 bytes into the 10 KiB buffer. The digest still receives
            // every byte in order, so the hash covers the whole file.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (final Exception e) {
            Log.e(TAG, "getFileMD5", e);
            return null;
        }
        return DataUtil.bytesToHexString(digest.digest());
    }

    /**
     * 创建新文件。
     *
     * @param filePath filePath
     */
    public static File createNewFile(final String filePath) {
        final File file = new File(filePath);
        // Only an existing regular file is removed, and a directory at the path is left alone.
        // Nothing is created on disk: the caller receives just the File object for the path.
        if (file.exists() && file.isFile()) {
            Log.i(TAG, "createNewFile: " + (file.delete()));
        }
        return file;
    }

    /**
     * create directory.
     *
     * @param dirPath directory path
     * @return true if directory created or exists. false if directory creation failed.
     */
    public static boolean createDir(final String dirPath) {
        final File destDir = new File(dirPath);
        // A regular file occupying the path is deleted so the directory can take its name.
        // exists() is called again below because it reads the disk on each call.
        if (destDir.exists()) {
            if (destDir.isFile()) {
                deleteFile(dirPath);
            }
        }

        if (!destDir.exists()) {
            // mkdir creates only the last path segment, so a missing parent makes this return
            // false.
            if (destDir.mkdir()) {
                return true;
            } else {
                Log.d(TAG, "create dir failed!");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * create file.
     *
     * @param fullFileName file path
     * @return true if file create or exists. false if file creation failed.
     */
    public static boolean createFile(final String fullFileName) {
        final File destFile = new File(fullFileName);
        // At most one missing parent level is created. The path must contain a parent directory,
        // because getParentFile() is dereferenced directly.
        if (!destFile.getParentFile().exists()) {
            if (!destFile.getParentFile().mkdir()) {
                Log.d(TAG, "create file failed!");
                return false;
            }
        }
        // Any existing file is removed, so a true result always means a new empty file. The
        // boolean from createNewFile is not checked: true means no IOException was thrown.
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            destFile.createNewFile();
            Log.d(TAG, "create new file:" + fullFileName);
            return true;
        } catch (final IOException e) {
            Log.e(TAG, "createFile IOException create file failed!", e);
            return false;
        }
    }

    /**
     * delete the whole folder.
     *
     * @param dirPath folder's file path.
     * @return true if delete success, false otherwise.
     */
    public static boolean deleteFolder(String dirPath) {
        // The trailing separator only changes the string. File normalizes it away, and the child
        // paths passed to the recursive calls never end with one.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        final File dirFile = new File(dirPath);
        boolean flag = true;
        if (dirFile.exists() && dirFile.isDirectory()) {
            final File[] files = dirFile.listFiles();
            // A null listing counts as success and the directory itself is not deleted. listFiles
            // returns null on an I/O error or an unreadable directory.
            if (files == null) {
                return true;
            }
            for (final File file : files) {
                if (file.isFile()) {
                    flag = deleteFile(file.getAbsolutePath());
                } else {
                    flag = deleteFolder(file.getAbsolutePath());
                }
                // The walk stops at the first entry that fails. The remaining entries and the
                // directory stay on disk, and the result is false.
                if (!flag) {
                    break;
                }
            }
            if (!flag) {
                return false;
            }
            // The directory is deleted last because File.delete fails on a directory that still
            // has entries.
            return dirFile.delete();
        } else {
            // A missing path, or a path naming a regular file, returns false.
            return false;
        }
    }

    /**
     * delete a file.
     *
     * @param filePath file's path
     * @return true if file deleted successfully.
     */
    public static boolean deleteFile(final String filePath) {
        Log.d(TAG, "delete file: " + filePath);
        final SecurityManager checker = new SecurityManager();
        // A null or empty path, a directory, or a failed delete all end in false.
        if (filePath != null && !"".equals(filePath)) {
            final File f = new File(filePath);
            checker.checkDelete(f.toString());
            if (f.isFile()) {
                try {
                    Log.i("DirectoryManager deleteFile", filePath);
                    return f.delete();
                } catch (final SecurityException e) {
                    Log.e(TAG, "deleteFile SecurityException", e);
                }
            }
        }
        return false;
    }


    public static File mkdirAndDeleteOldFile(final Context context, final String folder, final String filename) throws IOException {
        // The file is resolved as folder/filename under the app-specific external files directory.
        // Intermediate folders are created with mkdirs, and an existing file is deleted so the
        // caller writes from scratch. Every failure surfaces as an IOException. The file itself is
        // not created.
        final File root = context.getExternalFilesDir(null);
        if (root == null) {
            throw new IOException("sd card not available.");
        } else {
            final File dir = new File(root, folder);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IOException("unable to create folder." + folder);
                }
            }

            final File file = new File(dir, filename);
            if (file.exists()) {
                if (!file.delete()) {
                    throw new IOException("unable to delete old file." + filename);
                }
            }
            return file;
        }

    }

    /**
     * check if a file exists.
     *
     * @param fullFileName full path of a file
     * @return true if file exists.
     */
    public static boolean isFileExist(final String fullFileName) {
        Log.d(TAG, "file path:" + fullFileName);

        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(fullFileName)) {
            Log.e(TAG, "TextUtils.isEmpty(filePath) return false:" + fullFileName);
            return false;
        }
        boolean exist = false;
        try {
            exist = new File(fullFileName).exists();
            if (!exist) {
                Log.i(TAG, "isFileExist: not exists");
            }
        } catch (final Exception e) {
            Log.e(TAG, "TextUtils.isEmpty(filePath) Exception :", e);
        }
        return exist;
    }

    /**
     * check if a file exists.
     *
     * @param filename full path of a file
     * @return true if file exists.
     */
    public static boolean isAssetsFileExist(final Context context, final String filename) {
        Log.d(TAG, "asset file path:" + filename);

        boolean answer = false;
        final AssetManager assetMgr = context.getAssets();
        try {
            InputStream is;
            is = assetMgr.open(filename);
            // open throws IOException for a missing asset, which leaves answer false. The result
            // is true only when open succeeds.
            answer = (null != is);
            is.close();
        } catch (final IOException e) {
            Log.e(TAG, "isAssetsFileExist IOException", e);
        }
        return answer;
    }


    /**
     * 判断文件是否存在。
     */
    public static boolean isFileExits(final Context context, final String path) {
        // A path that mentions the package name is treated as a file-system path and checked with
        // isFileExist. Any other path is treated as an asset name. readTextEx uses the same rule.
        if (path.contains(context.getPackageName())) {
            return isFileExist(path);
        } else {
            return isAssetsFileExist(context, path);
        }
    }

    /**
     * get file's size.
     *
     * @param file file
     * @return size
     */
    public static long getFileSize(final File file) throws Exception {
        // A null file, a missing file, or a file that cannot be opened all yield 0. Every
        // exception inside is caught even though the signature declares throws Exception.
        if (file == null) {
            return 0;
        }
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The size comes from the file length once the file is known to be readable.
                size = file.length();
                fis.close();
            } catch (final Exception e) {
                Log.e(TAG, "getFileSize e : ", e);
            }
        }
        return size;
    }

    /**
     * read out text in a file.
     *
     * @param fileName full path of file
     * @return content in a file
     */
    public static String readText(final String fileName) {
        final File file = new File(fileName);
        // A missing file returns null. A read error partway through instead returns whatever text
        // was collected, possibly "".
        if (!file.exists()) {
            Log.w(TAG, "readText: fileName=" + fileName + " not found!");
            return null;
        }

        String line = null;
        final StringBuilder sb = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            // Read block
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file holding
                // "a\nb" reads as "ab".
                sb.append(line);
            }
        } catch (final IOException err) {
            Log.e(TAG, "readText: fileName=" + fileName + ",err=" + err.getMessage());
        }
        return sb.toString();
    }

    //读取Assets文件夹中的文本内容
    public static String readAssets(final Context context, final String fileName) {
        String result = null;
        InputStream in = null;
        try {

            in = context.getResources().getAssets().open(fileName);
            // Sizes the buffer from available() and fills it until full or end of stream, using the
            // platform default charset. Any IOException makes this return null.
            final int length = in.available();
            final byte[] buffer = new byte[length];

            int offset = 0;
            int n;
            while (offset < length && (n = in.read(buffer, offset, length - offset)) != -1) {
                offset += n;
            }

            // Only offset bytes are decoded, so a stream that ends early yields just the bytes
            // actually read.
            result = new String(buffer, 0, offset);
        } catch (final IOException err) {
            Log.e(TAG, "readAssets: fileName" + fileName + ",error=" + err.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    Log.e(TAG, "readAssets IOException", e);
                }
            }
        }

        return result;
    }

    //读取Assets文件夹中的图片
    public static Bitmap readAssetsBitMap(final Context context, final String fileName) {
        Bitmap ans;
        try (final InputStream in = context.getResources().getAssets().open(fileName)) {
            // decodeStream returns null for data it cannot decode. A null result therefore means
            // either a missing asset or an undecodable image.
            ans = BitmapFactory.decodeStream(in);
        } catch (final IOException err) {
            Log.e(TAG, "readAssetsBitMap: fileName" + fileName + ",error=" + err.getMessage());
            ans = null;
        }
        return ans;
    }

    /**
     * 读取资源文件内容。
     *
     * @param fileName fileName
     * @return 文件内容
     */
    public static String readTextEx(final Context context, final String fileName) {
        // A null context or an empty name returns null. Otherwise the package-name test below
        // picks file or asset reading.
        if (context == null || TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "readTextEx context == null || TextUtils.isEmpty(fileName)");
            return null;
        }
        // 来自外部存储文件时, 认为传递的filePath包含包名
        if (fileName.contains(context.getPackageName())) {
            return readText(fileName);
        } else { // 文件在APP包中
            return readAssets(context, fileName);
        }
    }

    /**
     * Save the picture to the public album.
     * 从私有目录转移到公有目录
     *
     * @param context context
     * @param from    from path.
     */
    public static void copyPrivateToImageDir(final Context context, final String from, final String displayName, final DownLoadFinishListener listener) {
        //创建ContentValues对象
        final ContentValues values = new ContentValues();
        //设置新图片的显示名称
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        //设置文件类型为image/png
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        //设置图片被添加的时间
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        //设置图片的显示标题
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        //设置图片被添加到的图库相对路径
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/互动桌面海报");

        //创建一个uri，起始值为多媒体内容的uri
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        //获取ContentResolver
        final ContentResolver cr = context.getContentResolver();
        //向系统添加一个空的图片，系统返回这张图片的uri
        uri = cr.insert(uri, values);
        // insert returns null when the provider refuses the new row. In that case the listener is
        // told of the failure and nothing is copied.
        if (uri == null) {
            listener.onFailed();
            return;
        }
        // The source is opened as a plain file path. A missing source throws
        // FileNotFoundException, which the catch below handles by deleting the inserted row.
        try (final InputStream in = new FileInputStream(new File(from))) {
            //打开uri代表的目标图片文件（empty），返回一个输出流
            try (final OutputStream out = cr.openOutputStream(uri)) {
                // When openOutputStream returns null, the copy is skipped and neither listener
                // method is called, so the empty row stays in the media store.
                if (out != null) {
                    //创建byte数组，用于暂存字节数据
                    final byte[] buffer = new byte[4096];
                    //temp用于暂存读取的字节的数量
                    int temp = 0;
                    //每次读取4kb，当读取到最后不足4kb时，将数据全部读取并存到temp中
                    while ((temp = in.read(buffer)) != -1) {
                        //从buffer中的第0位开始，向目标文件写入temp个字节
                        out.write(buffer, 0, temp);
                    }
                    out.close();
                    in.close();
                    // onFinish runs only after every byte has been written, while still inside
                    // both try blocks.
                    listener.onFinish();
                }
            }
        } catch (final IOException e) {
            Log.e(TAG, "copyPrivateToImageDir IOException ", e);
            // A failed copy removes the inserted media entry.
            cr.delete(uri, null, null);
            listener.onFailed();
        }
    }


    /**
     * 删除媒体库中指定路径对应的媒体资源。
     *
     * @param context context
     * @param filePath 文件路径。
     */
    public static void deleteImage(final Context context, String filePath ) {
        // An empty path does nothing.
        if(!TextUtils.isEmpty(filePath)) {
            final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver contentResolver = context.getContentResolver();
            //删除媒体库中数据
            final int deleted = contentResolver.delete(uri, "_data=?", new String[]{filePath});

            // The selection matches media rows by their _data file-path column. The file is
            // deleted directly only when no media row matched.
            if (deleted==0) {
                final File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    public static String getPathFromInputStreamUri(final Context context, final Uri uri, final String outPath) {
        String path = null;
        // A Uri without an authority returns null without reading anything. Otherwise the content
        // is copied to outPath and that path is returned.
        final String authority = uri.getAuthority();
        //content://media/external/images/media/1
        //从数据库中读取
        if (authority != null) {
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                // createTemporalFileFrom closes the stream itself, and try-with-resources closes
                // it again. If it returns null, getPath throws NullPointerException, the catch
                // below handles it, and path stays null.
                final File file = createTemporalFileFrom(context, is, outPath);
                path = file.getPath();
                is.close();
            } catch (final Exception e) {
                Log.e(TAG, "getPathFromInputStreamUri Exception ", e);
            }
        }
        return path;
    }

    /**
     * Always closes inputStream itself. A write error or a null stream returns null.
     */
    private static File createTemporalFileFrom(final Context context, final InputStream inputStream, final String outputPath) {
        File targetFile = null;
        if (inputStream != null) {
            final byte[] buffer = new byte[8 * 1024];
            targetFile = new File(outputPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            try (final OutputStream outputStream = new FileOutputStream(targetFile)) {
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } catch (final IOException e) {
                Log.e(TAG, "createTemporalFileFrom IOException : ", e);
                // A failed write returns null. Any bytes already written stay in the file at
                // outputPath.
                targetFile = null;
            } finally {
                try {
                    inputStream.close();
                } catch (final Exception e) {
                    Log.e(TAG, "createTemporalFileFrom Exception", e);
                }
            }
        }
        return targetFile;
    }


    /**
     * 通过文件名获取对应的Suffix。
     *
     * @param fileName 文件名
     * @return Suffix
     */
    public static String getFileSuffix(final String fileName) {
        final int index = fileName.lastIndexOf(".");
        String suffix = "";
        // index > 0 excludes a leading dot. "photo.png" gives ".png", while ".nomedia" and
        // "README" both give "".
        if (index > 0) {
            suffix = fileName.substring(index);
        }
        return suffix;
    }


    public static void deleteFileQuietly(final File file) {
        try {
            // Short-circuiting skips delete for null or missing files. A failed delete is only
            // logged.
            if (file != null && file.exists() && !file.delete()) {
                Log.d(TAG, "deleteFileQuietly: delete failed: " + file.getName());
            }
        } catch (final Exception ex) {
            Log.w(TAG, "deleteFileQuietly: ", ex);
        }
    }

    public static boolean isMp4VideoFileByExt(final File imageFile) {
        // The check is case-sensitive, so "clip.MP4" gives false. It also requires an existing
        // regular file.
        return imageFile.isFile() && imageFile.getName().endsWith(".mp4");
    }


    // 复制文件
    public static void copyFile(final File src, final File dest) {
        if (src == null || dest == null) {
            Log.e(TAG, "copyFile src == null || dest == null return ");
            return;
        }

        Log.i(TAG, "copyFile src " + src.getAbsolutePath() + " ,dest : " + dest.getAbsolutePath());
        // dest is created or truncated, and its parent directory must already exist. Errors are
        // only logged, and the caller gets no result.
        try (final BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
             final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
            final byte[] bt = new byte[4096];
            // 一次读取4096字节
            int count;
            while ((count = in.read(bt)) != -1) {
                out.write(bt, 0, count);
            }
            out.flush();
            out.close();
            in.close();
            Log.i(TAG, "copyFile " + dest.getAbsolutePath() + " OK !");
        } catch (final Exception e) {
            Log.e(TAG, "copyFile : "+ e);
        }

    }

    /***
     * 把文件大小转换为字符串输出
     */
    public static String formatFileSize(final long fileSize) {//转换文件大小
        final DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero returns "0B" without any decimals.
        if (fileSize == 0L) {
            return wrongSize;
        }
        // The thresholds are 2^10, 2^20 and 2^30 bytes. For example, 5 gives "5.00B", 1536 gives
        // 1536/1024 = 1.5 and so "1.50KB", and 3221225472 gives "3.00GB".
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
     * 根据文件返回文件的最后编辑日期
     * @return yyyy/MM/dd HH:mm:ss 格式时间
     */
    public static String getFileLastModifiedTime(final File f){
        final Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch in the
        // default time zone.
        final long time = f.lastModified();
        // A new formatter is built on each call, using the default locale and time zone.
        final SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TYPE);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }


    /**
     * Orders files newest first: when the first file is older it returns 1, so that file sorts
     * after the second.
     */
    public static class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(final File file, final File file1) {

            // lastModified is read from disk on each comparison, and equal times return 0.
            if (file.lastModified() < file1.lastModified()) {
                return 1;
            } else if (file.lastModified() == file1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
