/*
 * Plays a chain of video clips on one XVideoElement, with each clip repeated a set number of
 * times. reset parses the parameter string into an ordered list of path and count pairs, plus a
 * map from path to position. play starts the first clip. After that, the player's progress and
 * finish events drive the chain. onProgress decides, once per play near its end, whether to hand
 * the next clip to the element early or keep looping. onPlayFinish counts plays and advances
 * index. index, playNum and isCheckProgress form the cursor that both callbacks step through, so
 * events must arrive in playback order.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.engine.element.XVideoElement
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

/**
 * Description: 视频素材播放链 <p>
 */
class CombineVideo(var videoElement: XVideoElement, sParam: String) {
    private val TAG = "CombineVideo"

    private var onPlayFinishListener: OnPlayFinishListener? = null

    interface OnPlayFinishListener {
        fun onFinishBefore()
        fun onFinish()
    }

    private var videoList: MutableList<VideoParam> = mutableListOf()
    /**
     * Position in videoList of the clip being played; onPlayFinish advances it, and getIndex wraps
     * it back to 0 when it is past the end.
     */
    private var index = 0
    /**
     * Number of finished plays of the clip at index; it is cleared each time index advances.
     */
    private var playNum = 0
    /**
     * Set once the near-end check in onProgress has run for the current play, so that check runs
     * only once per play; onPlayFinish clears it.
     */
    private var isCheckProgress = false
    /**
     * Maps each resolved path to its position; a path listed twice keeps only its later position.
     */
    private var srcToIndexMap: MutableMap<String, Int> = LinkedHashMap()

    init {
        reset(sParam)
    }

    /**
     * Rebuilds the chain from comma-separated path,count pairs. For example, "a,2,b" plays a
     * twice, then b once, because a trailing path with no count defaults to 1. It also drops the
     * listener and rewinds the cursor; a count that is not an integer makes toInt throw.
     */
    public fun reset(sParam: String) {
        videoList.clear()
        srcToIndexMap.clear()
        onPlayFinishListener = null
        index = 0
        playNum = 0
        isCheckProgress = false
        ModuleSharedComponents.logger.d(TAG, "combineVideo init = $sParam")
        if (!StringUtils.isEmpty(sParam)) {
            val list = sParam.split(",")
            var temp: String
            //参数按“路径,播放次数”成对解析
            for (i in 0 until list.size step 2) {
                if (i + 1 < list.size) {
                    temp = list[i + 1]
                } else {
                    temp = "1"
                }
                val videoPath = Utils.getVideoPath(list[i])
                videoList.add(VideoParam(videoPath, temp.toInt()))
                srcToIndexMap.put(videoPath, videoList.size - 1)
            }
        } else {
            ModuleSharedComponents.logger.d(TAG, "init param empty")
        }
    }

    //播放参数重置
    public fun playParamReset(){
        index = 0
        playNum = 0
    }

    /**
     * Returns false on an empty chain, otherwise whatever playNext reports for the first clip.
     */
    fun play(): Boolean {
        if (videoList.size <= 0) {
            ModuleSharedComponents.logger.d(TAG, "play list is null")
            return false
        }
        return videoElement.playNext(videoList[0].path)
    }

    public fun preloadRes(dstPath:String){
        val tempList = mutableListOf<String>()
        for (item in videoList) {
            tempList.add(item.path)
        }
        videoElement.addSource(tempList,dstPath)
    }

    /**
     * Removes from the element each source of this chain whose path is not listed in unloadRes.
     */
    public fun clearRes(unloadRes:List<String>){
        for (item in videoList) {
            if(!unloadRes.contains(item.path)){
                videoElement.removeSource(item.path)
            }
        }
    }

    /**
     * This and getFirstPath return an empty string for an empty chain.
     */
    public fun getLastPath(): String {
        if (videoList.size == 0) {
            return ""
        }
        return videoList[videoList.size - 1].path
    }

    public fun getFirstPath(): String {
        if (videoList.size == 0) {
            return ""
        }
        return videoList[0].path
    }

    fun printUrlLog(text: String) {
        var s = text + "==当前组合视频：index=" + index + ",路径:"
        for (video in videoList) {
            s += video.path + ","
        }
        ModuleSharedComponents.logger.d(TAG, s)
    }

