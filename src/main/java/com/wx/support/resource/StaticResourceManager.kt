/*
 * Decides, from each ping response, whether the config and static resources need downloading, and
 * starts those downloads. Each resource passes the same gate: a non-empty md5 and url, no update
 * yet today, and a local md5 that differs from the server's. Running downloads are tracked in a
 * shared list, and a new ping is ignored while any of them is still active.
 */
package com.wx.support.resource

import android.text.TextUtils
import com.wx.desktop.core.httpapi.model.PingResponse
import common.core.log.util.LogUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class StaticResourceManager {
    companion object {
        /**
         * Holds the disposables of started downloads; entries are pruned only in onGetPingData,
         * once they report disposed.
         */
        private val pendingDownloads = mutableListOf<Disposable>()

        /**
         * check config and static resources against the ping data and download the expired ones.
         */
        @JvmStatic
        fun onGetPingData(
            pingData: PingResponse,
            notify: (ResourceType) -> Unit
        ) {
            LogUtil2.info(
                "StaticResourceManager",
                "configmd5：" + pingData.configMd5 +
                        "resmd5：" + pingData.resMd5 +
                        "configurl：" + pingData.configVersionUrl + "resUrl：" + pingData.resVersionUrl
            )
            // If every tracked download has finished, the list empties and both resources are
            // checked again; otherwise the whole ping is skipped, including the other resource.
            if (pendingDownloads.size > 0) {
                pendingDownloads.removeAll { it.isDisposed() }
                if (pendingDownloads.size > 0) {
                    LogUtil2.info(
                        "StaticResourceManager",
                        "目前正在下载资源文件，退出接下来的逻辑" + pendingDownloads.size
                    )
                    return
                }
            }
            processConfigFileResource(
                ConfigUpdateFrequency(),
                pingData.configMd5,
                pingData.configVersionUrl,
                PublicConfigResourceFile(),
                notify
            )

            // static Res
            processStaticFileResource(
                ResourceUpdateFrequency(),
                pingData.resMd5,
                pingData.resVersionUrl,
                StaticResourceFile(),
                notify
            )
        }

        /**
         * static file resource, reported as [ResourceType.RES]
         */
        private fun processStaticFileResource(
            resourceTimeFrequency: ResourceUpdateFrequency,
            serverFileMd5: String?,
            serverFileUrl: String?,
            resourceFile: ResourceFile,
            notify: (ResourceType) -> Unit
        ) {
            // The wrapper lambda ignores the type it receives and always reports RES, so the
            // CONFIG sent on success becomes RES for static files.
            processConfigFileResource(
                resourceTimeFrequency,
                serverFileMd5,
                serverFileUrl,
                resourceFile
            ) { notify(ResourceType.RES) }
        }

        private fun processConfigFileResource(
            resourceTimeFrequency: ResourceUpdateFrequency,
            serverFileMd5: String?,
            serverFileUrl: String?,
            resourceFile: ResourceFile,
            notify: (ResourceType) -> Unit
        ) {
            LogUtil2.info(
                "StaticResourceManager",
                "processConfigFileResource() called with: resourceTimeFrequency = $resourceTimeFrequency, serverFileMd5 = $serverFileMd5, serverFileUrl = $serverFileUrl"
            )
            if (TextUtils.isEmpty(serverFileMd5)) {
                LogUtil2.info("StaticResourceManager", "serverFilemd5 is null")
                return
            }

            if (TextUtils.isEmpty(serverFileUrl)) {
                LogUtil2.info("StaticResourceManager", "serverFileUrl is null")
                return
            }

            // Checked before the md5 comparison, so a resource already handled today is not
            // downloaded again even if the server md5 has changed.
            if (resourceTimeFrequency.isUpdatedToday()) {
                LogUtil2.info("StaticResourceManager", "已经更新过一次不用更新了")
                return
            }

            if (!resourceFile.isExpired(serverFileMd5!!)) {
                LogUtil2.info("StaticResourceManager", "文件未过期，无需更新下载文件")
                // Records today as done when the local copy already matches, so later pings today
                // skip the md5 read.
                resourceTimeFrequency.onUpdated()
                return
            }

            // resourceTimeFrequency also serves as the update callback, so the day is recorded
            // only after a successful install. A failed download logs its stack trace and leaves
            // the day unrecorded, which allows another try on the next ping.
            val download = resourceFile.downloadResource(
                serverFileUrl!!, serverFileMd5, resourceTimeFrequency
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    notify(ResourceType.CONFIG)
                }, Consumer<Throwable> { throwable -> throwable.printStackTrace() },
                    Action { LogUtil2.info("StaticResourceManager", "complete action") })

            pendingDownloads.add(download)
        }
    }


}
