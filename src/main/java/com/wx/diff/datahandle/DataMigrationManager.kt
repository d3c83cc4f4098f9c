/*
 * Packages per-role data and the mmkv store into zip files for a theme-store package to collect,
 * and wipes local app data on request. Both public entry points first check the caller's package
 * against ThemeStorePackages, then hand the heavy work to the ThreadPools background executor and
 * return an IpcErrorTable result at once. On the migration path, each role is zipped on an RxJava
 * io thread and the results are gathered into one Bundle together with mmkv. That bundle is passed
 * to call with "data_migration_apply". Both zip steps write into the same temp folder under the
 * external files directory.
 */
package com.wx.diff.datahandle

import common.core.log.util.LogUtil2
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.OapsThemeHandler
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.ipc.IpcErrorTable
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.desktop.core.zip.ZipUtils
import com.wx.diff.DiffEventParams
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File

class DataMigrationManager(private val context: Context) : ThemeProviderBridge(context) {

    /**
     * Runs on a background thread after startDataMigration has returned. Roles are zipped before
     * mmkv, and the logged time covers only the role step. If anything throws, the apply call is
     * still made: res keeps whatever keys were already filled, plus "msg" holding the error text.
     */
    private fun runMigration(
        migrationArray: ArrayList<NewMigrationData>,
        currentRoleId: Int,
        pkg: String
    ) {
        val res = Bundle()
        val time = System.currentTimeMillis()
        try {
            zipRolesToBundle(migrationArray, currentRoleId, pkg, res)
            val time2 = System.currentTimeMillis()
            zipMmkv(pkg, res)
            LogUtil2.i("DataMigration", "startDataMigration: zip=${time2 - time}")
            call("data_migration_apply", null, res)
        } catch (t: Throwable) {
            LogUtil2.eWithThrowable("DataMigration", "startDataMigration: ", t)
            res.putString("msg", t.message)
            call("data_migration_apply", null, res)
        }
    }

    /**
     * Returns true when the path already exists or mkdirs created it. A failed creation is logged,
     * and callers then skip their zip step.
     */
    private fun ensureDirectory(dirPath: String): Boolean {
        val desDir = File(dirPath)
        val desPath = desDir.path
        val exists = desDir.exists()
        if (!exists) {
            val mkdirs = desDir.mkdirs()
            if (!mkdirs) {
                LogUtil2.i("data_resource", "DataMigration desDir is $desPath create fail")
                return false
            }
        }
        return true
    }

    /**
     * Wraps zipRole in a lazy Single, so nothing is zipped until zipRolesToBundle subscribes. An
     * exception thrown inside zipRole reaches the Single as an error.
     */
    private fun zipRoleObservable(
        tmpDir: String,
        currentRoleId: Int,
        pkg: String,
        migrationData: NewMigrationData
    ): Single<RoleInfo> {
        return Single.create { emitter ->
            zipRole(migrationData, pkg, tmpDir, currentRoleId, emitter)
        }
    }

    /**
     * Zips <external files>/<roleId> into <tmpDir>/<roleId>.zip, leaving out the names in
     * excludeFile. For role 5 with current role 5, the RoleInfo holds "5", the wallpaper module's
     * video info, true, and the zip entry. That entry is null if the role folder does not exist.
     */
    private fun zipRole(
        migrationData: NewMigrationData,
        pkg: String,
        tmpDir: String,
        currentRoleId: Int,
        emitter: SingleEmitter<RoleInfo>
    ) {
        LogUtil2.i("DataMigration", "zipRole ${migrationData.roleId} start ")
        val externalFilesDir: String = context.getExternalFilesDir(null).toString()
        val curRoleId = migrationData.roleId.toString()
        val wpModule = IWallpaperApiProvider.get()

        val fileZip = zipToMigrationFile(
            curRoleId,
            curRoleId,
            pkg,
            externalFilesDir,
            tmpDir,
            migrationData.excludeFile
        )
        LogUtil2.i("DataMigration", "zipRole ${migrationData.roleId} end ")
        emitter.onSuccess(
            RoleInfo(
            curRoleId,
            wpModule.getVideoInfo(migrationData.roleId),
            currentRoleId == migrationData.roleId,
            fileZip
        ))
    }

