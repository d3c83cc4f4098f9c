/*
 * Wraps a renderdesign video element for wallpaper scenes: the constructor turns the source paths
 * into items, a per-path VideoHandler map and a builder carrying wrapped loaded, progress and
 * finish callbacks, and create() later builds the element and registers it with the scene manager.
 * Until create() runs, element is null and every element call is skipped through safe calls. The
 * playlist-update listener installed in create() copies the engine's list into preloadList and
 * playlist, and the play, add, move and remove methods look paths up there to turn them into
 * indices. Progress and finish callbacks map an index back to a path to reach that path's
 * VideoHandler callback.
 */
package com.wx.desktop.wallpaper.engine.element

import com.oplus.renderdesign.b.a.a_2
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.e0
import com.wx.desktop.core.utils.TextUtil
import com.wx.desktop.wallpaper.datacollect.DataCollect
import com.wx.desktop.wallpaper.manager.SceneManager
import com.wx.desktop.wallpaper.scene.constant.SceneConfig
import deep.common.android.log.DeepOpenLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.t0

/**
 * 视频元素
 */
class XVideoElement : XElement<e0> {
    val tag2 = "XVideoElement"
    /**
     * Replaced wholesale by PlaylistUpdateListener, so it stays empty until the first update;
     * before then play, addVideo and moveVideo all return false.
     */
    var preloadList = arrayListOf<String>()
    private var builder: ElementBuilder.VideoElementBuilder? = null
    private var playing = false
    private var duration = 0
    private var prepared = false
    var autoPlay = false
        private set
    private var placeholder = ""
    var loadedListener: e0.e_2? = null
        private set
    var progressListener: e0.c_2? = null
        private set
    var finishListener: e0.b_2? = null
        private set
    /**
     * Separate mutable copy of the same list, which removeAt and removeVideo shrink as they remove
     * entries.
     */
    val playlist = mutableListOf<String>()
    /**
     * Keyed only by the paths given to the constructor, so an index whose path was added later
     * finds no handler and its callbacks are skipped.
     */
    val videoHandlers = mutableMapOf<String, VideoHandler>()

    constructor(
        sceneManager: SceneManager,
        src: String,
        x: Float = 0f,
        y: Float = 0f,
        z: Float = 0f,
        visible: Boolean = true,
        autoPlay: Boolean = true,
        loadedListener: e0.e_2? = null,
        progressListener: e0.c_2? = null,
        finishListener: e0.b_2? = null,
    ) : this(sceneManager, listOf(src), x, y, z, visible, autoPlay, loadedListener, progressListener, finishListener)

    /**
     * An empty src list throws on src[0]; the first path becomes the element name and the one
     * reported to DataCollect.
     */
    constructor(
        sceneManager: SceneManager,
        src: List<String>,
        x: Float = 0f,
        y: Float = 0f,
        z: Float = 0f,
        visible: Boolean = true,
        autoPlay: Boolean = true,
        loadedListener: e0.e_2? = null,
        progressListener: e0.c_2? = null,
        finishListener: e0.b_2? = null,
    ) :
            super(sceneManager) {
        this.autoPlay = autoPlay
        this.loadedListener = loadedListener
        this.progressListener = progressListener
        this.finishListener = finishListener
        // Kept false until the first prepared callback, which uses it as a one-shot flag so the
        // setup below runs only once.
        isEnabled = false
        name = src[0]
        val vi = ArrayList<a_2>()
        for (item in src) {
            vi.add(buildVideoItem(item))
            videoHandlers[item] = VideoHandler(this, item)
        }
        DataCollect.recordPlay(name)
        builder = ElementBuilder.VideoElementBuilder()
            .r("video$serial")
            .A(vi)
            .u(visible)
            .z(SceneConfig.getScreenWidth(), SceneConfig.getScreenHeight())
            .B(0f)
            .x(object : e0.e_2 {
                override fun a(currentIndex: Int) {
                    DeepOpenLogger.info(tag2, "视频 onprepared:$currentIndex,${sceneManager.getCurrentScene()?.isPreview},${sceneManager.getCurrentScene()?.isDestroyed},${sceneManager.isBusy()}")
                    setPlaying(false)
                    // Later prepared callbacks, for example when switching playlist index, only
                    // reset playing and stop here.
                    if (this@XVideoElement.isEnabled) {
                        return
                    }
                    this@XVideoElement.isEnabled = true

                    // The element did not exist when position, rotation and alpha were set in the
                    // constructor, so they are applied here once it is ready; assigning alpha to
                    // itself runs its setter again with the current value.
                    GlobalScope.launch(t0.c()) {
                        this@XVideoElement.loadedListener?.a(currentIndex)
                        applyRotation(rotation)
                        setPosition(x, y)
                        alpha = alpha
                        applyScale()

                        setPrepared(true)
                        // Throws if element is null at this point, because of the !!.
                        setDuration(element?.G0()!!.toInt())
                        if (this@XVideoElement.autoPlay) {
                            element?.u0()
                        }
                    }
                }
            })
        builder?.w(object : e0.c_2 {
            override fun a(index: Int, progress: Long, duration: Long) {
                this@XVideoElement.progressListener?.a(index, progress, duration)

                val url = getPreloadPath(index)
                // Example: if getEndOffset() returned 500 and duration is 10000, any progress
                // above 9500 triggers onNearEnd, so it can fire on several consecutive callbacks.
                if (progress > (duration - SceneConfig.getEndOffset())) {
                    videoHandlers[url]?.callback?.onNearEnd()
                }
            }
        })

        builder?.v(object : e0.b_2 {
            override fun a(index: Int) {
                this@XVideoElement.finishListener?.a(index)

                val url = getPreloadPath(index)
                videoHandlers[url]?.callback?.onComplete()
            }
        })
        // Only stored here; they reach the element in the prepared callback.
        posX = x
        posY = y
        rotation = z
        DeepOpenLogger.info(tag2, "load video=$src")
    }

