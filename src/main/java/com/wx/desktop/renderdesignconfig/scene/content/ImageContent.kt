/*
 * Shows one image configured by an IniSceneImage. onLoad builds the image element from the ini
 * position, resource path and layer, and registers a decode callback that calls start. Because of
 * that callback, the content starts only after the image resource is decoded. setupParams copies
 * the ini fields into the params held by the base content.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.element.ImageElement as RenderImageElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.ImageElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneImage
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig

/**
 * <pre>
 *     desc   : 图片节点
 * </pre>
 */
class ImageContent(sceneManager: SceneManager, sceneImageIni: IniSceneImage, key: String) :
  BaseContent<RenderImageElement, ImageElement>(sceneManager, key) {
  private val sceneIni: IniSceneImage = sceneImageIni

  init {
      init()
  }

  override fun onLoad() {
    val sceneImagePos = SceneUtils.parseVector2(sceneIni.pos)
    // The last argument, which other element constructions fill with a scale, here gets the layer
    // divided by SceneConfig.layerScale.
    element =
      ImageElement(
        sceneManager,
        SceneUtils.getFullResPath(sceneIni.res),
        sceneImagePos.x,
        sceneImagePos.y,
        sceneIni.layer / SceneConfig.layerScale
      )

    element?.setLoadFinishCb(
      object : RenderImageElement.OnResourceDecodedListener{
      override fun onResourceDecoded() {
        this@ImageContent.start()
      }
    })
  }

  /**
   * Some fields map under other names: positionParam takes scaleParam, extraParam takes the raw
   * pos string and disappearParam takes deadDisappearParam.
   */
  override fun setupParams() {
    params.contentId = this@ImageContent.sceneIni.id
    params.contentType = ContentResType.IMAGE.value
    params.disappearParam = sceneIni.deadDisappearParam
    params.deadParam = sceneIni.deadParam
    params.extraParam = sceneIni.pos
    params.moveParam = sceneIni.moveParam
    params.moveType = sceneIni.moveType
    params.positionParam = sceneIni.scaleParam
    params.delayTime = sceneIni.delayTime
    params.appearParam = sceneIni.appearParam
    params.layer = sceneIni.layer
  }

}
