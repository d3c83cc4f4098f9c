/*
 * Intercepts SDK requests from other packages and hands them to a resource provider looked up
 * through ARouter, but only when that provider exists, no migrate-ipspace data provider is
 * registered, and the provider reports a migration package. The two command methods go through
 * dispatchToProvider, which tags the extras with the caller package and wraps the provider's code
 * and message pair in a response bundle. For setFeature, the request is parsed and validated, then
 * migrateResource asks the provider how to proceed. If the provider reports no data migration, the
 * resource is copied and role, secret and user data are saved locally before the feature call is
 * forwarded. Every case that is not intercepted returns null, and so does any exception caught in
 * interceptReqForMigration.
 */
package com.wx.open.service

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.heytap.widget.desktop.diff.api.datahandle.IResourceProvider
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.exception.ReqRejectErr
import com.wx.desktop.core.ipc.IpcErrorTable
import com.wx.desktop.core.utils.ContextUtil
import com.wx.open.R
import com.wx.open.service.request.SetFeatureRequest
import com.wx.open.service.results.SdkResponse
import com.misadex.androidutils.IoUtil
import common.core.log.util.LogUtil2
import java.io.InputStream
import java.io.OutputStream

/**
 * Holds no fields, so each call resolves providers and the application context afresh.
 */
class SdkMigration {

    /** SDK 外部请求中转 */
    fun interceptReqForMigration(method: String, json: String?, extras: Bundle?, callingPkg: String): Bundle? {
        try {
            // The non-null cast throws when navigation yields nothing, and getResourceProvider
            // turns that into null, so a missing route and a wrong type both end up here.
            val provider = getResourceProvider()
            if (provider == null) {
                return null
            }
            // The mere presence of the migrate-ipspace provider turns interception off for every
            // method.
            if (IMigrateIpspaceDataProvider.findProvider() != null) {
                return null
            }
            if (!provider.hasMigrationPackage()) {
                return null
            }
            LogUtil2.info("SdkApi:Migrate", "interceptReqForMigration: ")
            // Both command names are matched exactly and checked before the interception list,
            // which does not contain them.
            if (method == "command_data_migration") {
                return dispatchToProvider(extras, callingPkg) { provider, extras ->
                    dataMigrationCommand(
                        provider,
                        extras
                    )
                }
            }
            if (method == "command_close") {
                return dispatchToProvider(extras, callingPkg) { provider, extras ->
                    cleanCommand(
                        provider,
                        extras
                    )
                }
            }

            // 方法名需包含在拦截列表字符串中
            if (!"setShowPendantWhiteList;onAppSwitch;perform;getAppStatus;setFeature".contains(method)) {
                // 非指定接口
                return null
            }
            // Only setFeature can trigger local copying and saving; the other listed methods are
            // passed through unchanged.
            if (method == "setFeature") {
                // parseRequest throws instead of returning null, so the null branch of
                // isValidRequest is never reached from here.
                var request = parseRequest(json)
                // Requires a non-zero roleID, a non-empty sourcePath and a non-blank sct;
                // otherwise the request is not intercepted.
                if (!isValidRequest(request)) {
                    LogUtil2.info("SdkApi:Migrate", "interceptReqForMigration: 无资源文件信息或无角色ID")
                    return null
                }
                // 执行数据迁移
                var execMigration = migrateResource(provider, request, callingPkg)
                LogUtil2.info("SdkApi:Migrate", "interceptReqForMigration: 是否执行迁移？" + execMigration)
                if (execMigration) {
                    // A null extras is replaced with an empty Bundle because forwardSetFeature
                    // takes a non-null bundle.
                    val reqResult = provider.forwardSetFeature(json, extras ?: Bundle())
                    LogUtil2.info("SdkApi:Migrate", "interceptReqForMigration: $reqResult")
                    // Code 0 gives a success toast; any other code gives error 30009 with the
                    // provider's msg, or an empty message when msg is absent.
                    return if(reqResult.getInt("code")==0){ successResponse() } else { errorResponse(reqResult.getString("msg") ?: "") }
                } else {
                    // Reached when the provider reported a data migration, so nothing was copied
                    // and the original request goes to the provider as it is.
                    return provider.forwardRequest(callingPkg, method, json, extras)
                        .also {
                            LogUtil2.info(
                                "SdkApi:Migrate",
                                "forwardRequest: " + method + " " + it
                            )
                        }
                }
            } else {
                return provider.forwardRequest(callingPkg, method, json, extras).
                    also { LogUtil2.info("SdkApi:Migrate", "forwardRequest $method,$it") }
            }
        } catch (e: Exception) {
            LogUtil2.errorWithCause("SdkApi:Migrate", "interceptReqForMigration", e)
            return null
        }
    }