    private fun buildVideoItem(item: String): a_2 {
        DeepOpenLogger.debug(tag, "getVideoItem:$item")
        // When the scene manager reports no cache path, the item is built from the path alone;
        // otherwise it also carries root dir, cache path and key.
        if (TextUtil.isEmpty(sceneManager!!.getCachePath())) {
            return a_2(item)
        }
        return a_2(
            item,
            a_2.a_3(sceneManager!!.getRootDir(), sceneManager!!.getCachePath(), sceneManager!!.getKey())
        )
    }


    /**
     * Must run after the constructor; a removed element returns without building, so it is never
     * registered with the scene manager. Throws if sceneManager or its context is null.
     */
    suspend fun create(): XVideoElement {
        if (isRemoved) {
            DeepOpenLogger.info(tag, "场景,视频已销毁才进线程创建,返回$name")
            return this;
        }
        element = builder?.l(sceneManager?.getContext()!!)
        // This listener is what fills preloadList and playlist.
        element?.setOnPlaylistUpdateListener(PlaylistUpdateListener(this))
        sceneManager?.addElement(this@XVideoElement)
        return this;
    }

    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setLooping(isLoop: Boolean) {
        DeepOpenLogger.debug(tag, "setLooping=$isLoop")
        element?.e1(isLoop)
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }


    /**
     * Calls l1 with 0f and then P; resume only calls u0.
     */
    override fun pause() {
        element?.l1(0f)
        element?.P()
    }

    override fun resume() {
        element?.u0()
    }

    /**
     * 增加,指定下个视频
     */
    fun addVideo(path: String, dstPath: String): Boolean {
        DeepOpenLogger.info(tag2, "增加视频:$path 到 $dstPath")

        // A path already in the list is moved rather than inserted again, so it is not duplicated.
        if (isInPreloadList(path, false)) {
            DeepOpenLogger.info(tag2, "video extis add source change move")
            return moveVideo(path, dstPath)
        }

        if (!isInPreloadList(dstPath)) {
            return false
        }
        // Inserts right after dstPath: with preloadList [A, B], addVideo(C, A) passes index 1.
        element?.C0(buildVideoItem(path), preloadList.indexOf(dstPath) + 1)
        return true
    }

    fun getPreloadPath(index: Int): String {
        // Out-of-range indices are logged and give an empty string rather than throwing.
        return if (index >= 0 && index <= preloadList.size - 1) {
            preloadList[index]
        } else {
            DeepOpenLogger.info(tag2, "video not found index:$index")
            ""
        }
    }

    fun addVideos(pathList: List<String>, dstPath: String): Boolean {
        DeepOpenLogger.info(tag2, "增加视频:$pathList 到 $dstPath")
        if (!isInPreloadList(dstPath)) {
            return false
        }
        // A single path goes through addVideo, so an existing one is moved; with several, paths
        // already present are skipped, and if all are skipped D0 still gets an empty list.
        if (pathList.size == 1) {
            return addVideo(pathList[0], dstPath)
        }
        var vi = ArrayList<a_2>()
        for (item in pathList) {
            if (!preloadList.contains(item)) {
                vi.add(buildVideoItem(item))
            }
        }
        element?.D0(vi, preloadList.indexOf(dstPath) + 1)
        return true
    }