    private fun zipRoles(
        tmpDir: String,
        currentRoleId: Int,
        pkg: String,
        migrationData: ArrayList<NewMigrationData>
    ): List<Single<RoleInfo>> {
        // Each Single gets the io scheduler, so the roles are zipped in parallel once they are
        // merged.
        return ArrayList<Single<RoleInfo>>(migrationData.size).apply {
            for (migrationDataItem in migrationData) {
                add(
                    zipRoleObservable(tmpDir, currentRoleId, pkg, migrationDataItem)
                        .subscribeOn(Schedulers.io())
                )
            }
        }

    }

    /**
     * Deletes every top-level entry of the external files directory except space_log, then the
     * mmkv folder under internal files. A null external directory skips only the first part. A
     * failed deletion is logged and the loop goes on.
     */
    private fun deleteAppData() {
        //外部文件
        context.getExternalFilesDir(null)?.apply {
            // 保留 space_log 目录
            listFiles { _, name -> name != "space_log" }?.map {
                LogUtil2.i("DataMigration", "deleteAppData: $it")
                if (!FileUtils.deleteDirectory(it.absolutePath)) {
                    LogUtil2.w("data_resource", "DataMigration deleteAppData failed: ${it.absolutePath}")
                }
            }
        }
        FileUtils.deleteDirectory(context.filesDir.absolutePath + "/mmkv")
    }

    @WorkerThread
    private fun zipRolesToBundle(
        migrationArray: ArrayList<NewMigrationData>,
        currentRoleId: Int,
        pkg: String,
        res: Bundle
    ) {
        // This is the same temp folder zipMmkv uses, so the role zips and mmkv.zip sit side by
        // side.
        val tmpDir = context.getExternalFilesDir(null).toString() + "/temp"

        if (ensureDirectory(tmpDir)) {
            val zipRoles = zipRoles(tmpDir, currentRoleId, pkg, migrationArray)
            // merge emits each RoleInfo as its Single finishes, so the list order follows
            // completion rather than the order of migrationArray. blockingGet waits for all of
            // them and rethrows an error, which runMigration catches.
            val roleList = Single.merge(zipRoles)
                .collectInto(ArrayList<RoleInfo>(migrationArray.size), ::addRoleInfo)
                .blockingGet()
            // role_list is left out of res when serialization fails and parse returns null.
            RoleList(roleList)
                .parse()
                ?.let { res.putString("role_list", it) }

        } else {
            LogUtil2.e("DataMigration", "createDirs failed,$tmpDir")
        }
    }

    private fun addRoleInfo(acc: ArrayList<RoleInfo>, roleInfo: RoleInfo) {
        acc.add(roleInfo)
    }

    @WorkerThread
    private fun scheduleCleanData(deletePhoneCall: Int) {
        ThreadPools.getBackgroundExecutor().execute {
            handleCleanData(deletePhoneCall)
        }
    }

    /**
     * Call show is cancelled only when the caller passed 1. The pendant is stopped before the data
     * is deleted, and the :pendant and :bathmos processes are killed only after the deletion.
     */
    private fun handleCleanData(deletePhoneCall: Int) {
        LogUtil2.i("DataMigration", "handleCleanData")
        if (deletePhoneCall == 1) {
            OapsThemeHandler.getInstance().cancelCallShow(context)
        }
        IPendantApiProvider.getProvider().stop("DataMigration handleCleanData")
        deleteAppData()

        ProcessUtil2.killProcessBySuffix(context, ":pendant")
        ProcessUtil2.killProcessBySuffix(context, ":bathmos")

        LogUtil2.i("DataMigration", "handleCleanData:  done")
    }

