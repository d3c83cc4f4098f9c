/*
 * Re-encrypts wallpaper video files from one key and IV to another as a one-shot WorkManager job.
 * enqueue reads the role's current "key,iv" string, splits it at the first comma, and passes the
 * role's wallpaper directory and both key pairs as input data. doWork copies that data into the
 * four key fields, expands each valid path into the files it holds, and runs reEncryptFile on each
 * in turn. Each file is decrypted to a sibling plaintext copy, encrypted to a second sibling and
 * renamed over the source, and the plaintext copies are deleted when the job ends, whether it
 * succeeded or not.
 */
package com.wx.desktop.wallpaper.security.keyrotation;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.wx.desktop.core.crypto.file.FileCipher;
import com.wx.desktop.core.utils.FileUtils;
import com.wx.desktop.wallpaper.WallpaperUtils;

import common.core.log.util.LogUtil2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 加密worker，用于重加密
 */
public class EncryptWorker extends Worker {

    private static final String TAG = "EncryptWorker";

    /**
     * Set from the input data at the start of doWork, and read by reEncryptFile, so reEncryptFile
     * must not run before doWork has set them.
     */
    private String currentKeyId;
    private String currentKeyIv;
    private String newKeyId;
    private String newKeyIv;

    public EncryptWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues the re-encryption of a role's wallpaper videos from its current key ("key,iv") to the
     * refreshed one (WallpaperUtils.refreshVideoInfo).
     */
    public static void enqueue(Context context, int roleId, String newKeyId, String newKeyIv) {
        String current = WallpaperUtils.getVideoInfo(context, roleId);
        // Only the first comma splits, so "k,iv" gives key id "k" and IV "iv"; with no comma the
        // whole string becomes the key id and the IV is empty, which doWork rejects as "invalid
        // param".
        int comma = current.indexOf(',');
        Data data = new Data.Builder()
                .putStringArray("PARAM_FILES_NAMES", new String[]{context.getExternalFilesDir("") + "/" + roleId + "/wallpaper"})
                .putString("PARAM_CURRENT_KEY_ID", comma < 0 ? current : current.substring(0, comma))
                .putString("PARAM_CURRENT_KEY_IV", comma < 0 ? "" : current.substring(comma + 1))
                .putString("PARAM_NEW_KEY_ID", newKeyId)
                .putString("PARAM_NEW_KEY_IV", newKeyIv)
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(EncryptWorker.class).setInputData(data).build());
    }

    /**
     * Builds the output data for a failed Result, holding the message under RESULT_KEY_ERROR.
     */
    private Data failure(String msg) {
        return new Data.Builder()
                .putString("RESULT_KEY_ERROR", msg)
                .build();
    }

    /**
     * 删除旧的明文文件
     *
     * @throws IOException 文件存在但删除失败
     */
    private void deleteFile(File file) throws IOException {
        // A missing file is accepted as is, but an existing one that cannot be removed stops this
        // file's re-encryption with an IOException.
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException("delete old origin file failed.");
            }
        }
    }

    /**
     * 删除文件, 逐个删除
     */
    private void deleteFiles(final List<File> files) {
        files.forEach(FileUtils::delete);
    }

    /**
     * 列出要加密的文件
     */
    private File[] listInputFiles(final String path) {
        File file = new File(path);
        // 如果输入是个目录，则将目录中符合条件的文件都拿出来
        if (file.isDirectory()) {
            // Only entries accepted by FileUtils.acceptFile are taken from a directory, while a
            // plain path is returned as a one-element array without that check.
            return Objects.requireNonNull(file.listFiles(FileUtils::acceptFile));
        }
        return new File[] {file};
    }

    /**
     * 对单个文件重新加密
     *
     * @param waitDeleteFiles 加密过程中的明文文件
     */
    private void reEncryptFile(File file, List<File> waitDeleteFiles) throws Exception {
        LogUtil2.debug(TAG, "ReEncryptFile: file=" + file);
        final File decryptedFile = new File(file.getAbsolutePath() + ".mp4_origin");
        final File reEncryptedFile = new File(file.getAbsolutePath() + "_re_encrypted_mp4");
        // Leftovers from an earlier run are removed first, so neither output file starts with
        // stale content.
        deleteFile(reEncryptedFile);
        deleteFile(decryptedFile);
        // The plaintext copy is recorded before decrypting, so doWork's finally block removes it
        // even if a later step throws.
        waitDeleteFiles.add(decryptedFile);
        try {
            FileCipher.decrypt(file, currentKeyId, currentKeyIv, decryptedFile);
        } catch (Exception e) {
            FileUtils.delete(decryptedFile);
            throw e;
        }
        try {
            // On success the output replaces the source. Only the plaintext copy is cleaned up.
            FileCipher.encrypt(decryptedFile, newKeyId, newKeyIv, reEncryptedFile);
        } catch (Exception e) {
            FileUtils.delete(decryptedFile);
            FileUtils.delete(reEncryptedFile);
            throw e;
        }
        // If the rename fails, the source keeps its old encryption and the new copy is dropped,
        // while the plaintext copy is left for doWork to delete.
        if (!reEncryptedFile.renameTo(file)) {
            FileUtils.delete(reEncryptedFile);
            throw new IOException("replace origin file failed.");
        }
    }


    @Override
    public ListenableWorker.Result doWork() {
        LogUtil2.debug(TAG, "doWork: ");
        String[] files = getInputData().getStringArray("PARAM_FILES_NAMES");
        currentKeyId = getInputData().getString("PARAM_CURRENT_KEY_ID");
        currentKeyIv = getInputData().getString("PARAM_CURRENT_KEY_IV");
        newKeyId = getInputData().getString("PARAM_NEW_KEY_ID");
        newKeyIv = getInputData().getString("PARAM_NEW_KEY_IV");
        // All four key values must be non-empty, so an empty IV produced by enqueue ends here.
        if (files == null
                || files.length == 0
                || TextUtils.isEmpty(currentKeyId)
                || TextUtils.isEmpty(currentKeyIv)
                || TextUtils.isEmpty(newKeyId)
                || TextUtils.isEmpty(newKeyIv)) {
            return ListenableWorker.Result.failure(failure("invalid param"));
        }
        LogUtil2.warn(TAG, "doWork: files="
                + Arrays.toString(files));

        // Each valid path becomes a file array and the arrays are joined; for example, a directory
        // with two accepted files plus one plain file path gives three files, and no valid path
        // gives an empty array.
        final File[] finalFiles = Arrays.stream(files)
                .filter(FileUtils::isValidPath)
                .map(this::listInputFiles)
                .reduce(FileUtils::concat)
                .orElse(new File[0]);

        if (finalFiles.length == 0) {
            return ListenableWorker.Result.failure(failure("no files found"));
        }
        LinkedList<File> decryptedFiles = new LinkedList<>();
        try {
            LogUtil2.debug(TAG, "doWork: final files = " + Arrays.toString(finalFiles));
            // Stops at the first failure: files before it already use the new key, while the
            // failing file and those after it keep the old key, and the job reports failure.
            for (File file : finalFiles) {
                reEncryptFile(file, decryptedFiles);
            }
            LogUtil2.debug(TAG, "doWork: reEncryptFile done");
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            LogUtil2.error(TAG, "doWork: ", e);
            return ListenableWorker.Result.failure(failure(e.getMessage()));
        } finally {
            // Runs on success and on failure, deleting every plaintext copy that reEncryptFile
            // recorded.
            deleteFiles(decryptedFiles);
        }
    }
}
