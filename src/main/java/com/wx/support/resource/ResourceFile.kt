/*
 * Downloads a resource zip, unpacks it into a sibling Temp directory, and swaps that directory in
 * for the live one, keeping a sibling Backup to restore if the swap fails. Whether the resource is
 * out of date is judged by comparing the server md5 with an md5 file inside the live directory,
 * which the install step writes. Subclasses supply only the live directory and the key that names
 * the zip. downloadResource returns a cold Observable that downloads and installs on the io
 * scheduler once it is subscribed.
 */
package com.wx.support.resource

import android.text.TextUtils
import com.wx.desktop.common.downloadUtil.DownloadManager
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.zip.ZipUtils
import common.core.log.util.LogUtil2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileReader

/**
 * Express one resource file. may be a file, may be a directory..
 */
abstract class ResourceFile {
    private fun getBackupFile(resourceFile: File): File {
        return File(resourceFile.parentFile, resourceFile.getName() + "Backup")
    }

    /**
     * Expired whenever the stored md5 text differs from the server value; a missing or empty md5
     * file yields null, so any server md5 counts as expired.
     */
    fun isExpired(serverFileMd5: String): Boolean {
        //  本地的 md5文件读取
        val localMd5 = readLocalMd5()
        LogUtil2.error("ResourceFile", "localMd5:$localMd5")
        LogUtil2.error("ResourceFile", "servermd5:$serverFileMd5")
        val isExpire = !TextUtils.equals(localMd5, serverFileMd5)
        LogUtil2.error("ResourceFile", "is expired? $isExpire")
        return isExpire
    }

    /**
     * Paths come from the live directory: for .../public/config the temp directory is
     * .../public/configTemp, the zip is .../public/configTemp/ip_space_config.zip and the backup
     * is .../public/configBackup. The temp directory is cleared and recreated when this method is
     * called, not when the Observable is subscribed.
     */
    open fun downloadResource(
        fileDownloadUrl: String, fileMd5: String, updateCallback: UpdateCallback?
    ): Observable<Any> {
        val resourceTempFile = File(getFile().parentFile, getFile().getName() + "Temp")
        if (resourceTempFile.exists()) {
            LogUtil2.info(
                "ResourceFile",
                "存在上次下载的资源未删除 " + FileUtils.deleteDirectory(resourceTempFile.absolutePath)
            )
        }
        resourceTempFile.mkdirs()
        // 下载文件命名方式  resourceKey+.zip
        val resourceFileTempZip = File(resourceTempFile, "${getResourceKey()}.zip")
        val backupFile = getBackupFile(getFile())

        // The emitter goes to the download observer, so the install in doOnNext runs on the
        // download's success item, and an unzip exception reaches the subscriber as onError.
        return Observable.create<Any> { emitter ->
            downloadToZip(
                fileDownloadUrl, resourceFileTempZip,
                fileMd5, emitter
            )
        }
            .doOnNext { any ->
                unzipAndInstall(
                    resourceFileTempZip,
                    resourceTempFile,
                    fileMd5,
                    backupFile,
                    updateCallback, any
                )
            }.subscribeOn(Schedulers.io())
    }

    private fun downloadToZip(
        fileDownloadUrl: String, resourceFileTempZip: File, fileMd5: String, emitter: ObservableEmitter<Any>
    ) {
        DownloadManager.getInstance()
            .download(
                fileDownloadUrl, fileDownloadUrl,
                resourceFileTempZip.getAbsolutePath(),
                null,
                DownloadObserver(emitter),
                fileMd5,
                0
            )
    }

    /**
     * Order matters: the md5 file is written into the unpacked directory before it is renamed
     * live, so the next isExpired reads it. The live directory is moved to the backup path before
     * the rename so the target path is free.
     */
    private fun unzipAndInstall(
        resourceFileTempZip: File, resourceFileTempDir: File,
        fileMd5: String, resourceFileBackup: File,
        updateCallback: UpdateCallback?,
        any: Any?
    ) {
        val unzipSuccess: Boolean = ZipUtils.unzipSafely(
            resourceFileTempZip, resourceFileTempDir.getAbsolutePath()
        )
        if (unzipSuccess) {
            LogUtil2.info("ResourceFile", "解压文件" + resourceFileTempZip.getName() + "完成")
            //md5记录到文件中
            File(resourceFileTempDir, getMd5FileName())
                .writeText(fileMd5)
            //删除zip
            LogUtil2.info(
                "ResourceFile",
                "zipfile is delete? " + resourceFileTempZip.delete() + " "
            )
            backupFile(getFile(), resourceFileBackup)
            try {
                //重命名
                if (tryRename(resourceFileTempDir, getFile())) {
                    // The callback is the ResourceUpdateFrequency passed in by
                    // StaticResourceManager, so the day is recorded only after the new directory
                    // is in place.
                    updateCallback?.onUpdated()
                } else {
                    LogUtil2.info("ResourceFile", "rename Resource Temp File To ResourceFile")
                    renameQuietly(resourceFileBackup, getFile())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                renameQuietly(resourceFileBackup, getFile())
            }
            // Runs after both the success and the restore paths; after a restore the backup path
            // has already been renamed away.
            FileUtils.deleteDirectory(resourceFileBackup.absolutePath)
        } else {
            LogUtil2.error("ResourceFile", "解压资源失败，")
            throw IllegalStateException("unzip failed: " + resourceFileTempZip.getName())
        }
    }

    open fun getMd5FileName(): String {
        return "md5.data"
    }

    private fun renameQuietly(from: File, to: File) {
        from.renameTo(to)
    }

    private fun tryRename(from: File, to: File): Boolean {
        return from.renameTo(to)
    }

    private fun backupFile(resourceFile: File, resourceFileBackup: File) {
        // 删除上一次备份文件
        if (resourceFileBackup.exists()) {
            resourceFileBackup.delete()
            LogUtil2.info(
                "ResourceFile",
                "存在backup 未删除的情况 " + resourceFileBackup.path
            )
        }
        //备份
        if (resourceFile.renameTo(resourceFileBackup)) {
            LogUtil2.info("ResourceFile", "备份成功")
        } else {
            LogUtil2.info("ResourceFile", "备份失败")
        }
    }

    /**
     * Reads the whole md5 file as text with no trimming, so it must match the server string
     * exactly.
     */
    private fun readLocalMd5(): String? {
        val md5Info = File(getFile(), getMd5FileName())
        //不存在或长度为0时返回 null
        if (!md5Info.exists() || md5Info.length() == 0L) {
            return null
        }
        val reader = FileReader(md5Info)
        val localMd5 = reader.readText()
        reader.close()
        return localMd5
    }

    /**
     * 资源标识，下载的 zip 文件以此命名
     */
    abstract fun getResourceKey(): String

    abstract fun getFile(): File
}
