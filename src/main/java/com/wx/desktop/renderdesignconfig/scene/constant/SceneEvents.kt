package com.wx.desktop.renderdesignconfig.scene.constant

/**
 * Codes of the scene event bus (SceneManager.resourceCache), numbered as in EventID. A content's
 * end is posted once and heard as contentEnd or contentEvent; a scene's own exit request is
 * sceneExit, heard by Scene as sceneObject; the end of its exit fade is sceneDestroyed, heard as
 * exitAnimation.
 */
object SceneEvents {
    const val systemEvent = 1
    const val contentEnd = 2
    const val contentEvent = contentEnd
    const val sceneExit = 3
    const val sceneObject = sceneExit
    const val sceneDestroyed = 4
    const val exitAnimation = sceneDestroyed

    fun contentDestroyed() = contentEnd
}
