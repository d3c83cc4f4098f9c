/*
 * Keeps the per-role resource paths and the parsed wallpaper config, and builds scene content
 * objects from config rows. init runs on the IO dispatcher: it stores the application context,
 * sets resDir, resRootPath and hasSecondRes through setupResPaths, then loads resDir +
 * "wallpaper.json" into iniLoader. A load failure is logged, reported and passed to the scene
 * manager as a SceneException, and init returns false; otherwise SceneChecker is initialized with
 * the loader and init returns true. createContent reads rows from that loader and returns null
 * while the loader or the requested row is absent.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.content.Context
import androidx.core.os.bundleOf
import app.util.AppContextHolder
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import app.util.ConfigTrackHelper
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesign.config.ErrorReportParams
import com.wx.desktop.renderdesignconfig.SceneException
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.util.IniParser
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneDialogue
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneEmpty
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneImage
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneSpine
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneVideo
import com.wx.desktop.renderdesignconfig.model.VersionData
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType
import com.wx.desktop.renderdesignconfig.scene.content.BaseContent
import com.wx.desktop.renderdesignconfig.scene.content.ContentAlphaVideo
import com.wx.desktop.renderdesignconfig.scene.content.ContentImage
import com.wx.desktop.renderdesignconfig.scene.content.ContentVideo
import com.wx.desktop.renderdesignconfig.scene.content.DialogueContent
import com.wx.desktop.renderdesignconfig.scene.content.EmptyContent
import com.wx.desktop.renderdesignconfig.scene.content.ImageContent
import com.wx.desktop.renderdesignconfig.scene.content.SpineContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ResManager {
    var tag = "ResManager"
        private set

    /**
     * Filled from the app's external files directory only while empty, so a value set beforehand
     * or by an earlier call is kept for later roles.
     */
    var basePath = ""
    /**
     * Read by LimitChecker.loadLimits and handed to SceneChecker.init once wallpaper.json has
     * loaded.
     */
    var iniLoader: IniParser? = null

    var resDir: String = ""
        private set
    var resRootPath: String = ""
        private set

    /**
     * Recomputed from VersionData for the given role on every setupResPaths call.
     */
    var hasSecondRes = true
        private set

    suspend fun init(context: Context, roleId: Int, sceneManager: SceneManager?) = withContext(Dispatchers.IO) {
        AppContextHolder.setContext(context.applicationContext)
        LogUtils.info(tag, "init 初始化配置 roleID = $roleId")
        setupResPaths(context, roleId)
        val path = resDir + "wallpaper.json"
        try {
            // An existing parser is reloaded with the new path instead of being replaced, so other
            // holders of the same reference keep pointing at it.
            if (iniLoader != null) {
                iniLoader?.load(path, context)
            } else {
                iniLoader = IniParser(path, context)
            }
        } catch (e: Exception) {
            // Any exception from loading or constructing the parser ends init here, before
            // SceneChecker.init runs.
            handleLoadIniError(sceneManager, path, roleId, e)
            return@withContext false
        }

        // Reached only when no exception was thrown, so one of the two branches above has assigned
        // iniLoader.
        SceneChecker.init(context, iniLoader!!)
        true
    }

    private fun handleLoadIniError(sceneManager: SceneManager?, path: String, roleId: Int, error: Exception) {
        val message = "handleLoadIniError  path $path error ${error.message}"
        LogUtils.errorWithTrace(tag, message, error)
        ConfigTrackHelper.report(ErrorReportParams.buildErrorMap("-2", message), message)

        // Without a scene manager or handler the error is only logged and reported; the bundle
        // names the role and the fixed file name.
        sceneManager?.unrecoverableErrHandler?.accept(
            SceneException(
                error,
                bundleOf(
                    "roleId" to roleId,
                    "filename" to "wallpaper.json"
                )
            )
        )
    }

    /**
     * Each concrete content class is cast to the shared generic BaseContent type, a cast the
     * compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    fun createContent(
        sceneManager: SceneManager,
        resType: Int,
        resId: Int,
        key: String
    ): BaseContent<BaseElement, XElement<BaseElement>>? {
        // Each branch looks up the row of the matching Ini class by resId; an unknown type, a null
        // iniLoader or a missing row gives null.
        return when (ContentResType.fromValue(resType)) {
            ContentResType.IMAGE -> {
                val scene = iniLoader?.getById(resId, IniSceneImage::class.java) ?: run {
                    LogUtils.info(tag, "IniSceneImage can not found = $resId")
                    return null
                }
                // A resource ending in ".png", such as "bg.png", gets ImageContent; any other
                // name, such as "bg.jpg", gets ContentImage.
                return if (scene.res.endsWith(".png")) ImageContent(
                    sceneManager,
                    scene,
                    key
                ) as BaseContent<BaseElement, XElement<BaseElement>> else ContentImage(
                    sceneManager,
                    scene,
                    key
                ) as BaseContent<BaseElement, XElement<BaseElement>>
            }

            ContentResType.SPINE -> {
                val scene = iniLoader?.getById(resId, IniSceneSpine::class.java) ?: run {
                    LogUtils.info(tag, "IniSceneSpine can not found = $resId")
                    return null
                }
                return SpineContent(sceneManager, scene, key) as BaseContent<BaseElement, XElement<BaseElement>>
            }

            ContentResType.VIDEO -> {
                val scene = iniLoader?.getById(resId, IniSceneVideo::class.java) ?: run {
                    LogUtils.info(tag, "IniSceneVideo can not found = $resId")
                    return null
                }
                // An isAlpha value above zero selects ContentAlphaVideo; zero or below selects
                // ContentVideo.
                return if (scene.getIsAlpha() > 0) ContentAlphaVideo(
                    sceneManager,
                    scene,
                    key
                ) as BaseContent<BaseElement, XElement<BaseElement>> else ContentVideo(
                    sceneManager,
                    scene,
                    key
                ) as BaseContent<BaseElement, XElement<BaseElement>>
            }

            ContentResType.DIALOGUE -> {
                val scene = iniLoader?.getById(resId, IniSceneDialogue::class.java) ?: run {
                    LogUtils.info(tag, "IniSceneDialogue can not found = $resId")
                    return null
                }
                return DialogueContent(sceneManager, scene, key) as BaseContent<BaseElement, XElement<BaseElement>>
            }

            ContentResType.EMPTY -> {
                val scene = iniLoader?.getById(resId, IniSceneEmpty::class.java)
                    ?: run {
                        LogUtils.info(tag, "IniSceneDialogue can not found = $resId")
                        return null
                    }
                return EmptyContent(sceneManager, scene, key) as BaseContent<BaseElement, XElement<BaseElement>>
            }

            else -> {
                LogUtils.info(tag, "场景内容找不到类型:$resType")
                null
            }
        }
    }

    private var useAssetRes = false


    fun setupResPaths(context: Context, roleId: Int) {
        // When useAssetRes is set, resDir is empty and resRootPath points at the asset root, so
        // getFullResPath and getResRootFullPath resolve differently.
        if (useAssetRes) {
            resDir = ""
            resRootPath = "/android_asset/"
        } else {
            if (StringUtils.isEmpty(basePath)) {
                basePath = context.getExternalFilesDir("")?.absolutePath.toString()
            }
            // With basePath "/files" and roleId 7 this gives "/files/7/wallpaper/", used as both
            // resDir and resRootPath.
            resDir = basePath + "/" + roleId + "/" + "wallpaper" + "/"
            resRootPath = resDir
        }
        hasSecondRes = VersionData.isHaveSecondRes(roleId)
    }
}
