/*
 * Plays a chain of videos in order, each repeated a set number of times, through one video
 * element. parseParam builds the list from a "path,count,path,count" string, and the constructor
 * calls it. After that, play starts the first entry. Two callbacks then move through the list.
 * onPlayProgress runs near the end of each pass and stages the next file with moveVideo, or sets
 * repeat. onPlayFinish counts finished passes and advances playIndex. Both callbacks share
 * playIndex, playCount and loopTriggered, and report through the SceneConfig codes -1, 0, 1 and 2.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.wx.desktop.renderdesignconfig.engine.element.XVideoElement
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

class CombineVideoPlayer(private val videoElement:XVideoElement,sParam:String){
    //数组第一个为当前播放
    private val playList = mutableListOf<PlayItem>()
    /**
     * Maps each resolved path to its list position. onPlayFinish uses it only to check that a
     * finished file belongs to this chain.
     */
    private val indexMap = mutableMapOf<String,Int>()
    //当前播放的视频次数
    private var playIndex = 0
    /**
     * Counts finished passes of the current entry. It is reset to 0 whenever playIndex moves on or
     * wraps.
     */
    private var playCount = 0
    //已处理触发下次播放
    private var loopTriggered = false
    private val logTag = "CombineVideo"
    private var listener: CombineVideoListener? = null

    init {
        parseParam(sParam)
    }

    /**
     * Removes the preloaded video for each item whose path is missing from unloadRes, and leaves
     * the listed paths alone.
     */
    fun releaseUnused(unloadRes:List<String>){
        for (item in playList){
            if(!unloadRes.contains(item.path)) videoElement.removePreloadVideo(item.path)
        }
    }

    fun getCurrentPath():String{
        // Always gives the first entry's path, not the one at playIndex, and gives an empty string
        // for an empty list.
        if(playList.size == 0) return ""
        return playList[0].path
    }

    fun getCurrentIndex():Int{
        // Wraps an out-of-range index back to 0 before returning it, which also changes the stored
        // playIndex.
        if(playIndex >= playList.size)playIndex = 0
        return this.playIndex
    }

    //return -1表示非当前播放，1表示全部播放结束，不需要再轮询，0表示正常播放中
    fun onPlayFinish(duration: Int): Int{
        loopTriggered = false
        val currentSrc = videoElement.getVideoPath(duration)
        // Any file in the chain passes this check, not just the one at playIndex. Unknown files
        // are logged and yield -1 without touching any counters.
        indexMap[currentSrc] ?: return SceneConfig.invalidValue.apply { logState("video play finish nat same,src=$currentSrc") }

        videoElement.setRepeat(true)
        //当前视频比较
        val nextIndex = playIndex + 1
        playCount ++
        if(playCount >= playList[playIndex].playNum){
            if(nextIndex >= playList.size){
                reset()
                return SceneConfig.playOnce
            }else{
                playIndex = nextIndex
                playCount = 0
            }
        }
        return SceneConfig.defaultIndex
    }

    //return -1表示非当前播放，2表示最后一个视频即将结束，0表示正常播放中
    fun onPlayProgress(duration: Int, curPosition: Long, totalDuration:Long): Int{
        val currentSrc = videoElement.getVideoPath(duration)
        // This guards the playList[playIndex] lookup below, because an empty list or a stale index
        // would otherwise throw.
        if(playList.size <= playIndex){
            LogUtils.info(logTag,"videolist size less:${playList.size},${playIndex}")
            return SceneConfig.invalidValue
        }
        if(playList[playIndex].path != currentSrc) return SceneConfig.invalidValue.apply { logState("video play progress nat same,src=$currentSrc") }
        val indexCur = playIndex
        if(!loopTriggered) {
            // This fires once per pass, in the last playTimeout (2000 ms) window. For a 10000 ms
            // video, that is once the position passes 8000. onPlayFinish clears the flag again.
            if (curPosition > (totalDuration - SceneConfig.playTimeout)) {
                loopTriggered = true
                //前重复次数处理
                val nextPlayNum = playCount+1
                LogUtils.info(logTag,"组合视频播放完一次结束前1.5秒判断:$nextPlayNum,${playList[indexCur].playNum}")
                // The pass now ending completes this entry's count. On the last entry it returns 2
                // and leaves repeat untouched.
                if(nextPlayNum >= playList[indexCur].playNum) {
                    if(indexCur >= playList.size - 1) {
                        return SceneConfig.playLoop
                    }
                    //说明下一个视频为第一排列
                    val need = videoElement.moveVideo(
                        playList[indexCur + 1].path,
                        playList[indexCur].path
                    )
                    // Repeat is turned off when moveVideo returns true and stays on when it
                    // returns false.
                    videoElement.setRepeat(!need)
                }else{
                    // More passes of the same file remain, so the element keeps repeating it.
                    videoElement.setRepeat(true)
                }
            }
        }
        return SceneConfig.defaultIndex
    }

    fun play():Boolean{
        if(playList.size <= 0) {
            LogUtils.info(logTag,"play list is null")
            return false
        }
        // Always starts from the first entry and passes true to playIfContained. An empty list
        // returns false without calling the element.
        return videoElement.playIfContained(playList[0].path, true)
    }

    fun resumePlay(){
        // Expects a non-empty list, because playList[0] is read directly. Repeat is set off when
        // moveVideo returns true.
        val reset = videoElement.moveVideo(playList[0].path,playList[getCurrentIndex()].path)
        videoElement.setRepeat(!reset)
    }

    fun reset(){
        playIndex = 0
        playCount = 0
    }

    fun logState(text:String){
        var msg = "$text==当前组合视频：index=$playIndex,路径:"
        for(item in playList){
            msg += "${item.path},"
        }
        LogUtils.info(logTag,msg)
    }

    /**
     * Clears all playback state before parsing, so calling this again replaces the chain
     * completely.
     */
    fun parseParam(sParam:String){
        playList.clear()
        indexMap.clear()
        listener = null
        playIndex = 0
        playCount = 0
        loopTriggered = false
        LogUtils.info(logTag,"combineVideo init = $sParam")
        if(!StringUtils.isEmpty(sParam)){
            val listParam = sParam.split(",")
            var index = 0
            // Pairs start at even indices; "a" alone gives one item with count 1, and "a,2,b"
            // gives a twice, then b once.
            while (index < listParam.size){
                // A count that is not numeric makes toInt throw a NumberFormatException.
                val playNum = if(index+1 < listParam.size) listParam[index+1].toInt() else 1
                val filePath = SceneUtils.getResRootFullPath(listParam[index])
                playList.add(PlayItem(filePath,playNum))
                // A path listed twice keeps a single map entry, which points at its later
                // position.
                indexMap[filePath] = playList.size - 1
                index+=2
            }
        }else{
            LogUtils.info(logTag,"init param empty")
        }
    }

    class PlayItem(val path: String,val playNum:Int)

    interface CombineVideoListener{
    }

}
