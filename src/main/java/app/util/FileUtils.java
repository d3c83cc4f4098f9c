/*
 * Checks for files and reads their text from one of two sources, chosen by the path string. Names
 * containing the app's package name are treated as filesystem paths, and all others as asset
 * paths. An asset exists if it can be opened; a file exists if File.exists says so. The readers
 * log errors and rethrow the IOException.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
  public static boolean isAssetExists(Context ctx, String path) {
    LogUtils.infoDefault("asset file path:" + path);
    AssetManager assets = ctx.getAssets();
    InputStream inputStream = null;
    try {
      // Opening the asset is the whole test: any IOException means false, and the stream is only
      // closed.
      inputStream = assets.open(path);
      return true;
    } catch (IOException e) {
      LogUtils.errorWithTrace("FileUtils", "isAssetsFileExist IOException", e);
      return false;
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        LogUtils.errorWithTrace("FileUtils", "isAssetsFileExist close", e);
      }
    }
  }

  public static boolean isFileExists(String filePath) {
    LogUtils.info("FileUtils", "file path:" + filePath);
    // A null or empty path returns false without touching the filesystem.
    if (TextUtils.isEmpty(filePath)) {
      LogUtils.error("FileUtils", "TextUtils.isEmpty(filePath) return false:" + filePath);
      return false;
    }
    try {
      File file = new File(filePath);
      boolean exists = file.exists();
      LogUtils.error("FileUtils", "isFileExist exists:" + exists);

      return exists;
    } catch (Exception exception) {
      LogUtils.errorWithTrace("FileUtils", "TextUtils.isEmpty(filePath) Exception :", exception);
      return false;
    }
  }

  public static boolean exists(Context ctx, String fileName) {
    // A NullPointerException follows if fileName is null. A path such as
    // "/data/user/0/<package>/files/a.json" is checked on disk; "config/a.json" is looked up in
    // assets.
    if (!fileName.contains(ctx.getPackageName())) {
      return isAssetExists(ctx, fileName);
    }
    return isFileExists(fileName);
  }

  public static String readAssetText(Context context, String fileName) throws IOException {
    try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
      // The buffer is sized by available() and filled until full or end of stream, then decoded
      // with the platform default charset.
      byte[] buffer = new byte[inputStream.available()];
      int offset = 0;
      int n;
      // The offset check comes first, so a zero-length buffer never calls read; read returning -1
      // stops early at end of stream.
      while (offset < buffer.length && (n = inputStream.read(buffer, offset, buffer.length - offset)) != -1) {
        offset += n;
      }
      // Zero bytes read, as for an empty asset, only logs a warning and returns an empty string.
      if (offset == 0) {
        LogUtils.warn("FileUtils", "readAssets: read count = 0 ???");
      }
      return new String(buffer, 0, offset);
    } catch (IOException e) {
      LogUtils.error("FileUtils", "readAssets: fileName" + fileName + ",error=" + e.getMessage());
      throw e;
    }
  }

  public static String readFileText(String fileName) throws IOException {
    File file = new File(fileName);
    if (!file.exists()) {
      String err = "readText: fileName=" + fileName + " not found!";
      LogUtils.error("FileUtils", err);
      throw new FileNotFoundException(err);
    }
    StringBuilder sb = new StringBuilder();
    // FileReader decodes with the platform default charset.
    try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
      String line;
      while ((line = in.readLine()) != null) {
        // readLine strips line terminators and lines are joined with no separator, so a file
        // holding "a\nb" returns "ab".
        sb.append(line);
      }
    } catch (IOException e) {
      LogUtils.error("FileUtils", "readText: fileName=" + fileName + ",err=" + e.getMessage());
      throw e;
    }
    return sb.toString();
  }

  /**
   * Routes the same way as exists: paths containing the package name are read from disk, others
   * from assets.
   */
  public static String readText(Context ctx, String fileName) throws IOException {
    if (!fileName.contains(ctx.getPackageName())) {
      return readAssetText(ctx, fileName);
    }
    // Exceptions from the chosen reader propagate unchanged.
    return readFileText(fileName);
  }
}
