/*
 * Chooses one opening-screen entry for a content id by a weighted random draw that respects
 * cooldowns. The constructor groups every IniOpenContent row whose id matches contentID by its
 * priorityGroup. selectOpenContent tries the priority groups in a fixed order and hands each
 * attempt to pickContent. pickContent rejects a group still in cooldown, keeps only the rows whose
 * own cooldown has ended, draws one by weight and records its cooldown in SceneCdManager.cdState.
 * Every time check uses SystemClock.elapsedRealtime.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import android.os.SystemClock
import app.util.LogUtils
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenContent
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.SceneCdManager
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

/**
 * 开屏对象数据选择
 *
 */
class OpenContentSelector(private val videoElement: ContentVideo, contentID: Int) {
    /**
     * Maps priority group to matching rows in section iteration order; only init writes to it.
     */
    private val groupedContents = mutableMapOf<Int, MutableList<IniOpenContent>>()
    /**
     * Scene key for every cooldown lookup and record here; the !! throws if the scene manager has
     * no scene at construction.
     */
    private val sceneId: Int = videoElement.sceneManager.scene!!.getGroup()

    init {
        val loader = ResManager.iniLoader
        val iniOpenContents =
            loader?.getSection(IniOpenContent::class.java)
        // With no loader or no section the map stays empty, so every later pick returns null.
        if (iniOpenContents != null) {
            for ((_, content) in iniOpenContents) {
                if (content.id != contentID) continue
                if (!groupedContents.containsKey(content.priorityGroup))
                    groupedContents.put(content.priorityGroup, mutableListOf<IniOpenContent>())
                groupedContents.get(content.priorityGroup)?.add(content as IniOpenContent)
            }
        }
    }

    /**
     * Returns null when the group's cooldown has not ended, the group has no rows, or no row is
     * off cooldown with a positive total weight.
     */
    private fun pickContent(group: Int): IniOpenContent? {
        val now = SystemClock.elapsedRealtime()
        val groupCdEndTime = SceneCdManager.cdState.getCdEndTime(group, sceneId)
        LogUtils.info(SceneConfig.sceneName, "getContentData cd = $group," + (now - groupCdEndTime))
        // The group is usable only once its cooldown end lies strictly in the past.
        if (groupCdEndTime < now) {
            LogUtils.info(SceneConfig.sceneName, "getContentData cd after : $group")
        } else {
            return null
        }
        val contentData = groupedContents[group]
        val contentList = contentData ?: run {
            LogUtils.error(SceneConfig.sceneName, "优先级组无数据:$group")
            return null
        }
        var totalWeight = 0
        var candidates: MutableList<IniOpenContent> = mutableListOf()
        for (content in contentList) {
            // Each row also has its own cooldown, keyed by id, priority group and order.
            val cooldown = SceneCdManager.cdState.getGroupCdEndTime(content.id, content.priorityGroup, content.order)
            if (cooldown < now) {
                candidates.add(content)
                totalWeight += content.weight
            }
        }
        if (candidates.size <= 0 || totalWeight <= 0)
            return null
        // Weighted draw: with candidate weights 3 and 5, a draw of 4 fails the first (4 < 3 is
        // false), drops to 1 and picks the second.
        var randomWeight = SceneUtils.randomBetween(0, totalWeight - 1)
        for (candidate in candidates) {
            if (randomWeight < candidate.weight) {
                LogUtils.info(
                    SceneConfig.sceneName,
                    "open screen content choose:" + candidate.id + "," + candidate.priorityGroup + "," + candidate.order
                )
                // The cooldown is recorded as soon as a row is picked; cd is scaled by 1000, in
                // line with the millisecond elapsedRealtime values compared above.
                SceneCdManager.cdState.recordCd(
                    sceneId,
                    candidate.id,
                    candidate.priorityGroup,
                    candidate.order,
                    candidate.cd * 1000
                )

                return candidate
            }
            randomWeight -= candidate.weight
        }
        return null
    }

    /**
     * Returns null while cdState.dialogueEnd is still ahead; otherwise tries stateEnd, and only
     * when ResManager.hasSecondRes holds falls back to stateLoop and then stateStart.
     */
    fun selectOpenContent(): OpenContentResult? {
        val cdState = SceneCdManager.cdState
        val now = SystemClock.elapsedRealtime()
        if (cdState.dialogueEnd > now) return null

        var content: IniOpenContent? = pickContent(SceneConfig.stateEnd)

        if (content != null) {
        } else if (!ResManager.hasSecondRes) {
            return null
        } else if ({ content = pickContent(SceneConfig.stateLoop);content }() != null) {
        } else {
            content = pickContent(SceneConfig.stateStart)
            if (content == null) {
                return null
            }
        }
        // content is a local var captured and changed by a lambda, so Kotlin will not smart-cast
        // it; the explicit cast is needed.
        if (content is IniOpenContent) {
            val cdContent = content as IniOpenContent
            return OpenContentResult(
                cdContent.res , cdContent.changeType,
                cdContent.dialogueID
            )
        }
        return null
    }

    /**
     * 开屏结果
     *
     */
    class OpenContentResult(val path: String, val changeType: Int, val dialogueGroupID: Int) {
    }
}