    /**
     * Resolves the provider again with a nullable cast, so a null route result gives the
     * ResProviderNull error instead of an exception.
     */
    private fun dispatchToProvider(
        extras: Bundle?,
        callingPkg: String,
        task: (IResourceProvider, Bundle) -> Pair<Int, String>,
    ): Bundle {
        // Without extras the task never runs and a fixed failure response is returned.
        if (extras == null) {
            LogUtil2.warn("SdkApi:Migrate", "extras of bundle is null")
            return SdkResponse.create(IpcErrorTable.getFailExtrasNull())
        }
        val provider = ARouter.getInstance().build("/diff/resource").navigation() as IResourceProvider?
        return if (provider != null) {
            // Writes into the caller's bundle, so the task, and whoever holds that bundle, sees
            // call_pkg.
            extras.putString("call_pkg", callingPkg)
            val result: Pair<Int, String> = task.invoke(provider, extras)
            SdkResponse.create(result)
        } else {
            SdkResponse.create(IpcErrorTable.getResProviderNull())
        }
    }

    /**
     * Thin adapter so the provider call fits the task signature of dispatchToProvider.
     */
    private fun dataMigrationCommand(
        provider: IResourceProvider, bundle: Bundle,
    ): Pair<Int, String> {
        return provider.startDataMigration(bundle)
    }

    private fun cleanCommand(
        provider: IResourceProvider, bundle: Bundle,
    ): Pair<Int, String> {
        return provider.handleCleanCall(bundle)
    }

    private fun getResourceProvider(): IResourceProvider? {
        return try {
            ARouter.getInstance().build("/diff/resource").navigation() as IResourceProvider
        } catch (e: Exception) {
            null
        }
    }

    private fun isValidRequest(setFeatureRequest: SetFeatureRequest?): Boolean {
        if (setFeatureRequest == null) {
            return false
        }
        return setFeatureRequest.roleID != 0
                && !setFeatureRequest.sourcePath.isNullOrEmpty()
                && !setFeatureRequest.sct.isNullOrBlank()
    }

    /**
     * Both a null json and any Throwable thrown while parsing surface as ReqRejectErr code 10004,
     * and the parse cause is only logged.
     */
    private fun parseRequest(json: String?): SetFeatureRequest {
        if (json == null) {
            throw ReqRejectErr(
                10004,
                "empty args"
            )
        }
        try {
            return SetFeatureRequest.parse(json)
        } catch (e: Throwable) {
            LogUtil2.errorWithCause("SdkApi:Migrate", "parseRequest: ", e)
            throw ReqRejectErr(10004, "parse args json error")
        }
    }

    /**
     * 资源数据迁移
     */
    private fun migrateResource(
        provider: IResourceProvider,
        setFeatureRequest: SetFeatureRequest,
        callingPkg: String,
    ): Boolean {
        // The provider's reply is read for code, msg, is_data_migration and uri.
        val resourceFileInfo =
            provider.callStartMigrate(callingPkg, bundleOf("roleId" to setFeatureRequest.roleID))
        val bundle =
            resourceFileInfo ?: throw ReqRejectErr(
                10008,
                "主题商店授权文件失败, bundle is null"
            )

        // A missing code counts as -1 and fails; for example, code 2 with msg "x" gives error
        // 30009 ending in "2, x".
        if (bundle.getInt("code", -1) != 0) {
            throw ReqRejectErr(
                30009,
                "主题授权文件uri error: " + bundle.getInt("code", -1) + ", " + bundle.getString("msg")
            )
        }
        // An absent flag reads as false, which selects the copy path.
        val dataMigration = bundle.getBoolean("is_data_migration")
        if (!dataMigration) {
            val targetUri = bundle.getString("uri") ?: throw ReqRejectErr(
                10008,
                "主题商店授权文件失败, uri is null"
            )
            // The copy runs first, so if it throws, no secret, user info or role data is saved.
            copyResource(setFeatureRequest, targetUri)
            ServiceApi.saveSecret(setFeatureRequest)
            LogUtil2.info(
                "SdkApi:Migrate",
                "copyResourceAndUpdateRoleId: update roleId ${setFeatureRequest.roleID}"
            )
            ServiceApi.saveOrUpdateUserInfo(setFeatureRequest)
            SpUtils.setWallpaperPreviewRoleId(setFeatureRequest.roleID.toString())

            // Only the plan of type 2 is updated: each of its daily roles with order 1 gets the
            // new roleID and roleVersion, and then the whole plan is saved. Without a plan or its
            // daily roles, this step is skipped.
            var roleChangePlanEntity =
                ContextUtil.getApp().getRoleChangeRepository().findByType(2)
            if (roleChangePlanEntity != null && roleChangePlanEntity.dailyRoles != null) {
                roleChangePlanEntity.dailyRoles.forEach {
                    if (it.order == 1) {
                        it.roleID = setFeatureRequest.roleID
                        it.res1Version = setFeatureRequest.roleVersion
                    }
                }
                ContextUtil.getApp().getRoleChangeRepository()
                    .saveOrUpdate(roleChangePlanEntity)
            }
        }
        // True only when the provider reported no data migration and the copy and saves above ran.
        // The caller then passes the request to forwardSetFeature instead of forwarding it.
        return !dataMigration
    }

