/*
 * Wraps an alpha-channel video element for a scene. The constructors only record settings in a
 * builder, and create() later builds the real element and adds it to the scene manager, so
 * playback calls do nothing on the element until create() has run. The first prepared callback
 * marks the element active. It then applies rotation, translation, alpha and scale on the main
 * thread, records the duration and, if isLooping is set, starts playback. A playlist-update
 * callback fills preloadList, which isPreloaded and playNext use to switch to a preloaded video by
 * its index.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import app.util.LogUtils
import app.util.ConfigTrackHelper
import com.oplus.renderdesign.element.AlphaVideoElement
import com.oplus.renderdesign.element.ElementBuilder
import com.oplus.renderdesign.video.VideoItem
import com.wx.desktop.renderdesign.config.ErrorReportParams
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 封装区分元素和视频
 * */
class XAlphaVideoElement : XElement<AlphaVideoElement>{
    /**
     * This is called from the wrapper's own prepared handler once the element first becomes
     * active; it is not registered on the builder directly.
     */
    var onLoadedListener: AlphaVideoElement.OnPreparedListener?=null   // 加载中接口
    private var builder: ElementBuilder.AlphaVideoElementBuilder? = null // 视频元素创建者
    /**
     * The playlist-update callback replaces this list as a whole, and its order gives the index
     * that playNext passes to playPlaylistItem.
     */
    var preloadList= ArrayList<String>()
    /**
     * This stays 0 until the first prepared callback sets it from the built element's duration,
     * truncated to Int.
     */
    var duration= 0
    private var tag2=""
    /**
     * This becomes true only after the first prepared callback has applied the transforms.
     */
    var prepared=false
    /**
     * This decides whether the first prepared callback calls onActivate to start playback.
     */
    val isLooping:Boolean // 准备完成后是否自动开始播放
    /**
     * src 视频资源列表  单个就传多个:listOf(src)，多个就 xxx,xxx,xxx...
     * translateX R的X轴平移量  XY是在布局填充的前提对全屏XY轴的偏移
     * translateY R的Y轴平移量
     * rotationDeg R的旋转量
     * */
    constructor(
        scene: SceneManager,
        src: String,
        translateX: Float = 0f,
        translateY: Float = 0f,
        rotation: Float = 0f,
        loop: Boolean = true,
        looping: Boolean = true,
        preparedListener: AlphaVideoElement.OnPreparedListener? = null,
        frameListener: AlphaVideoElement.OnProgressListener? = null,
        completionListener: AlphaVideoElement.OnCompletionListener? = null
    ) : this(scene, listOf(src), translateX, translateY, rotation, loop, looping, preparedListener,frameListener,completionListener)

    /**
     * Each path becomes one VideoItem, in order, and name takes the first path, so an empty list
     * throws here.
     */
    constructor(
        scene: SceneManager,
        src: List<String>,
        translateX: Float = 0f,
        translateY: Float = 0f,
        rotation: Float = 0f,
        loop: Boolean = true,
        looping: Boolean = true,
        preparedListener: AlphaVideoElement.OnPreparedListener? = null,
        frameListener: AlphaVideoElement.OnProgressListener? = null,
        completionListener: AlphaVideoElement.OnCompletionListener? = null
    ) : super(scene) {
        isLooping=looping
        onLoadedListener=preparedListener
        // The element starts inactive so the prepared callback can tell its first call apart from
        // later ones.
        isActive = false // 全部默认暂停，不播放，等加载后
        name = src[0]
        // 这里只做配置，实际创建在 create 里
        val lSrc = ArrayList<VideoItem>()
        src.forEach {
            lSrc.add(VideoItem(it))

        }

        // The element id is "video" followed by startTime, and volume is fixed at 0, so the video
        // plays silent.
        builder = ElementBuilder.AlphaVideoElementBuilder()
            .withElementId("video"+startTime)
            .setVideoSources(lSrc)
            .setLooping(loop)
            .setVolume(0f)
            .setPreparedListener(object :AlphaVideoElement.OnPreparedListener{
                override fun onPrepared(index: Int) {
                    LogUtils.infoDefault("视频 onprepared:$index")
                    // Later prepared calls, for example after playNext switches items, return
                    // here, so the transforms and the external listener run only once.
                    if (isActive){// 已激活则不再响应，只在首次准备完成时处理
                        return
                    }
                    isActive = true
                    // On the main thread, the outer listener runs first and the transforms are
                    // applied after it.
                    GlobalScope.launch(Dispatchers.Main) {
                        onLoadedListener?.onPrepared(index)
                            applyRotation(this@XAlphaVideoElement.rotation)
                            setTranslation(translateX, translateY)
                            applyAlpha(alpha)
                            applyScale()
prepared=true
                            duration=baseElement!!.duration.toInt()
                        if (isLooping){
                            baseElement?.onActivate()
                        }
                    }
                }
            })
        // Null listeners are not set on the builder; the listener setters below can attach them
        // later.
        if (frameListener!=null){
            builder?.setFrameListener(frameListener)
        }
        if (completionListener!=null){
            builder?.setCompletionListener(completionListener)
        }

        builder?.setErrorListener(object :AlphaVideoElement.OnResultErrorListener{
            override fun onError(error: Int, extra: String) {
                // Commas in extra become semicolons, so error 5 with "a,b" gives "5;a;b", and this
                // message is reported with code "-3".
                val msg="$error;"+extra.replace(",",";")
                LogUtils.error(tag, "onResultError$msg")
                ConfigTrackHelper.report(ErrorReportParams.buildErrorMap("-3",msg),msg)

            }
        })

        this.translateX = translateX
        this.translateY = translateY
        this.rotation = rotation

        LogUtils.infoDefault("load video=$src")
    }