    /**
     * Zips the mmkv folder under internal files into <temp>/mmkv.zip and stores its MigrationFile
     * JSON under "mmkv". Nothing is added if the folder is missing or the temp directory cannot be
     * made.
     */
    @WorkerThread
    private fun zipMmkv(pkg: String, res: Bundle) {
        val filesDirPath = context.filesDir.toString()
        val tmpDir = context.getExternalFilesDir(null).toString() + "/temp"

        if (ensureDirectory(tmpDir)) {
            val mmkv = zipToMigrationFile("mmkv", "mmkv",
                pkg, filesDirPath, tmpDir, null)
            if (mmkv != null) {
                LogUtil2.i("data_resource", "migration mmkv")
                res.putString("mmkv", mmkv.parse())
            }
        }
    }

    /**
     * True when either first.zip or second.zip is still in the role's folder, which makes
     * startDataMigration refuse to migrate. The !! throws if the external directory is
     * unavailable, and startDataMigration checks for that beforehand.
     */
    private fun hasZipFiles(curRoleId: Int): Boolean {
        val externalDir = context.getExternalFilesDir(null)
        val externalDirPath = externalDir!!.absolutePath
        return File("$externalDirPath/$curRoleId/first.zip").exists() || File("$externalDirPath/$curRoleId/second.zip").exists()
    }

    /**
     * Zips <srcRootPath>/<srcDir> into <tmpDir>/<dstBaseName>.zip. It returns the URI that
     * OapsThemeHandler gives for that path, the zip's length in bytes and its MD5. It returns null
     * when the source is missing.
     */
    private fun zipToMigrationFile(
        srcDir: String,
        dstBaseName: String,
        pkg: String,
        srcRootPath: String,
        tmpDir: String,
        excludeFile: List<String>?
    ): MigrationFile? {
        val tmpZipDstPath = "$tmpDir/$dstBaseName.zip"
        val dest = File(tmpZipDstPath)
        val file = File("$srcRootPath/$srcDir")

        if (file.exists()) {
            ZipUtils.zipWithLevel(file, dest, excludeFile, 0)
            val uri = OapsThemeHandler.getInstance().getUri(context, pkg, tmpZipDstPath)
            val size = dest.length()
            val md5 = DeviceInfoUtil.getFileMd5(dest)
            return MigrationFile(uri, size, md5)
        } else {
            LogUtil2.w("data_resource", "srcFile is not exist")
        }
        return null
    }

    /**
     * Logs msg and sends the error code and text to tracking; the caller still returns the same
     * pair.
     */
    private fun reportError(error: Pair<Int, String>, msg: String) {
        LogUtil2.w("data_resource", msg)
        val trackMap = DiffEventParams.buildDataMigrationParams(error.first.toString(), error.second)
        TrackHelper.getInstance().trackCommonTech(trackMap)
    }

    /**
     * Checks, in order, that call_pkg is non-empty and is one of the ThemeStorePackages. Either
     * failure is reported and returned. On success it returns OK before the cleanup has run.
     * clean_phone_call defaults to 0, so call show is left alone unless the caller sends 1.
     */
    fun handleCleanCall(bundle: Bundle): Pair<Int, String> {
        val pkg = bundle.getString("call_pkg", "")
        if (TextUtils.isEmpty(pkg)) {
            val error = IpcErrorTable.getPkgNull()
            reportError(error, "DataMigration pkg is null")
            return error
        }
        if (!ThemeStorePackages.getPackageNames().contains(pkg)) {
            val error = IpcErrorTable.getPkgMismatch()
            reportError(error, "DataMigration pkg is not match")
            return error
        }
        val deletePhoneCall = bundle.getInt("clean_phone_call", 0)
        scheduleCleanData(deletePhoneCall)

        return IpcErrorTable.getOkResult()
    }

    /**
     * True if at least one known theme store package has migration enabled, and false for an empty
     * package list.
     */
    fun hasMigrationPackage(): Boolean {
        return ThemeStorePackages.getPackageNames()
            .any {
                isMigrationEnabled(it)
            }
    }

    fun callStartMigrate(pkg: String?, bundle: Bundle?): Bundle? {
        return call("data_migration_start_migrate", pkg, bundle)
    }

