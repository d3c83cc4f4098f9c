/*
 * Serves requests from calling apps: reading app state and privacy consent, storing consent and a
 * lock-screen package list, forwarding pendant events, and setFeature, which switches call show,
 * pendant, desktop wallpaper and lock wallpaper for a role. In setFeature the request is first
 * parsed and normalized into flags, where 1 means on, -1 means off and 0 means leave unchanged. A
 * running wallpaper is then cleared and remembered. Role resources are copied from a content URI
 * and unzipped under the external files dir, and the secret is stored and checked by
 * test-decrypting a video. Each feature is then toggled, and the wallpaper is re-enabled if
 * needed. State is shared through SpUtils, the wallpaper and pendant providers and the wallpaper
 * actor's switches, and the @Synchronized entry points serialize on this object.
 */
package com.wx.open.service

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import com.misadex.androidutils.IoUtil
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.OapsThemeHandler
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.TrialUtil
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.app.data.model.AppState
import com.wx.desktop.core.app.data.model.UserInfo
import com.wx.desktop.core.app.exception.AppInternalErr
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.app.exception.IllgalStateErr
import com.wx.desktop.core.app.exception.NoPermissionException
import com.wx.desktop.core.app.exception.ReqRejectErr
import com.wx.desktop.core.ipc.AppErrCodes
import com.wx.desktop.core.security.crypto.AesCipher
import com.wx.desktop.core.zip.ZipUtils
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.utils.GsonUtil2
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.open.R
import com.wx.open.service.request.OnAppSwitchReq
import com.wx.open.service.request.SetFeatureRequest
import com.wx.open.service.request.ThemeCtaStateReq
import com.wx.open.service.results.AppStateResponse
import com.wx.open.service.results.SdkResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.InvalidParameterException
import org.json.JSONException
import org.json.JSONObject

object ServiceApi {

  private const val TAG = "SdkApi"

  /**
   * 上一个成功的请求
   */
  private var lastReqPkg: String? = ""

  /**
   * Together with lastSuccessRoleVersion and lastReqPkg, this is written only by updateLastReq,
   * which copies them from a request or resets them to 0 and an empty package.
   */
  private var lastSuccessRoleId = 0
  private var lastSuccessRoleVersion = 0

  /**
   * 校验请求，更新参数
   */
  private fun checkAndUpdateRequest(callingPkg: String, args: String?): SetFeatureRequest {
    // This null check sits outside the try, so its ReqRejectErr reaches the caller directly. Every
    // other failure below, including parse errors, "missing secret" and "invalid role id", is
    // caught and rewrapped as INVALID_PARAM with the original message.
    if (args == null) {
      throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "args is null")
    }