    /**
     * 将资源文件从 sourcePath 复制到目标 uri
     *
     * @param setFeatureRequest SetFeature信息
     * @param targetUri         目标uri
     */
    private fun copyResource(setFeatureRequest: SetFeatureRequest, targetUri: String) {
        val context: Context = ContextUtil.getContext()
        val contentResolver = context.contentResolver
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val sourceUri = Uri.parse(setFeatureRequest.sourcePath)
            // Accepts only content URIs whose authority does not belong to this app; the rejection
            // is caught below and rethrown with the copy-error message.
            if (!isForeignContentUri(context, sourceUri)) {
                throw ReqRejectErr(
                    10004,
                    "invalid source uri"
                )
            }
            inputStream =
                contentResolver.openInputStream(sourceUri)
            outputStream = contentResolver.openOutputStream(Uri.parse(targetUri))
            // Either open call can return null, and then no bytes are copied.
            if (inputStream == null || outputStream == null) {
                LogUtil2.error(
                    "SdkApi:Migrate",
                    "copyResourceToThemeStoreApp: open stream error $inputStream, $outputStream"
                )
                throw ReqRejectErr(
                    10009,
                    "input or output stream return null, provider recently crashed."
                )
            }
            LogUtil2.info("SdkApi:Migrate", "copyResourceToThemeStoreApp: start copy")
            // copyTo returns the number of bytes copied as a Long, which is only logged.
            val bytes = inputStream.copyTo(outputStream)
            LogUtil2.info("SdkApi:Migrate", "copyResourceToThemeStoreApp: copied n=$bytes")
            LogUtil2.info("SdkApi:Migrate", "copyResourceToThemeStoreApp: transfer done")
        } catch (e: Exception) {
            // Failures while opening or copying are rethrown as code 10004 with the original
            // message appended.
            LogUtil2.errorWithCause("SdkApi:Migrate", "copyResourceToThemeStoreApp: ", e)
            throw ReqRejectErr(
                10004,
                "复制资源zip文件异常：" + e.message
            )
        } finally {
            // Runs on success and failure alike, so neither stream stays open.
            IoUtil.closeQuietly(inputStream)
            IoUtil.closeQuietly(outputStream)
        }
    }

    /**
     * Example: with the authority of a provider declared by this same package, the result is
     * false; an authority that resolves to no provider, or to another package's provider, gives
     * true.
     */
    private fun isForeignContentUri(context: Context, uri: Uri): Boolean {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return false
        }
        val authority = uri.authority ?: return false
        val providerInfo = context.packageManager.resolveContentProvider(authority, 0)
        return providerInfo == null || providerInfo.packageName != context.packageName
    }

    /**
     * 本地调用成功时的返回结构
     */
    private fun successResponse(): Bundle {
        // The toast text comes from the localized sdk_success string.
        val context = ContextUtil.getContext()
        context.getString(R.string.sdk_success).let {
            return SdkResponse.toBundle(SdkResponse.okWithToast(it))
        }
    }

    /**
     * 本地调用失败时的返回结构
     */
    private fun errorResponse(errorMsg: String): Bundle {
        // Every local failure uses code 30009, whatever the provider's own code was.
        return SdkResponse.toBundle(SdkResponse.errorWithToast(30009, errorMsg))
    }


}
