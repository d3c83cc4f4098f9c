/*
 * Records which video names have been played for the current user and role, saves them to settings
 * as one comma-joined string, and queues newly seen names for upload. recordPlay and
 * recordPlayList add names to playedVideos and pendingVideos and save after each new name.
 * loadPlayedVideos rebuilds both lists from settings. uploadToServer runs sendLogData on the IO
 * dispatcher, which sends the pending names and then removes only the names it sent.
 */
package com.wx.desktop.wallpaper.datacollect

import android.os.SystemClock
import com.wx.desktop.common.config.AccountInfo
import com.wx.desktop.common.network.http.api.ApiUrl
import com.wx.desktop.common.util.PendantSettings
import com.wx.desktop.core.httpapi.request.LogDataReq
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.KeyguardUtil
import com.wx.desktop.core.utils.TextUtil
import com.wx.desktop.wallpaper.model.WallpaperModel
import com.wx.desktop.wallpaper.scene.constant.SceneConfig
import deepopen.log.core.api.DeepOpenLogger
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object DataCollect {
    /**
     * Holds every distinct name in the order first seen; this order becomes the saved string.
     */
    private var playedVideos = CopyOnWriteArrayList<String>()
    // 待上传的视频名称列表
    private var pendingVideos: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Starts at 0, so the first upload waits until elapsedRealtime reaches ten minutes after boot.
     */
    private var lastUploadTime: Long = 0
    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    private val UPLOAD_INTERVAL_MS = 10 * 60 * 1000
    private var logTag = SceneConfig.getLogTag()

    /**
     * Takes the text between the first "/" and the first "." in the path, so "v/intro.mp4" gives
     * "intro" and "a/b/c.mp4" gives "b/c". It returns "" when either character is missing.
     */
    private fun extractFileName(url: String): String {
        val startIndex = url.indexOf("/")
        val lastIndex = url.indexOf(".")
        return if (startIndex != -1 && lastIndex != -1) {
            url.substring(startIndex + 1, lastIndex)
        } else {
            ""
        }
    }

    //10分钟上传一次
    private fun sendLogData() {
        if(pendingVideos.size==0)return
        if(AccountInfo.state==0)return
        val elapsedTime = SystemClock.elapsedRealtime()
        // A failed send leaves lastUploadTime unchanged, so the next call retries at once.
        if (elapsedTime - lastUploadTime < UPLOAD_INTERVAL_MS){
            return
        }

        val url = ApiUrl.getFullUrl("transform/logData")
        val mac = KeyguardUtil.getLockState(ContextUtil.getContext())
        // The copy is taken under the list's lock. Names added while the request runs are not in
        // sentVideos, so they stay pending after removeAll.
        val sentVideos = synchronized(pendingVideos) { pendingVideos.toList() }
        // Builds a body such as {"roleID":..., "videoNameList":["intro","outro"]}.
        val data= JSONObject().apply {
            put("roleID", WallpaperModel.getRoleId())
            val videoNameList = JSONArray()
            sentVideos.forEach{ s -> videoNameList.put(s) }
            put("videoNameList", videoNameList)
        }.toString()
        val req = LogDataReq(AccountInfo.userId, mac, 1, data)

        DeepOpenLogger.debug(logTag, "send log data:$data")
        // 发送请求并等待响应
        try {
            val isSuccess = ContextUtil.getApp().getHttpApi().uploadLogData(url, req).u(
                io.reactivex.j0.a_2.b()
            ).d()
            if (isSuccess) {
                DeepOpenLogger.debug(logTag, "send log data success")
                //上传成功
                lastUploadTime = SystemClock.elapsedRealtime()
                //删除不再记录
                pendingVideos.removeAll(sentVideos)
            }
        } catch (e: Exception) {
            // On an exception, nothing is removed and the names are sent on a later call.
            val message=e.message
            DeepOpenLogger.error(logTag, "send log data fail:$message")
        }
    }

    // 统计播放行为;加入待上传的列表里
    fun recordPlay(path: String) {
        val videoName=extractFileName(path)
        if(TextUtil.isEmpty(videoName)){
            return
        }
        // Only the first play of a name is queued and saved; repeat plays do nothing.
        if (playedVideos.indexOf(videoName) < 0){
            playedVideos.add(videoName)
            if (pendingVideos.indexOf(videoName) < 0){
                pendingVideos.add(videoName)
            }
            DeepOpenLogger.debug(logTag, "datacollect add play video:$videoName")
            savePlayedVideos()
        }
    }

    fun recordPlayList(sVideoList: String){
        if (TextUtil.isEmpty(sVideoList)){
            return
        }
        // Items alternate as name and another value, so "a,1,b,2" records a and b. With an odd
        // count, the last item is taken as a name.
        val items=sVideoList.split(",")
        // 每两项取第一项作为视频名
        for(i in 0 until items.size step 2){
            val s = items[i]
            if (s != null){
                recordPlay(items[i])
            }
        }
    }

    /**
     * Clearing pendingVideos drops any unsent names from the previous user or role before the
     * stored list is read.
     */
    fun loadPlayedVideos() {
        playedVideos.clear()
        pendingVideos.clear()
        val sVideoList=PendantSettings.getPlayedVideos(AccountInfo.userId, WallpaperModel.getRoleId())
        if (TextUtil.isEmpty(sVideoList)){
            return
        }
        // Every stored name is queued for upload again.
        for (videoName:String in sVideoList.split(',')){
            if (!TextUtil.isEmpty(videoName) && playedVideos.indexOf(videoName) < 0){
                playedVideos.add(videoName)
                pendingVideos.add(videoName)
            }
        }
    }

    // 保存播放记录到本地
    fun savePlayedVideos() {
        // An empty list returns early and leaves the saved value unchanged.
        if (playedVideos.size <= 0){
            return
        }
        val stringBuilder = StringBuilder()
        for (i in 0 until playedVideos.size) {
            stringBuilder.append(playedVideos[i])
            if (i < playedVideos.size - 1) {
                stringBuilder.append(",")
            }
        }
        PendantSettings.setPlayedVideos(AccountInfo.userId, WallpaperModel.getRoleId(), stringBuilder.toString())
    }

    // 上传到服务器（异步）
    fun uploadToServer() {
        // Each call starts a new scope and returns at once, without waiting for the upload to
        // finish.
        CoroutineScope(Dispatchers.IO).launch {
            sendLogData()
        }
    }
}
