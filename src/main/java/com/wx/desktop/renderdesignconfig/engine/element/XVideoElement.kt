/*
 * Wraps a render-engine VideoElement whose playlist is a list of video paths, and adds path-based
 * add, move, play and remove calls on top of its index-based playlist calls. The constructor only
 * configures a builder and one VideoPlayer per source; create() must then build the element,
 * attach the playlist listener and register with the SceneManager. Until create() runs,
 * baseElement is null and every playlist call is skipped. Path lookups use preloadList, which only
 * the playlist callback or setPreloadList fills. Frame and completion callbacks map a playlist
 * index back to a path and notify that path's VideoPlayer.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import app.util.ConfigTrackHelper
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.VideoElement
import com.oplus.renderdesign.video.VideoItem
import com.wx.desktop.renderdesign.config.ErrorReportParams
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The element starts hidden and the first prepared callback makes it visible; depth is stored as
 * rotation and x, y as translation, and these are applied again once preparation finishes.
 */
class XVideoElement(
    sceneManager: SceneManager,
    src: List<String>,
    x: Float =0f,
    y: Float =0f,
    depth: Float =0f,
    looping: Boolean=true,
    autoStart: Boolean=true,
    preparedListener: VideoElement.PreparedListener?=null,
    frameListener: VideoElement.ProgressListener?=null,
    completionListener: VideoElement.CompletionListener?=null
) : XElement<VideoElement>(sceneManager) {
    private var autoPlay = false
    override var tag = "XVideoElement"
    private val logTag get() = tag
    private var extra = ""
    /**
     * Playlist paths in the element's order; addVideo, moveVideo, playVideo and getVideoPath turn
     * paths into playlist indices, and indices back into paths, against this list.
     */
    private var preloadList = ArrayList<String>()
    /**
     * Separate copy of the last reported playlist, used by the remove methods; each removal
     * shrinks it at once so later indices stay aligned until the next playlist callback refills
     * it.
     */
    private var curPreloadList = mutableListOf<String>()
    /**
     * Holds one VideoPlayer per constructor source, keyed by path; addVideo and addVideos add no
     * entries here, so videos added later get no onPlay or onFinish unless callers add players
     * through getVideoTasks.
     */
    private var videoTasks = mutableMapOf<String, VideoPlayer>()
    private var videoElementBuilder: ElementBuilder.VideoElementBuilder? = null

    private var onLoadedListener: VideoElement.PreparedListener? = preparedListener
    private var progressListener: VideoElement.ProgressListener? = frameListener
    private var finishListener: VideoElement.CompletionListener? = completionListener

    private var playing = false
    private var prepared = false
    private var duration: Int = 0

    init {
        setInitVisibility(false)
        name = src[0]
        autoPlay = autoStart
        // Each source both gets a VideoPlayer keyed by its path and becomes a playlist item, in
        // list order.
        val videoSources = src.map {
            videoTasks[it] = VideoPlayer(this, it)
            createVideoItem(it)
        }.toMutableList()
        // Volume starts at zero, and pause() sets it to zero again.
        videoElementBuilder = ElementBuilder.VideoElementBuilder()
            .withElementId("video$startTime")
            .setVideoSources(videoSources)
            .setLooping(looping)
            .setPosition(SceneConfig.frameWidth.toFloat(), SceneConfig.frameHeight.toFloat())
            .setVolume(0f)
            .setPreparedListener(object : VideoElement.PreparedListener {
                override fun onPrepared(index: Int) {
                    LogUtils.log(tag, "视频 onprepared:$index," + sceneManager.scene?.isPreviewMode() + "," + sceneManager.scene?.isDestroyed() + "," + sceneManager.destroyed)
                    playing = false
                    // Only the first prepared callback runs the setup below, because it makes the
                    // element visible; later prepared callbacks only clear playing.
                    if (isInitVisibility()) return
                    setInitVisibility(true)
                    // The loaded listener, the transforms, the duration read and auto-activation
                    // run on the main dispatcher; prepared becomes true only inside this block,
                    // after the transforms are applied.
                    GlobalScope.launch(Dispatchers.Main) {
                        getLoadedListener()?.onPrepared(index)
                        applyRotation(rotation)
                        setTranslation(x, y)
                        applyAlpha(alpha)
                        applyScale()
                        prepared = true
                        duration = baseElement?.getDuration()!!.toInt()
                        // With autoPlay false the element stays prepared but inactive until
                        // resume() calls onActivate.
                        if (autoPlay) {
                            baseElement?.onActivate()
                        }
                    }
                }
            })
        // Error details become one semicolon-separated string, e.g. what = 1 and s = "a,b" give
        // "1;a;b", which is logged and reported with code "-3".
        videoElementBuilder?.setErrorListener { what, s ->
            val format = "$what;" + s.replace(",", ";")
            LogUtils.error(logTag, "onResultError$format")
            ConfigTrackHelper.report(
                ErrorReportParams.buildErrorMap("-3", format), format
            )
        }


        videoElementBuilder?.setFrameListener(object : VideoElement.ProgressListener {
            override fun onProgress(index: Int, currentPosition: Long, duration: Long) {
                progressListener?.onProgress(index, currentPosition, duration)
                // getVideoPath logs and returns an empty string when preloadList has no entry at
                // this index.
                var path = getVideoPath(index)
                // Fires on every frame whose currentPosition is within SceneConfig.playTimeout of
                // duration, so onPlay can run many times per video. Example: duration = 5000,
                // playTimeout = 500 gives calls for every currentPosition above 4500.
                if (currentPosition > duration - SceneConfig.playTimeout ) {
                    videoTasks.get(path)?.onPlayListener?.onPlay()
                }
            }
        })

        // Completion goes to finishListener first, then to the VideoPlayer of the finished item's
        // path.
        videoElementBuilder?.setCompletionListener(object : VideoElement.CompletionListener {
            override fun onCompletion(index: Int) {
                finishListener?.onCompletion(index)
                var path = getVideoPath(index)
                videoTasks.get(path)?.onPlayListener?.onFinish()
            }
        })
        translateX = x
        translateY = y
        rotation = depth
        LogUtils.log(tag, "load video="+src)
    }

    /**
     * Inserts path right after before. If path is already in the playlist it is moved there
     * instead of added twice; otherwise before must be present. Example: with [a, b, c],
     * addVideo("d", "b") inserts at index 2, just after b. preloadList itself changes only when
     * the playlist callback arrives.
     */
    private fun addVideo(path: String, before: String): Boolean {
        LogUtils.log(tag, "增加视频:$path 到 $before")
        if (containsVideo(path, false)) {
            LogUtils.log(tag, "video extis add source change move")
            return moveVideo(path, before)
        }
        if (!containsVideo(before)) return false
        val indexOf = preloadList.indexOf(before)
        baseElement?.addPlaylistItem(createVideoItem(path), indexOf + 1)
        return true
    }

    /**
     * The item carries CipherData built from sceneManager's cipherTransform, key and iv when the
     * key is non-empty; otherwise it holds just the path.
     */
    private fun createVideoItem(path: String): VideoItem {
        LogUtils.info(logTag, "getVideoItem:$path")
        return if (StringUtils.isEmpty(sceneManager!!.key)) VideoItem(path) else VideoItem(
            path,
            VideoItem.CipherData(sceneManager!!.cipherTransform, sceneManager!!.key, sceneManager!!.iv)
        )
    }

    /**
     * Inserts several paths after dstPath in list order and skips any already in the playlist
     * rather than moving them; a single path goes to addVideo, which does move an existing one.
     * Returns false only when dstPath is absent.
     */
    fun addVideos(pathList: List<String>, dstPath: String): Boolean {
        LogUtils.log(tag, "增加视频:$pathList 到 $dstPath")
        if (!containsVideo(dstPath)) return false
        if (pathList.size == 1) return addVideo(pathList[0], dstPath)
        val playlistItems = ArrayList<VideoItem>()
        pathList.forEach {
            if (!preloadList.contains(it)) {
                playlistItems.add(createVideoItem(it))
            }
        }
        baseElement?.addPlaylistItems(playlistItems, preloadList.indexOf(dstPath) + 1)
        return true
    }

    /**
     * Must run before any playlist call, since it builds baseElement. If the element was removed
     * before this coroutine ran, nothing is built or registered and the same instance is returned.
     */
    suspend fun create(): XVideoElement {
        if (isRemoved){
            LogUtils.log(logTag,"场景,视频已销毁才进线程创建,返回"+name)
            return this
        }
        baseElement = if (videoElementBuilder != null) videoElementBuilder?.build(sceneManager?.context!!)
        else null
        // The playlist listener is attached before addElement, so playlist reports from the
        // element fill preloadList and curPreloadList.
        baseElement?.setOnPlaylistUpdateListener(
            PreloadListChangeHandler(
                this
            )
        )
        sceneManager?.addElement(this)
        return this
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    fun getCurPreloadList(): MutableList<String> {
        return curPreloadList
    }

    fun getFinishListener(): VideoElement.CompletionListener? {
        return finishListener
    }

    fun getLoadedListener(): VideoElement.PreparedListener? {
        return onLoadedListener
    }

    fun getProgressListener(): VideoElement.ProgressListener? {
        return progressListener
    }

    fun getVideoPath(index: Int): String {
        if (index in 0 until preloadList.size) return preloadList[index]
        LogUtils.log(tag, "video not found index:$index")
        return ""
    }

    fun getPreloadList(): ArrayList<String> {
        return preloadList
    }

    fun getTag2(): String {
        return tag
    }

    fun getVideoTasks(): MutableMap<String, VideoPlayer> {
        return videoTasks
    }

    /**
     * Checks only preloadList, so it is false for every path before the first playlist callback;
     * logEmpty = false suppresses the miss log, as addVideo does for its first check.
     */
    fun containsVideo(path: String, logEmpty: Boolean = true): Boolean {
        if (!preloadList.contains(path)) {
            if (logEmpty) {
                LogUtils.log(tag, "预加载列表里没有这个视频:$path")
            }
            return false
        }
        return true
    }

    /**
     * Puts fromPath right after toPath; both must be present and distinct. indexOfTarget is the
     * slot after toPath and equals the source index when fromPath is already there. When the
     * source comes before the target, one is subtracted because taking the source out shifts later
     * items left. Example: in [a, b, c, d], moving a after c gives source 0 and target 3, so
     * movePlaylistItem(0, 2); moving d after a gives source 3 and target 1, so movePlaylistItem(3,
     * 1).
     */
    fun moveVideo(fromPath: String, toPath: String): Boolean {
        LogUtils.log(tag, "移动视频:$fromPath to $toPath")
        if (fromPath == toPath) {
            return false
        }
        if (!containsVideo(fromPath) || !containsVideo(toPath)) {
            return false
        }
        val indexOfTarget = preloadList.indexOf(toPath) + 1
        val indexOfSource = preloadList.indexOf(fromPath)
        if (indexOfSource == indexOfTarget) return true
        if (indexOfSource > indexOfTarget) {
            baseElement?.movePlaylistItem(indexOfSource, indexOfTarget)
        } else {
            baseElement?.movePlaylistItem(indexOfSource, indexOfTarget - 1)
        }
        return true
    }

    /**
     * Looping is set on the whole element before the item at path's index is played; playing is
     * set here and cleared by the next prepared callback.
     */
    fun playVideo(path: String, isRepeat: Boolean = true): Boolean {
        if (!containsVideo(path)) return false
        baseElement?.setLooping(isRepeat)
        val indexOf = preloadList.indexOf(path)
        baseElement?.playPlaylistItem(indexOf)
        playing = true
        LogUtils.log(tag, "play video : $path")
        return true
    }

    override fun remove() {
        LogUtils.log(tag, "基类删除视频:$name")
        // Alpha drops to zero before the base class removal runs.
        applyAlpha(0f)
        super.remove()
    }

    fun playIfContained(path: String, isRepeat: Boolean): Boolean {
        if (!containsVideo(path)) return false
        playVideo(path,isRepeat)
        return true
    }

    /**
     * Negative indices are ignored. The element removal is requested even when index is past
     * curPreloadList; in that case the copy stays unchanged and an error is logged.
     */
    fun removePreloadAt(index: Int) {
        if (index > -1) {
            LogUtils.log(tag, "移除视频序号$index")
            baseElement?.removePlaylistItem(index)
            when {
                index < curPreloadList.size -> curPreloadList.removeAt(index)
                else -> {
                    LogUtils.error(logTag, "invalid index : " + index + ", curPreloadList.size: " + curPreloadList.size + " ")
                }
            }
        }
    }

    /**
     * The index comes from curPreloadList, so it reflects removals made since the last playlist
     * callback; an unknown path does nothing.
     */
    fun removePreloadVideo(path: String) {
        LogUtils.log(tag, "移除视频$path")
        val i = curPreloadList.indexOf(path)
        if (i > -1) {
            baseElement?.removePlaylistItem(i)
            curPreloadList.removeAt(i)
        }
    }

    // 预加载列表一修改就回调这里
    class PreloadListChangeHandler(private val element: XVideoElement) : VideoElement.PlaylistListener {
        /**
         * preloadList takes the callback's list object itself, while curPreloadList is refilled as
         * its own copy, so removals from curPreloadList leave preloadList unchanged.
         */
        override fun onPlaylistChanged(list: ArrayList<String>) {
            val tag = element.getTag2()
            LogUtils.log(tag, "预加载修改资源列表回调:$list," + element.sceneManager?.scene?.isPreviewMode() + "," + element.sceneManager?.scene?.isDestroyed() + "," + element.sceneManager?.destroyed)
            element.preloadList = list
            element.getCurPreloadList().clear()
            element.getCurPreloadList().addAll(list)
        }
    }

    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    /**
     * Does nothing before create() has built the element.
     */
    fun setLooping(looping: Boolean) {
        LogUtils.info(logTag,"setLooping="+looping)
        baseElement?.setLooping(looping)
    }

    fun setRepeat(repeat: Boolean) {
        setLooping(repeat)
    }

    /**
     * Replaces only preloadList; curPreloadList keeps its previous contents.
     */
    fun setPreloadList(preloadList: ArrayList<String>) {
        this.preloadList = preloadList
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    /**
     * Mutes the element and calls its onCreate; resume() calls onActivate.
     */
    override fun pause() {
        baseElement?.setVolume(0f)
        baseElement?.onCreate()
    }

    override fun resume() {
        baseElement?.onActivate()
    }

    /**
     * Hands the listener straight to the built element or, before create(), to the builder;
     * setOnFinishListener instead only swaps the listener that the init wrapper forwards to.
     */
    fun setFinishListener(listener: VideoElement.CompletionListener) {
        if (baseElement != null) baseElement?.setOnCompletionListener(listener) else videoElementBuilder?.setCompletionListener(listener)
    }

    fun setOnFinishListener(v: VideoElement.CompletionListener?) {
        this.finishListener = v
    }

    fun setOnLoadedListener(t: VideoElement.PreparedListener?) {
        this.onLoadedListener = t
    }

    fun setOnProgressListener(u: VideoElement.ProgressListener?) {
        this.progressListener = u
    }

    /**
     * Uses the same element-or-builder routing as setFinishListener, for frame callbacks.
     */
    fun setProgressListener(listener: VideoElement.ProgressListener) {
        if (baseElement != null) baseElement?.setOnFrameAvailableListener(
            listener
        ) else videoElementBuilder?.setFrameListener(listener)
    }

    /**
     * Uses the same element-or-builder routing, for repeat callbacks.
     */
    fun setRepeatFinishListener(listener: VideoElement.RepeatListener) {
        if (baseElement != null) baseElement?.setOnVideoRepeatListener(listener) else videoElementBuilder?.setRepeatListener(listener)
    }
}
