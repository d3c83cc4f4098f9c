/*
 * Holds one Spine skeleton and its animation state, built from a skeleton JSON and an atlas path.
 * Call initSpine before the rest; until then, and when no skeleton data is found, draw returns
 * null and the animation methods do nothing. The skeleton data comes from SpineModel, and the
 * atlas is borrowed from AtlasModel and passed to SpineModel as its attachment loader. dispose
 * gives both back.
 */
package com.oplus.renderdesign.data.model

import com.badlogic.gdx.utils.Array
import com.oplus.renderdesign.data.spine.Animation
import com.oplus.renderdesign.data.spine.AnimationState
import com.oplus.renderdesign.data.spine.AnimationStateData
import com.oplus.renderdesign.data.spine.Skeleton
import com.oplus.renderdesign.data.spine.SkeletonData
import com.oplus.renderdesign.element.SpineElement
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.utils.Debugger

/**
 * spine文件加载的管理类
 */
class SpineData constructor(
    private val jsonPath: String = "",
    private val atlasPath: String = ""
) : Disposable {

    companion object {
        private const val TAG = "SpineModel"
    }

    private var skeleton: Skeleton? = null

    private var state: AnimationState? = null

    private var isInitJson: Boolean = false

    fun initSkeletonJson(input: String) {
        SpineModel.getSkeletonJson(input)
        isInitJson = true
    }

    /**
     * When initSkeletonJson was not called first, the JSON is loaded from jsonPath.
     */
    fun initSpine(textureModel: TextureModel) {
        if (!isInitJson) {
            initSkeletonJson(jsonPath)
        }
        val atlas = AtlasModel.getAtlas(atlasPath, false, textureModel)
        val attachmentLoader = atlas
        SpineModel.setAttachmentLoader(jsonPath, attachmentLoader)
        //获取compile well的骨骼数据
        val skeletonData: SkeletonData? = SpineModel.getSkeletonData(jsonPath)
        if (skeletonData != null) {
            //创建骨骼骨头的实例
            skeleton = Skeleton(skeletonData)
            //在这个对象当中存放了playspine的信息
            val stateData = AnimationStateData(skeletonData)
            //在这个对象当中存放了监听
            state = AnimationState(stateData)
        }
        // The flag is reset, so the next initSpine loads the JSON again unless initSkeletonJson is
        // called first.
        isInitJson = false
    }

    fun setSize(width_: Float, height_: Float) {
        val curSkeleton = skeleton ?: return
        var width = width_
        var height = height_
        // A width or height of 0 keeps the skeleton's own size in that direction.
        if (width == 0f) width = curSkeleton.getData().width
        if (height == 0f) height = curSkeleton.getData().height
        curSkeleton.setPosition(curSkeleton.getX(), curSkeleton.getY() - height / 2)
        // Scale is the requested size over the data size, e.g. 100 over a data width of 200 gives
        // 0.5.
        curSkeleton.setScale(width / curSkeleton.getData().width, height / curSkeleton.getData().height)
    }

    /**
     * 内存释放
     */
    override fun dispose() {
        state?.let {
            state!!.clearListeners()
            state!!.clearTracks()
        }
        SpineModel.removeSpine(jsonPath)
        // Uses the same false premultiplied flag as initSpine, so this releases the same
        // AtlasModel entry.
        AtlasModel.removeAtlas(atlasPath, false)
    }

    /**
     * 绘制入口
     */
    fun draw(time: Float): Skeleton? {
        // The state is advanced, its pose applied to the skeleton, and only then are world
        // transforms computed from the applied bone values.
        state?.update(time)
        state?.apply(skeleton)
        skeleton?.updateWorldTransform()
        return skeleton
    }

    /**
     * 增加动画
     */
    fun addAnimation(i: SpineElement.AnimateInfo) {
        // The animation is queued on its track after the current one, with no added delay.
        state?.addAnimation(i.mTrackIndex, i.mAnimate, i.mLoop, 0f)
    }

    fun containsAnimation(animate: String): Boolean {
        return state?.data?.skeletonData?.findAnimation(animate) != null
    }

    fun getAnimations(): Array<Animation>? {
        return state?.data?.skeletonData?.animations
    }

    fun setAnimationListener(listener: AnimationState.AnimationStateListener) {
        state?.addListener(listener)
    }

    fun playAnimation(animate: String, loop: Boolean = true) {
        if (containsAnimation(animate)) {
            // Track 0 is replaced at once, unlike addAnimation, which queues.
            state?.setAnimation(0, animate, loop)
        } else {
            Debugger.e("SpineModel", "Animation not found: $animate")
        }
    }

}
