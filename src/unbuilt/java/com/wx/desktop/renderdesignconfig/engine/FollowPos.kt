/*
 * Makes elements follow target elements, keeping each follower at a fixed offset from its target.
 * addFollow and removeFollow edit a map from target id to followers keyed by follower id. Each
 * update() call moves every follower to its target's position plus its offset. Targets are visited
 * in the order they were first added.
 */
package com.wx.desktop.renderdesignconfig.engine

import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.engine.element.XElement

class FollowPos(sceneManager: SceneManager) {
    var sceneManager: SceneManager? = null

    //targetID -> (followID -> param)
    private val datas: MutableMap<Long, HashMap<Long, FollowPosParam>> =
        LinkedHashMap()

    init {
        this.sceneManager = sceneManager
    }

    fun update() {
        for ((key, value) in datas) {
            updatePos(key, value)
        }
    }

    fun updatePos(targetID: Long, followList: HashMap<Long, FollowPosParam>) {
        val target = sceneManager?.getElement(targetID)
        // A target the scene manager does not return is skipped for this call, but its followers
        // stay registered.
        if (target == null) {
            return
        }
        for ((_, param) in followList) {
            param.element?.setPosition(
                target.x + param.offsetX,
                target.y + param.offsetY
            )
        }
    }

    fun addFollow(targetID: Long, follow: XElement<BaseElement>, offsetX: Float, offsetY: Float) {
        val followList: HashMap<Long, FollowPosParam> = datas.getOrPut(targetID) { HashMap() }
        val param: FollowPosParam = FollowPosParam(follow, offsetX, offsetY)
        // Adding the same follower again for one target replaces its offsets.
        followList[follow.id] = param
    }

    fun removeFollow(targetID: Long, follow: XElement<BaseElement>) {
        val followList = datas[targetID]
        if (followList != null) {
            // The target's inner map stays in datas even when it becomes empty.
            followList.remove(follow.id)
        }
    }

    class FollowPosParam(element: XElement<BaseElement>, var offsetX: Float, var offsetY: Float) {
        var element: XElement<BaseElement>? = element
    }
}
