/*
 * Shows a dialogue bubble, a frame image plus a line of text, for a set time and then removes it.
 * The constructor schedules `show` on the scene's game timer after `ini.delayTime`. When `show`
 * runs, a second timer is set that removes this object from the `OpenDialogueManager` after
 * `ini.lifeTime` and then calls `destroy`. `destroy` cancels both timers and frees the elements,
 * and it acts only on its first call.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import android.view.animation.DecelerateInterpolator
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XImageElement
import com.wx.desktop.renderdesignconfig.engine.element.XTextElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniDialogueFrame
import com.wx.desktop.renderdesignconfig.ini.bean.IniOpenDialogue
import com.wx.desktop.renderdesignconfig.scene.OpenDialogueManager
import com.wx.desktop.renderdesignconfig.scene.ResManager
import com.wx.desktop.renderdesignconfig.scene.constant.Constant

class ContentOpenDialogue(
    var sceneManager: SceneManager,
    var dialogueManager: OpenDialogueManager,
    var ini: IniOpenDialogue
) {
    /**
     * Text size, which also sets the text box width to nine times this: 48 gives 432.
     */
    private val fontSize = 48
    private var imgFrame: XImageElement? = null
    private var wbText: XTextElement? = null

    /**
     * Ids returned by `gameTimer.addOnce`, kept so `destroy` can cancel callbacks that are still
     * pending; each stays 0 until its timer is added.
     */
    private var createTimerID: Long = 0
    private var destroyTimerID: Long = 0
    private var isDestroy = false

    init {
        // show after the delay, then remove itself once the life time is over
        createTimerID = sceneManager.gameTimer.addOnce(ini.delayTime) {
            show()
            // The life timer starts only inside the show callback, so `lifeTime` counts from when
            // the bubble appears, not from construction.
            destroyTimerID = sceneManager.gameTimer.addOnce(ini.lifeTime) {
                ModuleSharedComponents.logger.d(
                    Constant.LOG_TAG,
                    "open dialogue delete " + ini.dialogueID + "," + ini.order
                )
                dialogueManager.remove(this)
                destroy()
            }
        }
    }

    fun show() {
        ModuleSharedComponents.logger.d(Constant.LOG_TAG, "open content:" + ini.getText())
        // get config
        val iniData: IniDialogueFrame? = ResManager.mIniUtil?.getData(ini.frameType, IniDialogueFrame::class.java)
        // With no frame config nothing is drawn, but the life timer already set in `init` still
        // removes and destroys this object later.
        if (iniData == null) return
        // widget
        imgFrame = XImageElement(sceneManager, iniData.frameRes!!, ini.posX.toFloat(), ini.posY.toFloat(), Constant.LAYER_DIALOGUE)
        // The text is placed at the bubble position plus the frame's offset, so `posX` 100 with
        // `textOffsetX` 20 puts it at 120.
        wbText = XTextElement(
            sceneManager,
            ini.getText(),
            (9 * fontSize),
            ini.posX + iniData.textOffsetX,
            ini.posY + iniData.textOffsetY,
            Constant.LAYER_TOP,
            0,
            fontSize
        )

        //anim
        if (ini.appearType == 3) {
            imgFrame?.setScale(1.2f, 1.2f)
            imgFrame?.tweenScale(1.0f, 1.0f, 200, DecelerateInterpolator())

            wbText?.setScale(1.2f, 1.2f)
            wbText?.tweenScale(1.0f, 1.0f, 200, DecelerateInterpolator())
        }
    }

    fun destroy() {
        // Makes a second call, such as one from the manager after the timed removal, do nothing.
        if (isDestroy) return
        isDestroy = true
        // Cancelling the create timer stops `show` from running on a destroyed object when
        // `destroy` comes before the delay ends.
        sceneManager.gameTimer.remove(createTimerID)
        sceneManager.gameTimer.remove(destroyTimerID)
        imgFrame?.destroy()
        wbText?.destroy()

        imgFrame = null
        wbText = null
    }
}
