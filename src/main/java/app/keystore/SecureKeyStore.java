/*
 * Caches a string value per identity, keeping a character-shifted copy in shared preferences and a
 * master copy in an AndroidX EncryptedFile. loadKey tries the preference first and reverses the
 * shift with decrypt. If the preference is empty, it reads "new_<identity>.pk" from the
 * "encrypted" folder under the app's files directory, decodes it as UTF-8 and writes it back
 * through saveKey. Failures go to ConfigTrackHelper with code -2; loadKey rethrows them and
 * saveKey does not.
 */
package app.keystore;

import android.content.Context;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import app.util.ConfigTrackHelper;
import app.util.LogUtils;
import app.util.SpUtils;

import com.wx.desktop.common.WallpaperErrorReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

public class SecureKeyStore {
  //逐字符减去循环使用的密钥字符
  static String decrypt(String source, String key) {
    // Subtracts the key characters, cycled over the source; char arithmetic wraps modulo 65536, so
    // decrypt exactly undoes encrypt with the same key. An empty source gives an empty string; an
    // empty key with a non-empty source throws ArrayIndexOutOfBoundsException at ks[0].
    char[] ps = source.toCharArray();
    char[] ks = key.toCharArray();
    int kLen = ks.length;
    for (int j = 0, k = 0, len = ps.length; j < len; j++) {
      ps[j] = (char) (ps[j] - ks[k]);
      // k is compared before it is incremented, so after the last key index it goes back to 0; a
      // two-character key is used at indices 0,1,0,1.
      if (k++ == kLen - 1) {
        k = 0;
      }
    }
    LogUtils.log("pendantwallpaper_SafeKeyStore", "sp decrypt");
    return new String(ps);
  }

  //逐字符加上循环使用的密钥字符
  static String encrypt(String source, String key) {
    char[] ks = key.toCharArray();
    char[] ps = source.toCharArray();
    int kLen = ks.length;
    for (int j = 0, k = 0, len = ps.length; j < len; j++) {
      // With key characters of values 1 and 2, source "AAA" becomes "BCB", and decrypt with the
      // same key turns it back into "AAA".
      ps[j] = (char) (ps[j] + ks[k]);
      if (k++ == kLen - 1) {
        k = 0;
      }
    }
    LogUtils.log("pendantwallpaper_SafeKeyStore", "sp encrypt");
    return new String(ps);
  }

  //校验文件存储目录
  private static File getStorageDir(Context context) throws IOException {
    File file = new File(context.getFilesDir(), "encrypted");
    // An existing directory is returned as is, with nothing created or logged.
    if (file.exists() && file.isDirectory()) {
      return file;
    }

    try {
      // A regular file with the same name would make mkdirs fail, so it is deleted first;
      // NoSuchFileException covers the file vanishing between the check and the delete.
      if (file.exists() && file.isFile()) {
        Files.delete(file.toPath());
      }
    } catch (NoSuchFileException e) {

    } catch (DirectoryNotEmptyException e) {

    }
    // A false result becomes an IOException, which loadKey neither catches nor reports because it
    // calls this method outside its try block.
    boolean success = file.mkdirs();
    if (!success) {
      throw new IOException("create dir failed.");
    }

    LogUtils.info("pendantwallpaper_SafeKeyStore", "getStorageDir: file=" + file.getAbsolutePath());

    return file;
  }

  /////////////////////////////////////////////////////////////
  //  使用securityCrypto加密实现
  /////////////////////////////////////////////////////////////
  public static String loadKey(Context context, String identity) throws Exception {
    LogUtils.log(
        "pendantwallpaper_SafeKeyStore", "loadKey() called with:  identity = [" + identity + "]");
    // A cached preference takes priority over the file; a missing or empty preference falls
    // through to reading the file.
    String videoInfo = SpUtils.getVideoInfo(identity);
    if (!TextUtils.isEmpty(videoInfo)) {
      return decrypt(videoInfo, "876dsf");
    }
    InputStream inputStream = null;
    // For identity "abc" this reads files/encrypted/new_abc.pk.
    final String fileName = "new_" + identity + ".pk";
    File providedFile = new File(getStorageDir(context), fileName);
    if (!providedFile.exists()) {
      //file not found
      reportError("file not found");
      throw new FileNotFoundException("loadKey：keyfile not found " + identity);
    }
    // Any exception from key setup, decryption, reading or the empty-result check is reported by
    // the catch below and then rethrown.
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
      //init
      String mainKeyAlias =
          MasterKeys.getOrCreate(
              MasterKeys.AES256_GCM_SPEC);
      EncryptedFile file =
          new EncryptedFile.Builder(
              providedFile,
              context,
              mainKeyAlias,
              EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
              .build();

      //read
      inputStream = file.openFileInput();
      int read = inputStream.read();
      while (read != -1) {
        bos.write(read);
        read = inputStream.read();
      }
      byte[] data = bos.toByteArray();
      LogUtils.log("pendantwallpaper_SafeKeyStore", "loadKey from file success: ");
      //解码的时候用UTF-8
      String result = new String(data, StandardCharsets.UTF_8);
      // An empty payload is treated as an error and is not cached, so the next call reads the file
      // again.
      if (TextUtils.isEmpty(result)) {
        throw new IllegalStateException("module pwc saved video play info is empty str");
      }
      // Caching the value lets later calls return from the preference branch without opening the
      // file.
      saveKey(identity, result);//保存本地
      return result;
    } catch (Exception e) {
      reportError("loadKey from sp" + e.getMessage());
      throw e;
    } finally {
      // Close errors are ignored so they cannot replace the returned value or the exception being
      // rethrown.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          //ignored
        }
      }
    }
  }

  /**
   * 加密后存入SP
   */
  public static void saveKey(String identity, String key) {
    LogUtils.log(
        "pendantwallpaper_SafeKeyStore", "saveKey() called with:  identity = " + identity);
    // Failures are reported, not thrown, so loadKey still returns its result when caching fails.
    try {
      // The value is stored after encrypt so that loadKey's decrypt branch can restore it.
      SpUtils.setVideoInfo(identity, encrypt(key, "876dsf"));
    } catch (Exception error) {
      reportError("saveKey to sp" + error.getMessage());
    }
  }

  private static void reportError(String errMsg) {
    // A null message is replaced so the report always carries text; every report from this class
    // uses error code -2 as a string.
    if (errMsg == null) {
      errMsg = "no error msg";
    }
    ConfigTrackHelper.report(WallpaperErrorReport.buildParams(String.valueOf(-2), errMsg), errMsg);
  }
}