    fun isInPreloadList(path: String, showErr: Boolean = true): Boolean {
        if (!preloadList.contains(path)) {
            if (showErr) {
                DeepOpenLogger.info(tag2, "预加载列表里没有这个视频:$path")
            }
            return false
        }
        return true
    }

    fun moveVideo(fromPath: String, toPath: String): Boolean {
        DeepOpenLogger.info(tag2, "移动视频:$fromPath to $toPath")

        if (fromPath == toPath) {
            return false
        }
        if (!isInPreloadList(fromPath) || !isInPreloadList(toPath)) {
            return false
        }
        // dst is the slot just after toPath. With [A, B, C, D]: moving A after C gives src 0, dst
        // 3, so a1(0, 2); moving D after A gives src 3, dst 1, so a1(3, 1); moving C after B gives
        // src 2 equal to dst 2 and nothing is called.
        val dst = preloadList.indexOf(toPath) + 1
        val src = preloadList.indexOf(fromPath)
        if (src == dst) {
            return true
        }
        if (src > dst) {
            element?.a1(src, dst)
        } else {
            element?.a1(src, dst - 1)
        }
        return true
    }

    fun play(path: String, isLoop: Boolean = true): Boolean {
        if (!isInPreloadList(path)) {
            return false
        }
        // Looping is set before b1 receives the path's index.
        element?.e1(isLoop)
        element?.b1(preloadList.indexOf(path))
        playing = true
        DeepOpenLogger.info(tag2, "play video : $path")
        return true
    }

    /**
     * 播放并报给数据工厂
     */
    fun playAndReport(path: String, isLoop: Boolean): Boolean {
        // Checked first so only known paths are reported; play repeats the check.
        if (!isInPreloadList(path)) {
            return false
        }
        play(path, isLoop)
        DataCollect.recordPlay(path)
        return true
    }

    fun removeAt(index: Int) {
        DeepOpenLogger.info(tag2, "移除视频序号$index")
        // c1 is called before the list removal, so an index outside playlist still reaches c1 and
        // then throws IndexOutOfBoundsException.
        element?.c1(index)
        playlist.removeAt(index)
    }

    fun removeVideo(path: String) {
        DeepOpenLogger.info(tag2, "移除视频$path")
        val index = playlist.indexOf(path)
        if (index > -1) {
            element?.c1(index)
            playlist.removeAt(index)
        }
    }

    suspend fun getCurrentPosition(): Int {
        // Throws NullPointerException if called before create() has built the element.
        return element?.F0()?.toInt()!!
    }

    override fun remove() {
        DeepOpenLogger.info(tag2, "基类删除视频:$name")
        // Alpha is zeroed before the base class removal runs.
        alpha = 0f
        super.remove()
    }

    /**
     * Hands the listener straight to the element, or to the builder before create();
     * setOnFinishListener instead changes the field the constructor's wrapper forwards to, which
     * keeps VideoHandler dispatch.
     */
    fun setFinishListener(listener: e0.b_2) {
        if (element != null) {
            element?.setOnCompletionListener(listener)
        } else {
            builder?.v(listener)
        }
    }

    fun setOnFinishListener(listener: e0.b_2?) {
        finishListener = listener
    }

    fun setOnLoadedListener(listener: e0.e_2?) {
        loadedListener = listener
    }

    fun setOnProgressListener(listener: e0.c_2?) {
        progressListener = listener
    }

    fun setProgressListener(listener: e0.c_2) {
        if (element != null) {
            element?.setOnFrameAvailableListener(listener)
        } else {
            builder?.w(listener)
        }
    }

    fun setRepeatFinishListener(listener: e0.g) {
        if (element != null) {
            element?.setOnVideoRepeatListener(listener)
        } else {
            builder?.y(listener)
        }
    }

    fun setRepeat(isRepeat: Boolean) {
        setLooping(isRepeat)
    }

    class PlaylistUpdateListener(private val videoElement: XVideoElement) : e0.d_2 {
        override fun a(list: ArrayList<String>) {
            DeepOpenLogger.info(videoElement.tag2, "预加载修改资源列表回调:$list,${videoElement.sceneManager?.getCurrentScene()?.isPreview},${videoElement.sceneManager?.getCurrentScene()?.isDestroyed},${videoElement.sceneManager?.isBusy()}")
            // preloadList takes the engine's list object itself, while playlist gets a cleared and
            // refilled copy.
            videoElement.preloadList = list
            videoElement.playlist.clear()
            videoElement.playlist.addAll(list)
        }
    }
}