    /**
     * Validates the caller as handleCleanCall does and also checks isMigrationEnabled. It then
     * builds one NewMigrationData per role. If any data category is wanted, it starts runMigration
     * in the background and returns OK right away.
     */
    fun startDataMigration(bundle: Bundle): Pair<Int, String> {
        val pkg = bundle.getString("call_pkg", "")
        if (TextUtils.isEmpty(pkg)) {
            val error = IpcErrorTable.getPkgNull()
            reportError(error, "DataMigration pkg is null")
            return error
        }
        if (!ThemeStorePackages.getPackageNames().contains(pkg)) {
            val error = IpcErrorTable.getPkgMismatch()
            reportError(error, "DataMigration pkg is not match")
            return error
        }
        if (!isMigrationEnabled(pkg)) {
            val error = IpcErrorTable.getFeatureNull()
            reportError(error, "DataMigration feature is not exist")
            return error
        }

        // A flag of 0 means that category is not migrated, so its folder name goes into each
        // role's exclude list.
        val dataPendent = bundle.getInt("data_pendent", 0)
        val dataPhoneCall = bundle.getInt("data_phone_call", 0)
        val dataWallpaper = bundle.getInt("data_wallpaper", 0)

        val curRoleId = SpUtils.getRoleId()
        // The role set starts with the current role and adds the type 2 daily roles, skipping 0.
        // The set keeps each id only once.
        val remoteRoles = ContextUtil.getApp().getRoleChangeRepository().findByType(2)
        val migrationRoles = mutableSetOf<Int>()
        migrationRoles.add(curRoleId)
        remoteRoles?.dailyRoles?.forEach { daily ->
            if (daily.roleID != 0 && !migrationRoles.contains(daily.roleID)) {
                migrationRoles.add(daily.roleID)
            }
        }
        var hasMigrationData = false
        // Role 0 is dropped, so a current role of 0 with no daily roles gives an empty list and
        // hasMigrationData stays false. Example: data_pendent=1 with the other flags 0 and roles
        // {3, 7} gives two entries, each excluding phonecall and wallpaper, and hasMigrationData
        // becomes true.
        val migrationArray = migrationRoles.mapNotNull { roleId ->
            if (roleId == 0) return@mapNotNull null
            mutableListOf<String>().apply {
                if (dataPendent == 0) {
                    add("Pendant")
                } else {
                    hasMigrationData = true
                }
                if (dataPhoneCall == 0) {
                    add("phonecall")
                } else {
                    hasMigrationData = true
                }
                if (dataWallpaper == 0) {
                    add("wallpaper")
                } else {
                    hasMigrationData = true
                }
            }.run { NewMigrationData(roleId, this.toList()) }
        }.run { ArrayList(this) }

        // This runs before the paths below are used, and the !! calls there depend on it.
        if (context.getExternalFilesDir(null) == null) {
            return IpcErrorTable.getExternalFolderUnavailable()
        }

        // A leftover first.zip or second.zip in any single role stops the whole migration.
        if (migrationRoles.any { hasZipFiles(it) }) {
            return IpcErrorTable.getRoleResDownloading()
        }
        LogUtil2.w("DataMigration", "startDataMigration: wallpaper=${SpUtils.isWallpaperExists()}" +
            ",lockWallpaper=${SpUtils.isLockWallpaperExists()}, pendantKill=${SpUtils.isPendantKill()}" +
            ",pendantIsShow=${SpUtils.isPendantShow()}, curRoleId=$curRoleId")
        val existWallpaperVideo = File("${context.getExternalFilesDir(null)!!.absolutePath}/$curRoleId/wallpaper/video").exists()
            && File("${context.getExternalFilesDir(null)!!.absolutePath}/$curRoleId/res1.version").exists()
        LogUtil2.i("DataMigration", "startDataMigration: $existWallpaperVideo")

        // With all three flags at 0 nothing would be copied, so NoRoleResData is returned instead
        // of starting any work.
        if (hasMigrationData) {
            ThreadPools.getBackgroundExecutor().execute {
                runMigration(migrationArray, curRoleId, pkg)
            }
            return IpcErrorTable.getOkResult()
        } else {
            LogUtil2.w("DataMigration", "startDataMigration: no migration")
            return IpcErrorTable.getNoRoleResData()
        }
    }
}
