/*
 * Wraps an alpha-video scene element that is set up through a builder and only exists after
 * create() runs. The init block turns each source path into a resource and configures the builder.
 * It registers a callback whose first call enables the element and, on the main dispatcher,
 * notifies the loaded listener, applies the transform, records prepared and duration, and calls u0
 * when autoPlay is set. The playlist is replaced by PlaylistChangeListener, and playNext only acts
 * on paths in it. Listener setters go to the built element if it exists, otherwise to the builder.
 */
package com.wx.desktop.wallpaper.engine.element

import com.oplus.renderdesign.b.a.a_2
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.element.x
import com.wx.desktop.wallpaper.scene.SceneManager
import diag.common.log.core.DeepOpenLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 透明视频元素
 */
class XAlphaVideoElement(
    sceneManager: SceneManager,
    src: List<String>,
    x: Float,
    y: Float,
    rotation: Float,
    loop: Boolean,
    autoPlay: Boolean,
    loadedListener: x.e_2?,
    progressListener: x.c_2?,
    finishListener: x.b_2?
) : XElement<x>(sceneManager) {
    /**
     * Holds the configuration until create() builds the element from it.
     */
    private var builder: ElementBuilder.AlphaVideoElementBuilder? = null
    private var autoPlay = autoPlay
    private var loadedListener: x.e_2? = loadedListener
    private var label = ""
    private var prepared = false
    private var duration = 0
    /**
     * Empty until the first playlist callback, so every isInPlaylist check fails before then.
     */
    var playlist = ArrayList<String>()

    /**
     * Returns without building if the element was already removed; the !! throws when the scene
     * manager or its context is null.
     */
    suspend fun create(): XAlphaVideoElement {
        //元素已移除时不再创建
        if (isRemoved) {
            DeepOpenLogger.log("场景,视频已销毁才进线程创建,返回" + name)
            return this
        }
        element = builder?.l(sceneManager?.context!!)
        // The listener is registered before the element is added to the scene manager.
        element?.setOnPlaylistUpdateListener(PlaylistChangeListener(this))
        sceneManager?.addElement(this)
        return this
    }

    class PlaylistChangeListener(
        private val element: XAlphaVideoElement
    ) : x.d_2 {
        override fun a(list: ArrayList<String>) {
            DeepOpenLogger.log("预加载修改资源列表回调:$list")
            // Keeps the received list itself rather than a copy.
            element.playlist = list
        }
    }

    /**
     * Wraps the single path in a one-element list; position and rotation default to zero, and loop
     * and autoPlay default to true.
     */
    constructor(
        sceneManager: SceneManager, src: String,
        posX: Float = 0.0f, posY: Float = 0.0f, rotation: Float = 0.0f, loop: Boolean = true, autoPlay: Boolean = true,
        loadedListener: x.e_2? = null, progressListener: x.c_2? = null,
        finishListener: x.b_2? = null
    )
            : this(
        sceneManager, listOf(src), posX, posY, rotation, loop, autoPlay, loadedListener, progressListener, finishListener
    )

    init {
        // Staying false until the prepared callback also lets that callback tell its first call
        // from later ones.
        isEnabled = false
        // Throws if src is empty.
        name = src[0]
        val alphaVideoResourceList:ArrayList<a_2> = ArrayList()
        src.forEach {
            alphaVideoResourceList.add(a_2(it))
        }
        builder = ElementBuilder.AlphaVideoElementBuilder()
            .r("video$serial")
            .y(alphaVideoResourceList)
            .t(loop)
            .z(0F)
            .w(object : x.e_2 {
                override fun a(currentIndex: Int) {
                    DeepOpenLogger.log("视频 onprepared:$currentIndex")
                    if (isEnabled) {//元素预加载过时,不重复进回调
                        return
                    }
                    isEnabled = true
                    // This work runs in a main-dispatcher coroutine, after the callback has
                    // returned.
                    GlobalScope.launch(Dispatchers.Main) {
                        getOnLoadedListener()?.a(currentIndex)
                        applyRotation(this@XAlphaVideoElement.rotation)
                        // Uses the constructor's x and y, while rotation is read from the
                        // property.
                        setPosition(x, y)
                        alpha = alpha
                        applyScale()
                        prepared = true
                        // Throws if the element has not been created yet.
                        duration = element!!.D0().toInt()
                        // autoPlay is read at this point, so a playWhenPrepared call made before
                        // preparation still takes effect here.
                        if (getAutoPlay()) {
                            element?.u0()
                        }
                    }
                }
            })

        if (progressListener != null) {
            builder?.v(progressListener)
        }
        if (finishListener != null) {
            builder?.u(finishListener)
        }
        posX = x
        posY = y
        this.rotation = rotation
        DeepOpenLogger.log("load video=$src")
    }

    fun isInPlaylist(path: String, print: Boolean = true): Boolean {
        if (!playlist.contains(path)) {
            if (print) {
                DeepOpenLogger.log("预加载列表里没有这个视频:$path")
            }
            return false
        }
        return true
    }

    /**
     * 预加载后直接播放
     */
    fun playWhenPrepared() {
        // If preparation has not happened yet, setting autoPlay makes the prepared callback call
        // u0 later.
        if (prepared) {
            element?.u0()
        } else {
            autoPlay = true
        }
    }

    /**
     * Returns false without touching the element when the path is absent. For example, with
     * playlist [a, b] and path b, X0 receives 1; with duplicate paths, the first index is used.
     */
    suspend fun playNext(path: String, loop: Boolean): Boolean {
        if (!isInPlaylist(path)) {
            return false
        }
        element?.Z0(loop)
        element?.X0(playlist.indexOf(path))
        return true
    }

    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    suspend fun setLooping(looping: Boolean) {
        element?.Z0(looping)
    }

    override fun remove() {
        DeepOpenLogger.log("基类删除视频:$name")
        // Alpha is zeroed before the base removal runs.
        super.alpha = 0F
        super.remove()
    }


    override fun pause() {
        element?.g1(0F)
        element?.P()
    }

    override fun resume() {
        element?.u0()
    }

    fun getAutoPlay(): Boolean {
        return autoPlay
    }

    fun getOnLoadedListener(): x.e_2? {
        return loadedListener
    }

    /**
     * Once the element exists, the listener is attached to it directly; before that, the builder
     * keeps it for create().
     */
    fun setFinishListener(listener: x.b_2) {
        if (element != null) {
            element?.setOnCompletionListener(listener)
        } else {
            builder?.u(listener)
        }
    }

    fun setOnLoadedListener(loadedListener: x.e_2?) {
        this.loadedListener = loadedListener
    }

    fun setProgressListener(listener: x.c_2) {
        if (element != null) {
            element?.setOnFrameAvailableListener(listener)
        } else {
            builder?.v(listener)
        }
    }

    fun setRepeatFinishListener(listener: x.g) {
        if (element != null) {
            element?.setOnVideoRepeatListener(listener)
        } else {
            builder?.x(listener)
        }
    }


    suspend fun pauseCoroutine() {
        pause()
    }

    /**
     * The Boolean result of playNext is discarded.
     */
    suspend fun playNextCoroutine(path: String, bLoop: Boolean) {
        playNext(path, bLoop)
    }

    suspend fun setLoopingCoroutine(bLoop: Boolean) {
        setLooping(bLoop)
    }
}