    try {
      val req = SetFeatureRequest.parse(args)

      req.callingPkg = callingPkg
      val srcPath = req.sourcePath
      // A source zip is only useful with a secret, because setFeature later stores the secret and
      // uses it to test-decrypt files unpacked from that zip.
      if (!srcPath.isNullOrBlank()) {
        // 有zip路径且未设置密钥
        if (req.sct.isNullOrBlank()) {
          throw InvalidParameterException("missing secret")
        }
      }

      // allFeature forces pendant, call show and desktop wallpaper on. Lock wallpaper stays off
      // only when the caller sent -1 explicitly; 0 and 1 both become 1.
      if (req.allFeature) {
        req.pendant = 1
        req.callShow = 1
        req.desktopWallpaper = 1

        if (req.lockWallpaper == -1) {
          req.lockWallpaper = -1
        } else {
          req.lockWallpaper = 1
        }
      } else {
        // The legacy wallpaper field overrides the separate desktop and lock fields. Example:
        // wallpaper=0 with desktopWallpaper=1 gives desktop 1, lock -1 and pendant 1. Example:
        // wallpaper=5 lands in the last branch, which sets desktop 0 and lock 0 while pendant
        // keeps the caller's value.
        if (req.wallpaper == 1) {
          LogUtil2.debug(TAG, "checkSetFeatureRequest:  wallpaper 1 desktopWallpaper -1/1/0 桌面壁纸开，锁屏壁纸开")
          req.desktopWallpaper = 1
          req.lockWallpaper = 1
          req.pendant = 1
        } else if ((req.wallpaper == -1 || req.wallpaper == 0) && req.desktopWallpaper == 1) {
          // wallpaper==0/-1  桌面==1  锁屏==-1  挂件==1
          LogUtil2.debug(TAG, "checkSetFeatureRequest:   wallpaper -1 desktopWallpaper 1 桌面壁纸开，锁屏壁纸不开")
          req.desktopWallpaper = 1
          req.lockWallpaper = -1
          req.pendant = 1
        } else if (req.wallpaper == 0 || req.wallpaper == -1) {
          if (req.desktopWallpaper == -1) {
            // wallpaper==0/-1   桌面==-1  锁屏==-1
            LogUtil2.debug(TAG, "checkSetFeatureRequest:    wallpaper 0或者-1 desktopWallpaper -1 关闭桌面壁纸和锁屏壁纸")
            req.desktopWallpaper = -1
            req.lockWallpaper = -1
          } else {
            LogUtil2.debug(TAG, "checkSetFeatureRequest:   其他情况, 桌面和锁屏都置为0")
            req.desktopWallpaper = 0
            req.lockWallpaper = 0
          }
        } else {
          LogUtil2.debug(TAG, "checkSetFeatureRequest:   其他情况, 桌面和锁屏都置为0")
          req.desktopWallpaper = 0
          req.lockWallpaper = 0
        }
      }

      // This runs after the branches above. Example: wallpaper=0, desktopWallpaper=0 and pendant=1
      // first yields desktop 0 and lock 0, then both become -1 here, so turning on the pendant
      // alone actively switches both wallpapers off.
      if (req.pendant == 1 && req.desktopWallpaper != 1) {
        // 只开挂件时，桌面和锁屏壁纸都关闭
        req.desktopWallpaper = -1
        req.lockWallpaper = -1
      }

      // The role ID is validated only when some feature is switched on; a request that only
      // switches features off may carry any roleID.
      if (hasOnOptionInReq(req)) {
        if (UserInfo.isValidRoleId(req.roleID).not()) {
          throw InvalidParameterException("invalid role id")
        }
      }

      LogUtil2.debug(TAG, "checkAndUpdateRequest: $req")
      return req
    } catch (e: Throwable) {
      LogUtil2.exception(TAG, "checkSetFeatureRequest err", e)
      throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, e.message ?: "invalid parameter")
    }
  }

  /**
   * 挂件服务是否在运行
   */
  private fun checkPendantRunning(): Boolean {
    // Only a live pendant process counts as running. When the stored "showing" flag is set but the
    // process is absent, the pendant listener is sent "onSdkLaunch" to start it, and false is
    // still returned for this call.
    if (ProcessUtil2.isPendantProcess(ContextUtil.getContext(), SpUtils.isCheckPolicy())) {
      return true
    }

    if (SpUtils.isPendantShowing()) {
      // 如果在显示，但是挂件进程不存在，拉一下
      val service = ARouter.getInstance().navigation(IPendantApiProvider::class.java)
      val pendantListener = service.getPendantListener()
      pendantListener?.onEvent("onSdkLaunch")
      LogUtil2.debug(TAG, "showPendantNextAnim launch pendant")
    }
    return false
  }

  /**
   * Resources are expected at <externalFilesDir>/<roleID>/<resFolder>, for example
   * .../12/wallpaper or .../12/Pendant. A missing folder, a path that is not a directory, or an
   * empty folder is rejected with RESOURCE_NOT_FOUND.
   */
  private fun checkResourceFolder(roleID: Int, resFolder: String) {
    LogUtil2.debug(TAG, "checkResourceFolder() called with: roleID = $roleID, resFolder = $resFolder")
    val folder = File(
        "${ContextUtil.getContext()
            .getExternalFilesDir(null)}/$roleID/$resFolder"
    )
    LogUtil2.debug(TAG, "checkResourceFolder: folder=${folder.absolutePath}")
    val listFiles = folder.listFiles()
    if (!folder.isDirectory ||
        !folder.exists() ||
        listFiles == null ||
        listFiles.isEmpty()) {
      val msg = "folder $resFolder is not exist or empty."
      LogUtil2.error(TAG, msg)
      throw ReqRejectErr(AppErrCodes.Precondition.RESOURCE_NOT_FOUND, msg)
    }
  }

  /**
   * 从sourcePath复制文件到localPath并解压
   */
  private fun copyFilesFromUriPathAndUnzip(sourcePath: String, localPath: String) {
    // If the destination does not exist and mkdirs fails, the method throws AppInternalErr before
    // the try below, so that error is not turned into the generic "zip not found" rejection.
    val outputDir = File(localPath)
    if (!outputDir.exists()) {
      if (!outputDir.mkdirs()) {
        throw AppInternalErr("create dir error $localPath")
      }
    }

    var cursor: Cursor? = null
    var fis: InputStream? = null
    var bis: BufferedInputStream? = null
    var bos: BufferedOutputStream? = null
    try {
      val sourceUri = Uri.parse(sourcePath)
      val context = ContextUtil.getContext()
      cursor = context.contentResolver.query(
          sourceUri, null,
          null, null
      )

      val fileName: String

      if (cursor != null) {
        // 拿到文件名
        val columnIndex = cursor.getColumnIndex("_display_name")
        cursor.moveToFirst() // 把光标指到头
        fileName = cursor.getString(columnIndex)
        LogUtil2.debug(TAG, "copyFiles: $fileName")
      } else {
        fileName = sourcePath.split("/").last()
        LogUtil2.debug(TAG, "copyFiles: uri name $fileName")
      }

      // File(fileName).name keeps only the last path element, so a name such as "../../a.zip"
      // becomes "a.zip". The canonical-path prefix check then rejects any name that would still
      // place the copy outside outputDir. The trailing separator keeps a sibling folder such as
      // "12abc" from matching the prefix "12".
      val zipFile = File(outputDir, File(fileName).name)
      val outputDirPath = outputDir.canonicalPath + File.separator
      if (!zipFile.canonicalPath.startsWith(outputDirPath)) {
        throw InvalidParameterException("invalid file name $fileName")
      }
      fis = context.contentResolver.openInputStream(sourceUri)
      LogUtil2.debug(TAG, "copyFilesFromUriPath: copy to $zipFile")

      bis = BufferedInputStream(fis)
      bos = BufferedOutputStream(FileOutputStream(zipFile))
      val buffer = ByteArray(1024 * 4)
      var length: Int
      // The URI is copied in 4 KB chunks, and the copy is flushed before unzipping so that
      // ZipUtils sees the complete file.
      while (bis.read(buffer).also { length = it } != -1) {
        bos.write(buffer, 0, length)
      }
      bos.flush()
      LogUtil2.debug(TAG, "copyFilesFromUriPath: copy done")
      ZipUtils.unzipSafely(zipFile, outputDir.absolutePath)
      LogUtil2.debug(TAG, "copyFilesFromUriPath: zip done")
    } catch (e: Exception) {
      LogUtil2.exception(TAG, "copyFiles: ", e)
      throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "资源zip文件不存在？")
    } finally {
      IoUtil.closeQuietly(fis)
      IoUtil.closeQuietly(bis)
      IoUtil.closeQuietly(bos)
      IoUtil.closeQuietly(cursor)
    }
  }

  /**
   * 拷贝资源到本地
   *
   * 目的地路径为 getExternalFilesDir(null)/$roleId
   */
  private fun copyResourceFromRemoteUri(sourcePath: String?, roleId: Int) {
    // A blank path means the role's resources are not present locally and cannot be fetched, so
    // the request fails with RESOURCE_NOT_FOUND.
    if (sourcePath.isNullOrBlank()) {
      throw ReqRejectErr(
          AppErrCodes.Precondition.RESOURCE_NOT_FOUND,
          "app本地不存在指定role ID的资源，请在请求中传递已授权的资源路径。"
      )
    }

    try {
      val context = ContextUtil.getContext()
      val destPath = context.getExternalFilesDir(null)!!
          .absolutePath +
          "/" +
          roleId
      LogUtil2.info(TAG, "copyResourceFromRemoteUri: from=$sourcePath\n to $destPath")
      // Unpacking goes into the role's folder, and afterwards the copied zip is removed from that
      // folder, so only the extracted files remain.
      copyFilesFromUriPathAndUnzip(sourcePath, destPath)
      // 拷贝完成后，删除对应roleId文件夹下的zip文件
      deleteZipFile(roleId)
      LogUtil2.info(TAG, "copyResourceFromRemoteUri: done")
    } catch (e: Exception) {
      LogUtil2.exception(TAG, "copyResourceFromRemoteUri: ", e)
      // Exceptions are mapped to request error codes. FileNotFoundException is listed before
      // IOException because it is a subclass and would otherwise be caught by the IOException
      // case. A ReqRejectErr is rethrown unchanged, and anything else becomes AppInternalErr.
      when (e) {
        is FileNotFoundException -> throw ReqRejectErr(
            AppErrCodes.Precondition.INVALID_RESOURCE,
            "指定路径的文件不存在？？"
        )
        is IOException -> throw CodedException(AppErrCodes.App.SYSTEM_IO_ERR, "指定路径的文件不存在？？")
        is SecurityException -> throw ReqRejectErr(AppErrCodes.Precondition.PERMISSION_NOT_GRANT, "指定文件夹未授权？")
        is InvalidParameterException -> throw ReqRejectErr(
            AppErrCodes.Precondition.INVALID_PARAM, "指定路径的不是zip文件?"
        )
        is ReqRejectErr -> throw e
        else -> throw AppInternalErr("有点不对劲:" + e.message)
      }
    }
  }

  /**
   * True when call show, desktop wallpaper or lock wallpaper is set to on; the pendant is not
   * counted here.
   */
  private fun hasEnableOtherFeature(req : SetFeatureRequest) : Boolean {
    if (req.callShow == 1 || req.desktopWallpaper == 1 || req.lockWallpaper == 1) {
      return true
    }
    return false
  }

  /**
   * Used by killProcessForRequest and restorePreviousState to decide whether the running wallpaper
   * has to be stopped and later restored.
   */
  private fun hasEnableWallpaperOrPendant(req : SetFeatureRequest) : Boolean {
    // 桌面壁纸开||挂件壁纸开
    if (req.desktopWallpaper == 1 || req.pendant == 1) {
      return true
    }
    return false
  }

  private fun hasEnableWpFeature(req : SetFeatureRequest) : Boolean {
    // 桌面壁纸开
    return req.desktopWallpaper == 1
  }

  /**
   * True if any of the four features is set to 1. The role ID check, resource copying and secret
   * validation in setFeature depend on this.
   */
  private fun hasOnOptionInReq(req : SetFeatureRequest) : Boolean {
    // 挂件 || 锁屏壁纸 || 来电秀 || 桌面壁纸 任一开启
    if (req.pendant == 1 || req.lockWallpaper == 1 || req.callShow == 1 || req.desktopWallpaper == 1) {
      return true
    }
    return false
  }

  /**
   * SDK levels below R (API 30) are Android 10 and older. On these versions a toggle failure
   * aborts the request instead of being collected, and wallpaper setting may be deferred.
   */
  private fun isAndroid10OrOlder(): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
  }

  /**
   * Only direct children of the role folder are checked, and only those whose extension FileUtils
   * reports as ".zip" are deleted; extracted subfolders are left alone.
   */
  private fun deleteZipFile(roleId: Int) {
    val folder = File(ContextUtil.getContext().getExternalFilesDir(null), roleId.toString())
    val listFiles = folder.listFiles()
    if (!folder.exists() || listFiles.isNullOrEmpty()) {
      LogUtil2.warn(TAG, "deleteZipFile roleIdDir not exist or files is null")
      return
    }
    listFiles.forEach { item ->
      if (FileUtils.getFileExtension(item.absolutePath) == ".zip") {
        item.delete()
      }
    }
  }

  /**
   * 保存托管游戏的资源密钥
   */
  @Throws(CodedException::class)
  fun saveSecret(req: SetFeatureRequest) {
    // A blank secret is not an error: nothing is stored, and validateSecretOfRole then relies on a
    // secret saved by an earlier request.
    val sct = req.sct
    if (sct.isNullOrBlank()) {
      return
    }
    try {
      // 密钥存在，保存role ID+sdk 密钥
      LogUtil2.debug(TAG, "saveSecret..")
      val serverSideWpService = IWallpaperApiProvider.getProvider()
      serverSideWpService.saveVideoInfo(req.roleID, sct)
    } catch (t: Throwable) {
      throw AppInternalErr(
          "setFeature save secret error", t
      )
    }
  }

  /**
   * 验证托管游戏的密钥：用保存的密钥试解密角色的视频文件，解密出错即视为密钥无效。
   */
  @Throws(FileNotFoundException::class)
  private fun validateSecretOfRole(roleID: Int) {
    val context = ContextUtil.getContext()
    val wallpaperService = IWallpaperApiProvider.getProvider()
    val secret = wallpaperService.getVideoInfo(roleID)!!
    // The saved secret is split on commas. Only the first two parts are passed to the decryptor,
    // and with fewer than two parts the indexing fails inside the try below and becomes the 10006
    // rejection.
    val list = secret.split(",")

    val file = File("${context.getExternalFilesDir(null)}/$roleID/wallpaper/video")
    if (!file.exists() || !file.isDirectory) {
      throw FileNotFoundException("roleVideoDir not exist?? " + file.absolutePath)
    }

    val files = file.listFiles()
    if (files.isNullOrEmpty()) {
      throw FileNotFoundException("roleVideoDir is empty?? " + file.absolutePath)
    }

    var videoFile : File? = null
    // Files are scanned from the last index down, and the first ".mp4" found is used. The result
    // therefore depends on the order listFiles returns, and only that one video is test-decrypted.
    for (i in files.indices.reversed()) {
      val name = files[i].name
      if (name.endsWith(".mp4")) {
        videoFile = files[i]
        break
      }
    }

    if (videoFile == null || !videoFile.exists() || videoFile.isDirectory) {
      throw FileNotFoundException(
          "no video file found in roleVideoDir ?? " +
              file.absolutePath
      )
    }
    // Only the first block is decrypted, which is enough to show whether the secret matches the
    // files. Any failure, including a bad split, is rejected with code 10006.
    try {
      AesCipher.decryptFirstBlock(videoFile, list[0], list[1])
    } catch (t: Exception) {
      LogUtil2.exception(TAG, "validateSecret: ", t)
      throw ReqRejectErr(10006, "test decrypt video file err ${t.message}")
    }
  }

  /**
   * The branches are checked top to bottom, so the first matching pair wins. Example: pendant and
   * desktop wallpaper failed gives set_desk_wp_and_pendant_failed. Example: call show, desktop
   * wallpaper and pendant all failed matches branch 2 first and gives
   * set_desk_wp_and_callshow_failed. With no error the result is an empty string.
   */
  private fun getToastAsPmDefined(callShowErr: Exception?, pendantErr: Exception?, deskWallpaperErr: Exception?, lockWallpaperErr: Exception?): String {
    val context = ContextUtil.getContext()
    return when {
        //此分支正常情况，不会触发
      (callShowErr != null && pendantErr != null && deskWallpaperErr != null && lockWallpaperErr != null) -> context.getString(
          R.string.set_feature_failed_try_again
      )
      //分支1：来电秀 & 锁屏
      (lockWallpaperErr != null && callShowErr != null) -> context.getString(
          R.string.set_lock_wp_and_callshow_failed
      )
      //分支2：来电秀 & 桌面壁纸
      (deskWallpaperErr != null && callShowErr != null) -> context.getString(
          R.string.set_desk_wp_and_callshow_failed
      )
      //分支3：锁屏 & 桌面壁纸
      (deskWallpaperErr != null && lockWallpaperErr != null)  -> context.getString(
          R.string.set_wallpaper_failed
      )
      //分支4：锁屏 & 挂件
      (lockWallpaperErr != null && pendantErr != null)  -> context.getString(
          R.string.set_lock_wp_and_pendant_failed
      )
      //分支5：桌面 & 挂件
      (deskWallpaperErr != null && pendantErr != null)  -> context.getString(
          R.string.set_desk_wp_and_pendant_failed
      )
      //分支6：来电秀 & 挂件
      (callShowErr != null && pendantErr != null)  -> context.getString(
          R.string.set_callshow_and_pendant_failed
      )
      //分支7：1项失败，单个失败: 挂件
      pendantErr != null -> context.getString(R.string.set_pendant_failed)
      //分支8：1项失败，单个失败: 来电秀
      callShowErr != null -> context.getString(R.string.set_callshow_failed)
      //分支9：1项失败，单个失败: 桌面壁纸失败提示
      deskWallpaperErr != null -> context.getString(R.string.set_desk_wallpaper_failed)
      //分支10：1项失败，单个失败: 锁屏壁纸失败提示
      lockWallpaperErr != null -> context.getString(R.string.set_lock_wallpaper_failed)
      //无失败项
      else -> ""
    }
  }

  /**
   * 执行 setFeatureRequest,根据不同的功能开关设置进行操作
   */
  private fun handleFeatureSetRequest(
    callingPkg: String,
    req: SetFeatureRequest,
    preState: AppServiceState
  ): SdkResponse {
    // The features are applied in a fixed order: call show, then pendant, then desktop wallpaper.
    // Lock wallpaper has no step of its own; toggleDeskWallpaper applies it through
    // req.lockWallpaper. A flag of 0 skips its step.
    LogUtil2.info(TAG, "handleFeatureSetRequest: $req")
    var callShowErr: Exception? = null
    var deskWallpaperErr: Exception? = null
    var pendantErr: Exception? = null
    try {
      if (req.callShow != 0) {
        toggleCallShow(req)
      }
    } catch (e: Exception) {
      LogUtil2.exception(TAG, "handleFeatureSetRequest: toggleCallShow ", e)

      callShowErr = e

      // On Android 10 and older, the first failure is rethrown at once. The remaining toggles, the
      // role save, the state restore and trial handling are then skipped. On newer versions the
      // error is kept and processing continues.
      if (isAndroid10OrOlder()) {
        throw e
      }
    }

    try {
      if (req.pendant != 0) {
        togglePendant(req)
      }
    } catch (e: Exception) {
      LogUtil2.exception(TAG, "handleFeatureSetRequest: togglePendant ", e)
      pendantErr = e
      if (isAndroid10OrOlder()) {
        throw e
      }
    }

    try {
      if (req.desktopWallpaper != 0) {
        toggleDeskWallpaper(req)
      }
    } catch (e: Exception) {
      deskWallpaperErr = e
      LogUtil2.exception(TAG, "handleFeatureSetRequest: toggleDeskWallpaper ", e)
      if (isAndroid10OrOlder()) {
        throw e
      }
    }

    // These steps run whatever the outcome of the toggles above: role info is stored, a wallpaper
    // stopped by killProcessForRequest may be turned back on, and the role's trial state is
    // updated.
    saveOrUpdateRoleInfoIfExist(req)
    restorePreviousState(req, preState)
    LogUtil2.info(TAG, "handleFeatureSetRequest: 锁屏=${DeviceInfoUtil.isScreenLocked(ContextUtil.getContext())}")
    TrialUtil.handleRoleTrial(req.roleID, req.roleState, req.transmissionConfig)

    // A response is chosen only after all side effects are done. Any collected error sends the
    // request to onSetFeatureFailed, which decides between an error and a plain ok.
    if (callShowErr == null &&
      pendantErr == null &&
      deskWallpaperErr == null) {
      return onSetFeatureOk(req)
    }

    return onSetFeatureFailed(
        req, callShowErr, pendantErr,
        deskWallpaperErr, null
    )
  }

  /**
   * 启动挂件
   */
  private fun launchPendant(roleID: Int) {
    val pendantService = IPendantApiProvider.getProvider()
    pendantService.openPendant(roleID, "SdkApi launchPendant")
  }

  private fun newRoleIdInRequest(req: SetFeatureRequest, roleId: Int): Boolean {
    LogUtil2.debug(TAG, "newRoleIdInRequest ? req.roleID=${req.roleID}, currentRoleId=${roleId}")
    return req.roleID == 0 && req.roleID != roleId
  }

  /**
   * True when the request names a version (non-zero) that differs from the first version
   * VersionData has recorded for the role. Example: roleVersion 3 against a stored version of 2
   * gives true.
   */
  private fun newRoleVersionInRequest(req: SetFeatureRequest): Boolean {
    val firstVersion = VersionData.getFirstVersion(req.roleID)
    LogUtil2.debug(TAG, "newRoleVersionInRequest: ${req.roleVersion}!=$firstVersion ??")
    return req.roleVersion != 0 && req.roleVersion != firstVersion
  }

  /**
   * 执行未全部成功，可能有部分项目失败，具体问题在log里判断
   */
  private fun onSetFeatureFailed(
    req: SetFeatureRequest,
    callShowErr: Exception?,
    pendantErr: Exception?,
    deskWallpaperErr: Exception?,
    lockWallpaperErr: Exception?
  ): SdkResponse {

    LogUtil2.info(TAG, "handleFeatureSetRequest: not fully success")
    val toastAsPmDefined = getToastAsPmDefined(callShowErr, pendantErr, deskWallpaperErr, lockWallpaperErr)
    // 批量&全部失败的-> errorCode 30009

    val shouldShowEventTrack =
        ((req.callShow != 0 && callShowErr != null)&&
            (req.pendant != 0 && pendantErr != null)&&
            (req.desktopWallpaper != 0 && deskWallpaperErr != null)&&
            (req.lockWallpaper != 0 && lockWallpaperErr != null))

    if (shouldShowEventTrack) {
      TrackHelper.getInstance()
          .trackEventContent("EVENT_SET_FEATURE_FAILED", "BATCH_OP_FAILED")
      return SdkResponse.errorWithToast(AppErrCodes.App.BATCH_OP_FAILED, toastAsPmDefined)
    }

    LogUtil2.info(TAG, "handleFeatureSetRequest: not all success but return ok. see logs. ")
    TrackHelper.getInstance().trackEventContent("EVENT_SET_FEATURE_SUCCESS", req.toString())
    return SdkResponse.ok()
  }

  private fun onSetFeatureOk(req: SetFeatureRequest): SdkResponse {
    // 埋点 成功率
    TrackHelper.getInstance().trackEventContent("EVENT_SET_FEATURE_SUCCESS", req.toString())
    // The success toast is omitted only when desktop wallpaper is on under Android 10 or older. In
    // that case toggleDeskWallpaper may only have saved a pending request, so a toast would come
    // too early.
    return if (!hasEnableWpFeature(req) || !isAndroid10OrOlder()) {
      LogUtil2.debug(TAG, "handleFeatureSetRequest: schedule show toast..")
      val msg = ContextUtil.getContext().getString(R.string.sdk_success)
      SdkResponse.okWithToast(msg)
    } else {
      LogUtil2.debug(TAG, "handleFeatureSetRequest: 稍后显示 toast")
      SdkResponse.ok()
    }
  }

  /**
   * 恢复至请求处理前的状态
   */
  private fun restorePreviousState(
    req: SetFeatureRequest,
    preState: AppServiceState
  ) {
    LogUtil2.debug(TAG, "restorePreviousState() called with preState = $preState")
    // Nothing needs restoring unless desktop wallpaper or pendant was turned on, because only then
    // did killProcessForRequest clear the wallpaper.
    if (!hasEnableWallpaperOrPendant(req)) {
      LogUtil2.info(TAG, "restorePreviousState: 请求参数中关闭了壁纸和挂件,无需恢复")
      // 没有主要操作，不执行
      return
    }

    LogUtil2.debug(TAG, "restorePreviousState: do recover")
    val context = ContextUtil.getContext()
    // The wallpaper is re-enabled only when it ran before the request, the request did not switch
    // the desktop wallpaper off, and no toggle has already turned the switch back on. The
    // re-enable happens only on Android 11 and later and only for a positive role ID.
    if (preState.wallpaperIsRunning &&
        req.desktopWallpaper != -1 &&
        !ContextUtil.getApp().getWallpaperApiActor().isWpSwitchedOn()
    ) {
      LogUtil2.debug(TAG, "restorePreviousState: 还原壁纸运行状态 turn on wallpaper")
      if (!isAndroid10OrOlder() && req.roleID > 0) {
        // 重新开启壁纸
        val serverSideWallpaperAc = IWallpaperApiProvider.getProvider()
        serverSideWallpaperAc.setWallpaper(
            context, req.roleID,
            req.lockWallpaper == 1, 4
        )
      }
    }
  }

  /**
   * 停止相关进程和壁纸服务，返回之前的状态
   */
  private fun killProcessForRequest(request: SetFeatureRequest): AppServiceState {
    // This must run before the toggles. It snapshots the previous state while the wallpaper switch
    // still shows the old value, and restorePreviousState relies on that snapshot.
    LogUtil2.debug(TAG, "killProcessForRequest()")
    val preState = AppServiceState()
    val context = ContextUtil.getContext()

    ProcessUtil2.killBathmosProcess(context)

    // 获取当前SDK已经设置的role ID
    preState.roleId = (SpUtils.getRoleId())

    // The wallpaper is cleared only if the request enables desktop wallpaper or pendant. The
    // lock-screen wallpaper is included when the request turns lock wallpaper off (-1).
    if (hasEnableWallpaperOrPendant(request) && isWallpaperRunning()) {
      preState.wallpaperIsRunning =true
      LogUtil2.debug(TAG, "killProcessForRequest: stopWallpaper")
      val wpService = IWallpaperApiProvider.getProvider()

      wpService.clearWallpaper(
          context,
          request.lockWallpaper == -1,
          "SdkApi killProcessForRequest"
      )
      LogUtil2.debug(TAG, "killProcessForRequest: stopWallpaper done")
    }

    return preState
  }

  /**
   * 设置来电秀
   */
  private fun toggleCallShow(req: SetFeatureRequest) {
    // Only 1 and -1 are valid here, because handleFeatureSetRequest skips 0. Any other value is
    // rejected as INVALID_PARAM.
    when (req.callShow) {
      1 -> {
        LogUtil2.debug(TAG, "toggleCallShow: ON")
        val context = ContextUtil.getContext()

        // 锁屏需要白名单
        if (DeviceInfoUtil.isScreenLocked(ContextUtil.getContext())) {
          SpUtils.setPendantLockscrWhitePkg("com.heytap.pictorial")
        }

        val provider = ISupportProvider.get()
        val videoPath = provider.getVideoPath(req.roleID)
        val imagePath = provider.getImagePath(req.roleID)
        LogUtil2.info(TAG, "toggleCallShow: video=$videoPath,img=$imagePath")
        if (videoPath == null || imagePath == null) {
          throw AppInternalErr("来电秀视频或图片文件不存在")
        }
        try {
          val result = OapsThemeHandler.getInstance()
              .enableCallShow(
                  context, req.roleID.toString(), context.getString(R.string.call_show_name),
                  videoPath, imagePath, true
              )
          // A negative return from enableCallShow counts as failure and is raised as code 90001. A
          // missing permission from the theme handler becomes AppInternalErr instead.
          if (result < 0) {
            throw CodedException(90001, "enableCallShow failed=$result, see logs.")
          }
        } catch (e: NoPermissionException) {
          throw AppInternalErr(
              "主题商店app未授权或者apk未签名"
          )
        }
      }

      -1 -> {
        try {
          LogUtil2.debug(TAG, "toggleCallShow: OFF")
          val result = OapsThemeHandler.getInstance()
              .cancelCallShow(ContextUtil.getContext())
          if (!result) {
            throw CodedException(90001, "disableCallShow failed, see logs.")
          }
        } catch (e: NoPermissionException) {
          throw AppInternalErr("主题商店app未授权或者apk未签名")
        }
      }
      else -> {
        LogUtil2.warn(TAG, "toggleCallShow: ${req.callShow}")
        // toggleCallShow只会在callShow != 0时执行
        throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "only accept 1 or -1 for callShow option")
      }
    }
  }

  /**
   * 设置桌面壁纸和锁屏壁纸
   *
   * desktopWallpaper == 1 开启，否则关闭。
   */
  private fun toggleDeskWallpaper(req: SetFeatureRequest) {
    val context = ContextUtil.getContext()
    LogUtil2.debug(TAG, "toggleDeskWallpaper() called with: state = ${req.desktopWallpaper}")
    // Any value other than 1 switches the desktop wallpaper off. Since this is called only for
    // non-zero values, that means -1 or an unexpected non-zero value.
    when (req.desktopWallpaper) {
      1 -> {
        // The wallpaper folder is checked, the switch is set and the role's first version is
        // recorded before any branch is taken. A deferred request therefore still leaves the
        // switch on and the version recorded.
        checkResourceFolder(req.roleID, "wallpaper")

        ContextUtil.getApp().getWallpaperApiActor().setWpSwitchState(true)
        VersionData.updateRoleFirstVersionDirectly(req.roleID, req.roleVersion)


        // Below Android 11 without direct-set support, nothing is applied now. Only the preview
        // role ID and a pending request (role plus lock flag) are saved, and applying them is left
        // to other code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
          !IDiffProvider.get().supportDirectSetWallpaper()) {
          // 只保存请求，不直接设置壁纸
          LogUtil2.info(TAG, "toggleDeskWallpaper: " +
              "ON, save reqRoleId = ${req.roleID}, " +
              " enable lock = ${req.lockWallpaper}")

          SpUtils.setWallpaperPreviewRoleId(req.roleID.toString())
          SpUtils.savePendingWallpaperSetRequest(req.roleID, req.lockWallpaper == 1)
        } else {
          try {
            val roleID = req.roleID
            val serverSideWpService = IWallpaperApiProvider.getProvider()
            // Wallpaper is set through the provider with the lock flag from the request. The
            // pendant is then opened for the same role, which is separate from the pendant toggle.
            serverSideWpService.setWallpaper(
                context, roleID,
                req.lockWallpaper == 1, 5
            )

            launchPendant(roleID)
          } catch (e: Exception) {
            LogUtil2.exception(TAG, "setFeature: toggleWallpaper", e)
            throw e
          }
        }

      }

      else -> {

        // 关闭桌面壁纸
        ContextUtil.getApp().getWallpaperApiActor().setWpSwitchState(false)

        try {
          val serverSideWallpaperAc = IWallpaperApiProvider.getProvider()
          // The clear flag is true only when lock wallpaper is -1, so switching off the desktop
          // wallpaper leaves the lock screen unchanged unless the request also turns that off.
          serverSideWallpaperAc.clearWallpaper(
              context,
              req.lockWallpaper == -1, "SdkApi toggleDeskWallpaper AppState is not on"
          )
        } catch (e: Exception) {
          LogUtil2.exception(TAG, "setFeature: toggleWallpaper", e)
          throw e
        }
      }
    }
  }

  /**
   * 设置挂件
   */
  private fun togglePendant(req: SetFeatureRequest) {
    LogUtil2.debug(TAG, "togglePendant() called with: req = ${req.pendant}")
    val pendantService = IPendantApiProvider.getProvider()
    val context = ContextUtil.getContext()
    // Values other than 1 and -1 change nothing here. Turning the pendant off updates the stored
    // show and kill flags only when the pendant process is actually running.
    if (req.pendant == -1) {
      // 关闭
      ContextUtil.getApp().getWallpaperApiActor().setPendantSwitchState(false)
      //关闭挂件
      if (ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
        LogUtil2.debug(TAG, "togglePendant: kill pendant")
        SpUtils.setPendantShow(false)
        SpUtils.setPendantKill(true)
        pendantService.closeFloatWindows(context)
      }
    } else if (req.pendant == 1) {
      // 开启
      ContextUtil.getApp().getWallpaperApiActor().setPendantSwitchState(true)

      checkResourceFolder(req.roleID, "Pendant")

      // A running pendant process just switches role. A new pendant window needs the overlay
      // permission and is rejected with NO_FLOAT_WINDOW_PERMISSION without it. In both cases the
      // show and kill flags are stored before the pendant is shown.
      if (ProcessUtil2.isPendantProcess(context, SpUtils.isCheckPolicy())) {
        LogUtil2.debug(TAG, "togglePendant: change role=${req.roleID}")
        SpUtils.setPendantShow(true)
        SpUtils.setPendantKill(false)
        pendantService.changeRole(context, req.roleID, "SdkApitogglePendant")
      } else {
        LogUtil2.debug(TAG, "togglePendant: 启动挂件角色Id=${req.roleID}")
        if (!Settings.canDrawOverlays(context)) {
          throw ReqRejectErr(AppErrCodes.Precondition.NO_FLOAT_WINDOW_PERMISSION, "无悬浮窗权限")
        } else {
          SpUtils.setPendantShow(true)
          SpUtils.setPendantKill(false)
          this.launchPendant(req.roleID)
        }
      }
    }
  }

  /**
   * The result is the wallpaper actor's switch state, not a process check. When no app or actor is
   * available, the result is false.
   */
  private fun isWallpaperRunning(): Boolean {
    val app = ContextUtil.getApp()
    val wallpaperActor = app?.getWallpaperApiActor()
    if (app == null || wallpaperActor == null) {
      LogUtil2.warn(TAG, "WARNING isWallpaperRunning: app is null??")
      return false
    }
    return wallpaperActor.isWpSwitchedOn()
  }

  /**
   * 保存角色信息
   */
  private fun saveOrUpdateRoleInfoIfExist(req: SetFeatureRequest) {
    // Role info is saved only when at least one feature is switched on. A negative role ID or
    // version, or no account returned by updateCurrentRole, skips the save. A failure while saving
    // is only logged, so it never fails the request.
    if (req.pendant != 1 &&
        req.callShow != 1 &&
        req.lockWallpaper != 1 &&
        req.desktopWallpaper != 1) {
      LogUtil2.debug(TAG, "saveOrUpdateRoleInfoIfExist: return directly.")
      return
    }

    val validParams = req.roleVersion >= 0 && req.roleID >= 0
    if (!validParams) {
      LogUtil2.error(TAG, "saveOrUpdateRoleInfoIfExist: LOGIC ERROR invalid param ${req.roleVersion} ${req.roleID}")
      return
    }

    val acquiredProvider = ISupportProvider.get()
    val accountId = acquiredProvider.updateCurrentRole(req.roleID)
    if (accountId == null) {
      LogUtil2.error(TAG, "saveOrUpdateRoleInfoIfExist: ILLEGAL STATE ERROR currentUser.accountID not exist?")
      return
    }

    try {
      acquiredProvider.saveOrUpdateRole(accountId, req.roleID, req.roleVersion)
    } catch (e: Throwable) {
      LogUtil2.exception(TAG, "saveRoleVersionsIfExist: ", e)
    }
  }

  /**
   * 设置按钮多次按压（多次点击控制切换不同挂件），连续过快做限制处理
   */
  private fun showPendantNextAnim(app: AppProvider): SdkResponse {
    LogUtil2.debug(TAG, "showPendantNextAnim")
    if (checkPendantRunning()) {
      // 点击挂件
      val lastTime = SpUtils.getLastPendantPerformTs()
      // Calls are limited to one per second using the stored last-perform timestamp, which this
      // method reads but does not write. Example: last at 10000 ms and now 10600 ms gives 600 <
      // 1000, so the call is rejected with HIGH_FREQUENCY_REQ.
      if (System.currentTimeMillis() - lastTime < 1000) {
        LogUtil2.debug(TAG, "showPendantNextAnim: HIGH_FREQUENCY_REQ lastTime=$lastTime")
        throw ReqRejectErr(AppErrCodes.Precondition.HIGH_FREQUENCY_REQ, "1s后才能再次使用")
      }

      // The IPC server can be absent while the app restarts. Here that is an error, whereas
      // onAppSwitch in the same situation just skips the dispatch.
      if (app.getIpcServerProvider() == null) {
        LogUtil2.warn(TAG, "WARN showPendantNextAnim: ipc service is not started...")
        throw AppInternalErr("ipc service not started. may be restarting")
      }

      // 发送挂件切换动画事件
      app.getIpcServerProvider()!!
          .dispatchEvent("PENDANT_IPC_EVENT", Bundle().apply {
            putString(
                "event_name", "PENDANT_SHOW"
            )
          })
      return SdkResponse.ok()
    } else {
      throw IllgalStateErr("挂件服务未运行或正在开启")
    }
  }

  /// 对外接口

  /**
   * 获取app状态
   */
  @Synchronized
  fun getAppStatus(callingPkg: String, args: String?) : SdkResponse {
    // The provider's state JSON is converted to AppState and returned with code 0. Any error is
    // logged and rethrown unchanged.
    try {
      val providerService = ISupportProvider.get()
      val appStateJson = providerService.getAppStateJson()
      val stateData = GsonUtil2.fromJson(appStateJson, AppState::class.java)
      val respState = AppStateResponse(0, stateData)
      LogUtil2.debug(TAG, "getAppState: $respState")
      return respState
    } catch (t: Throwable) {
      LogUtil2.exception(TAG, "getAppState: ", t)
      throw t
    }
  }

  /**
   * 获取用户隐私授权状态
   */
  @Synchronized
  @Throws(JSONException::class)
  fun getCta(callingPkg: String, args: String?) : SdkResponse {
    // The response JSON has a single boolean field, ctaState, read from the stored policy flag.
    val value = SpUtils.isCheckPolicy()
    LogUtil2.info(TAG, "getCta value : $value")
    val ctaJson = JSONObject().apply {
      put("ctaState", value)
    }.toString()
    return SdkResponse(0, ctaJson)
  }

  /**
   * 挂件显示/隐藏事件
   */
  fun onAppSwitch(callingPkg: String, args: String?) : SdkResponse {
    LogUtil2.debug(TAG, "onAppSwitch: $args")
    // Events are forwarded only while the pendant process runs; otherwise IllgalStateErr is
    // thrown. If the IPC server is missing, a warning is logged and ok is still returned, without
    // any dispatch.
    if (checkPendantRunning()) {
      if (args == null) {
        throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "args is null")
      }

      val switchReq = try {
        OnAppSwitchReq.parse(args)
      } catch (t: Throwable) {
        throw ReqRejectErr(
            AppErrCodes.Precondition.INVALID_PARAM, "parse args as json failed ${t.message}"
        )
      }

      val app = ContextUtil.getApp()
      val evBundle = Bundle().apply {
        putString(
            "event_name", "ON_APP_SWITCH"
        )
        // onAppSwitch
        putBoolean("show", switchReq.show)
        putString("pkg", switchReq.pkg)
      }

      LogUtil2.debug(TAG, "onAppSwitch: notifyProcessEvent ${switchReq.show}")
      if (app.getIpcServerProvider() == null) {
        LogUtil2.warn(TAG, "onAppSwitch: app ipc service not started yet.........}")
      }
      app.getIpcServerProvider()
          ?.dispatchEvent("PENDANT_IPC_EVENT", evBundle)
      return SdkResponse.ok()
    }
    throw IllgalStateErr("挂件服务未运行或正在开启")
  }


  /**
   * 设置按钮多次按压（多次点击控制切换不同挂件）
   */
  @Synchronized
  fun perform(callingPkg: String, args: String?) : SdkResponse {
    // The showPendantNextAnim call runs under this object's lock, so it cannot overlap with
    // setFeature or the other synchronized entry points.
    val app = ContextUtil.getApp()
    return showPendantNextAnim(app)
  }

  /**
   * Account ID, open ID, role ID and role version from the request are passed to the support
   * provider for saving. setFeature calls this after secret validation and before the features are
   * toggled.
   */
  fun saveOrUpdateUserInfo(req: SetFeatureRequest) {
    ISupportProvider.get().saveOrUpdateUserInfo(req.accountID, req.openId,
        req.roleID, req.roleVersion)
  }

  /**
   * A null request resets the tracked role ID and version to 0 and the package to an empty string.
   */
  private fun updateLastReq(req : SetFeatureRequest?) {
    if (req == null) {
      lastSuccessRoleId = 0
      lastSuccessRoleVersion = 0
      lastReqPkg = ""
    } else {
      lastSuccessRoleId = req.roleID
      lastSuccessRoleVersion = req.roleVersion
      lastReqPkg = req.callingPkg
    }
  }

  /**
   * 设置壁纸或挂件或来电秀
   */
  @Synchronized
  @Throws(FileNotFoundException::class)
  fun setFeature(callingPkg: String, args: String?) : SdkResponse {
    // Steps run in dependency order. Resources must be copied before the secret can be
    // test-decrypted against the role's video. Secret validation runs only when a feature is
    // switched on. Any exception before handleFeatureSetRequest ends the request without toggling
    // anything.
    TrackHelper.getInstance().trackEventContent("EVENT_SET_FEATURE", args)
    val request = checkAndUpdateRequest(callingPkg, args)
    val preState = killProcessForRequest(request)
    copyResourceIfFoundPathInReq(request)
    saveSecret(request)
    if (hasOnOptionInReq(request)) {
      validateSecretOfRole(request.roleID)
    }
    saveOrUpdateUserInfo(request)
    return handleFeatureSetRequest(callingPkg, request, preState)
  }

  private fun copyResourceIfFoundPathInReq(req: SetFeatureRequest) {
    // Copying happens only for a non-zero role with some feature on, and only while VersionData
    // has no first version (0) for that role. Once toggleDeskWallpaper records a version, later
    // requests for that role skip the copy.
    if (req.roleID != 0 && hasOnOptionInReq(req) && VersionData.getFirstVersion(req.roleID) == 0) {
      LogUtil2.info(TAG, "copyResourceIfFoundPathInReq: copy files roleId=${req.roleID} from path=${req.sourcePath}")
      copyResourceFromRemoteUri(req.sourcePath, req.roleID)
    } else {
      LogUtil2.info(TAG, "copyResourceIfFoundPathInReq: no resource copied.")
    }
  }

  /**
   * 设置隐私授权状态
   */
  @Synchronized
  fun setCta(callingPkg: String, args: String?) : SdkResponse{
    // A null or empty argument string is rejected. Errors thrown by ThemeCtaStateReq.parse are not
    // caught here and reach the caller as they are.
    if(args==null || args.isEmpty()){
      throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "非法参数：空参")
    }
    val req = ThemeCtaStateReq.parse(args)
    LogUtil2.info(TAG, "setCta value : ${req.themeCtaState}")
    SpUtils.setCheckPolicy(req.themeCtaState)
    return SdkResponse.ok()
  }

  /**
   * 挂件显示的白名单
   */
  fun setShowPendantWhiteList(callingPkg: String, args: String?) : SdkResponse {
    try {
      var packages: String? = null
      // A null argument string is accepted as a no-op and returns ok. A value of "packages" that
      // is missing or not a string makes getString throw, which becomes an INVALID_PARAM
      // rejection. The value is stored as the single whitelist string, replacing the previous one.
      if (null != args) {
        val data =  JSONObject(args)
        packages = data.getString("packages")
        if (null != packages) {
          LogUtil2.info(TAG, "setShowPendantWhiteList: $packages")
          SpUtils.setPendantLockscrWhitePkg(packages)
        }
      }
      return SdkResponse.ok()
    } catch (throwable: Throwable) {
      LogUtil2.error(TAG, "setShowPendantWhiteList: ${throwable.message}")
      throw ReqRejectErr(AppErrCodes.Precondition.INVALID_PARAM, "invalid packages json")
    }
  }

}