    /**
     * Returns COMBINE_PLAY_ERROR if the cursor is past the list or the path at playIndex is not
     * the clip at index. On the first report within VIDEO_CHECK_TIME of the end, the last
     * repetition of the last clip returns COMBINE_FINISH_PRELOAD. The last repetition of an
     * earlier clip moves the next clip's source in and turns looping off only if that move
     * succeeded. Any other repetition turns looping on.
     */
    public fun onProgress(playIndex:Int,curProgress: Long, totalProgress: Long):Int {
        val playUrl = videoElement.getPath(playIndex)
        if(videoList.size <= index){
            ModuleSharedComponents.logger.d(TAG, "videolist size less:" + videoList.size + "," + index)
            return Constant.COMBINE_PLAY_ERROR
        }else if (videoList[index].path != playUrl) {
            printUrlLog("video play progress nat same,src=" + playUrl)
            return Constant.COMBINE_PLAY_ERROR
        }
        //防止同一个组合视频中出现两次及以上时，出现多次触发 progress>total-Constant.VIDEO_CHECK_TIME
        //造成待下次播放的资源循环播放coroutinue置为true
        val tempIndex = index
        if(!isCheckProgress && curProgress > totalProgress - Constant.VIDEO_CHECK_TIME){
            isCheckProgress = true
            // The play now ending is playNum + 1. With a count of 2, the first play sees 1 and
            // loops; the second sees 2 and moves on.
            val curPlayNum = playNum + 1
            //运行至此，证明一次播放快结束了
            ModuleSharedComponents.logger.d(TAG,"组合视频播放完一次结束前1.5秒判断:"+curPlayNum + "," + videoList[tempIndex].playNum)
            //当前播放次数达到初始次数
            if (curPlayNum >= videoList[tempIndex].playNum) {
                //当前播放的是最后一个视频，直接返回预加载结束
                if(tempIndex >= videoList.size - 1){
                    return Constant.COMBINE_FINISH_PRELOAD
                }
                //两个播放次数都到达要求，可以预加载下一组合可预加载的视频，防止下次的组合视频还未预加载好就播放
                val ensure = videoElement.moveSourceNext(videoList[tempIndex + 1].path,videoList[tempIndex].path)
                //移源成功则关闭协程循环播放，移源失败则走协程播放流程
                videoElement.setLoopingCoroutine(!ensure)
            }else{
                videoElement.setLoopingCoroutine(true)
            }
        }
        return Constant.COMBINE_PLAY_DOING
    }

    /**
     * Stores the wrapped value, so later reads of index see 0 too.
     */
    public fun getIndex():Int{
        if(index >= videoList.size){
            index = 0
        }
        return index
    }

    /**
     * Moves the first clip's source in after the current clip; an empty list throws at
     * videoList[0].
     */
    public fun playFirst(){
        val ensure = videoElement.moveSourceNext(videoList[0].path,videoList[getIndex()].path)
        //移源成功则关闭协程循环播放，移源失败则走协程播放流程
        videoElement.setLoopingCoroutine(!ensure)
    }

    /**
     * Clears isCheckProgress for the next play, then counts a finish for any path in this chain.
     * Tracing "a,2,b": a's first finish leaves index 0 and playNum 1. Its second finish moves to
     * index 1 with playNum 0. b's finish rewinds the cursor and returns COMBINE_PLAY_FINISH.
     */
    public fun onPlayFinish(playIndex: Int):Int {
        isCheckProgress = false
        val url = videoElement.getPath(playIndex)
        if(srcToIndexMap[url] == null){
            printUrlLog("video play finish nat same,src=" + url)
            return Constant.COMBINE_PLAY_ERROR
        }
        videoElement.setLoopingCoroutine(true)
        playNum++
        if (playNum >= videoList[index].playNum) {
            if(index >= videoList.size - 1){
                playParamReset()
                return Constant.COMBINE_PLAY_FINISH
            }
            index += 1
            playNum = 0
        }
        return Constant.COMBINE_PLAY_DOING
    }


    /**
     * One chain entry: a resolved path and the number of times it should play.
     */
    class VideoParam(path: String, playNum: Int) {
        var path = path
        var playNum = playNum
    }

}