    /**
     * If the element was already removed, nothing is built and the same instance is returned;
     * otherwise the scene manager's context must be non-null for the build.
     */
    suspend fun create():XAlphaVideoElement{
      if (isRemoved){
          LogUtils.infoDefault("场景,视频已销毁才进线程创建,返回$name")
          return this
      }
        baseElement = builder?.build(sceneManager?.context!!)
        baseElement?.setOnPlaylistUpdateListener(object : AlphaVideoElement.OnPlaylistUpdateListener {
            override fun onPlaylistUpdate(itemList: ArrayList<String>) {
                LogUtils.infoDefault("预加载修改资源列表回调:${itemList}")
                preloadList=itemList
            }
        })
        // The element is added to the scene only after the playlist listener is attached.
        sceneManager?.addElement(this)
        return this
    }
    /**
     * 判断列表里有没有加载的这个视频
     * */
    fun isPreloaded(path:String,ifLog:Boolean=true):Boolean{
        // This is an exact string match against preloadList, and ifLog set to false suppresses the
        // miss message.
        if (!preloadList.contains(path)){
            if (ifLog)LogUtils.infoDefault("预加载列表里没有这个视频:$path")
            return false
        }
        return true
    }

    // 播放预加载列表里的视频
    suspend fun playNext(path:String,loop:Boolean): Boolean {
        // A path missing from preloadList returns false without touching the element; otherwise
        // looping is set before the item at that path's index plays.
        if (!isPreloaded(path))return false
        baseElement?.setLoopingAsync(loop)
        baseElement?.playPlaylistItem(preloadList.indexOf(path))
        return true
    }
    // 设置是否循环
    suspend fun setLooping(bLoop:Boolean){
        baseElement?.setLoopingAsync(bLoop)
    }

    override  fun remove() {
       LogUtils.infoDefault("基类删除视频:$name")
        // Alpha drops to 0 before the base removal runs.
        applyAlpha(0f)
        super.remove()
    }
    override fun pause() {
      // Pausing mutes the element and calls onCreate, while resume calls onActivate, the same call
      // the prepared handler uses to start playback.
      baseElement?.setVolumeAsync(0f)
        baseElement?.onCreate()
    }
    override fun resume() {
        baseElement?.onActivate()
    }

// 这里都是不用协程，直接用最基础的方法
    /**
     * 重新挂载下监听
     * */
    public fun setFinishListener(completionListener: AlphaVideoElement.OnCompletionListener){
        // Before create() runs, the listener goes on the builder so the build includes it;
        // afterwards it is set on the element directly.
        if (baseElement!=null){
            baseElement?.setOnCompletionListener(completionListener)
        }else{
            builder?.setCompletionListener(completionListener)
        }

    }
    public fun setProgressListener( frameListener: AlphaVideoElement.OnProgressListener){
        if (baseElement!=null){
            baseElement?.setOnFrameAvailableListener(frameListener)
        }else{
            builder?.setFrameListener(frameListener)
        }
    }
    public fun setRepeatFinishListener(repeatListener: AlphaVideoElement.OnVideoRepeatListener){
        if (baseElement!=null){
            baseElement?.setOnVideoRepeatListener(repeatListener)
        }else{
            builder?.setRepeatListener(repeatListener)
        }
    }
//----------------------------- 以协程方式调用上面的方法

    private fun pauseCoroutine(){
        // These helpers launch the matching methods in a main-thread coroutine and return without
        // waiting for them.
        GlobalScope.launch(Dispatchers.Main) {
            pause()
        }
    }
    private fun playNextCoroutine(path:String,bLoop:Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            playNext(path, bLoop)
        }
    }
    private fun setLoopingCoroutine( bLoop:Boolean){
        GlobalScope.launch(Dispatchers.Main) {
            setLooping(bLoop)
        }
    }

}
