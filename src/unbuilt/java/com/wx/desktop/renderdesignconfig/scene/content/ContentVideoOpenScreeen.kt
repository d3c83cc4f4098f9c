/*
 * Chooses the open-screen content for one content ID. The constructor groups that ID's
 * IniOpenContent rows by priority group; getContentData checks the global cooldown in
 * SceneData.openScreenContentCD, then tries PRIORITY3, and only when ResManager.isHasSecondRes
 * also PRIORITY2 and PRIORITY1. Within a priority, rows whose own cooldown has passed are drawn by
 * weight, and the chosen row's cooldown is set, so repeated calls rotate through the content.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import android.os.SystemClock
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenContent
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.SceneData
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

/**
 * entry open screen's data
 */
class ContentVideoOpenScreeen(video: ContentVideo, contentID: Int)
{
    /**
     * Lists keep the order in which rows came from the ini map, and that order decides which
     * weight range each row covers in the draw.
     */
    private var iniData: MutableMap<Int, MutableList<IniOpenContent>> = mutableMapOf()
    /**
     * Read once at construction, so cooldowns are always looked up for the scene group current at
     * that time.
     */
    private var sceneGroupID: Int
    var videoElement:ContentVideo

    init
    {
        this.videoElement = video
        // Throws if the scene manager has no scene logic yet.
        val sceneLogic = video.sceneManager.getSceneLogic()!!
        sceneGroupID = sceneLogic.getSceneGroupID()

        // load ini data for init
        val mapper = ResManager.mIniUtil?.getDataMap(IniOpenContent::class.java)
        // If no ini data is loaded, iniData stays empty and every priority lookup returns null.
        if (null != mapper)
        {
            for ((_, data) in mapper)
            {
                val tempData = data as IniOpenContent
                    if (tempData.id != contentID) {
                        continue
                    }
                    if (!iniData.containsKey(tempData.priorityGroup))
                    {
                        iniData[tempData.priorityGroup] = mutableListOf()
                    }
                    iniData[tempData.priorityGroup]?.add(tempData)
            }
        }
    }

    /**
     * Returns null while the global cooldown is running, when no priority yields a row, or when
     * lower priorities are not allowed.
     */
    fun getContentData():ContentParam?
    {
        val screenData = SceneData.openScreenContentCD
        val globalCDtime = SystemClock.elapsedRealtime()

        // 首先判断全局CD
        if (screenData.cdEndTime > globalCDtime) {
            return null
        }

        // 然后判断各个优先级
        var contentData = getContentData(Constant.OPEN_SCREEN_CONTENT_PRIORITY3)
        if (null == contentData)
        {
            // Without second resources only the top priority is eligible.
            if (!ResManager.isHasSecondRes)
            {
                return null
            }
            contentData = getContentData(Constant.OPEN_SCREEN_CONTENT_PRIORITY2)
            if(null == contentData)
            {
                contentData = getContentData(Constant.OPEN_SCREEN_CONTENT_PRIORITY1)
                if(null == contentData)
                {
                    return null
                }
            }
        }
        val resPath = contentData.res
        val changeType = contentData.changeType
        val dialogueID = contentData.dialogueID
        return ContentParam(resPath, changeType, dialogueID)
    }

    /**
     * Gets the content data of the specified priority.
     */
    private fun getContentData(priority:Int):IniOpenContent?
    {
        // The priority group's cooldown for this scene group must have ended strictly before now;
        // an end time equal to now still blocks.
        val globalCDtime = SystemClock.elapsedRealtime()
        val screenData = SceneData.openScreenContentCD
        val scenegroupCdPriority3 = screenData.getPriorityGroupCD(priority, sceneGroupID)
        ModuleSharedComponents.logger.d(Constant.LOG_TAG, "getContentData cd = $priority,${globalCDtime-scenegroupCdPriority3}")


        if(scenegroupCdPriority3 >= globalCDtime)
        {
            return null
        }
        ModuleSharedComponents.logger.d(Constant.LOG_TAG, "getContentData cd after : $priority")
        val prioityContentList = iniData[priority]
        if(null == prioityContentList)
        {
            ModuleSharedComponents.logger.e(Constant.LOG_TAG, "优先级组无数据:${priority}")
            return null
        }

        val finalList = mutableListOf<IniOpenContent>()
        var weightTotal = 0

        // 得到当前优先级下，处在开启中的所有隶属组
        for (item in prioityContentList)
        {
            val selfCDendtime = screenData.getSelfCDEndTime(item.id, item.priorityGroup, item.order)
            // Only rows whose own cooldown ended before now take part, and only their weights
            // enter the total.
            if (selfCDendtime < globalCDtime)
            {
                finalList.add(item)
                weightTotal += item.weight
            }
        }

        if(finalList.size<=0)
        {
            return null
        }

        // For weights 3, 1, 0 the total is 4; a draw of 0 to 2 picks the first row, a draw of 3
        // becomes 0 after subtracting 3 and picks the second, and a zero-weight row is never
        // picked.
        if(weightTotal > 0){
            // 根据隶属组权重，选中一个隶属组
            var random = Utils.randInt(0, weightTotal-1)
            for (resElement in finalList)
            {
                if (random < resElement.weight)
                {
                    ModuleSharedComponents.logger.d(Constant.LOG_TAG, "open screen content choose:${resElement.id},${resElement.priorityGroup},${resElement.order}")
                    // cd is multiplied by 1000, so cd 5 becomes 5000 in the millisecond scale of
                    // elapsedRealtime.
                    screenData.setCD(sceneGroupID, resElement.id, resElement.priorityGroup, resElement.order, resElement.cd*1000)
                    return resElement
                }
                random -= resElement.weight
            }
        }

        // Reached when every eligible row has weight 0 or the draw falls past the last range.
        return null
    }


    /**
     * Holds the chosen row's resource path, change type and dialogue ID, the last passed as
     * dialogueGroupID.
     */
    class ContentParam(path:String, changeType:Int, dialogueGroupID:Int)
    {
        var path:String = path
        var changeType:Int = changeType
        var dialogueGroupID:Int = dialogueGroupID
    }
}
