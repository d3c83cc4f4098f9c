/*
 * Drives one Spine animation built from a skeleton JSON and an atlas held in shared caches.
 * preload or load takes a SpineCache reference for the JSON. load then acquires the atlas,
 * attaches it, and builds a Skeleton and AnimationState from the cached data. Until load runs, the
 * animation methods do nothing and update returns null. dispose clears the state and returns both
 * cache references.
 */
package com.oplus.renderdesign.data.model

import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.AnimationStateData
import com.esotericsoftware.spine.Skeleton
import com.oplus.renderdesign.element.SpineElement
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.log.Logger2

class SpineModel(private val jsonPath: String,
                 private val atlasPath: String) : GlResource {

    companion object {
        private const val TAG = "SpineModel"
    }

    /**
     * Set by preload so that load does not take a second SpineCache reference; load clears it
     * again.
     */
    private var loaded = false

    private var skeleton: Skeleton? = null
    private var state: AnimationState? = null

    override fun dispose() {
        state?.clearTracks()
        state?.clearListeners()
        SpineCache.release(jsonPath)
        AtlasCache.release(atlasPath, false)
    }

    internal fun applyElement(entry: SpineElement.AnimationEntry) {
        state?.addAnimation(entry.trackIndex, entry.animationName, entry.isLoop, 0.0F)
    }

    fun hasAnimation(animate: String): Boolean {
        return state?.data?.skeletonData?.findAnimation(animate) != null
    }

    fun update(delta: Float): Skeleton? {
        state?.let {
            it.update(delta)
        }
        // The state is applied before updateWorldTransform so the bones reflect the advanced
        // animation.
        state?.apply(skeleton)
        skeleton?.updateWorldTransform()
        return skeleton
    }

    fun preload(input: String) {
        SpineCache.load(input)
        loaded = true
    }

    fun load(textureModel: TextureModel) {
        if (!loaded) {
            preload(jsonPath)
        }
        val data = AtlasCache.acquire(atlasPath, false, textureModel)
        SpineCache.applyConfig(jsonPath, data!!)
        SpineCache.getSkeleton(jsonPath)?.let {
            skeleton = Skeleton(it)
            state = AnimationState(AnimationStateData(it))
        }
        loaded = false
    }

    fun play(animate: String, loop: Boolean) {
        if (hasAnimation(animate)) {
            state?.setAnimation(0, animate, loop)
        } else {
            Logger2.instance.logErrorTagged(TAG, "Animation not found: $animate")
        }
    }

    fun addListener(listener: AnimationState.AnimationStateListener) {
        state?.addListener(listener)
    }

    fun setPosition(x: Float, y: Float) {
        skeleton?.let {
            // Zero means the skeleton's own size is used. Example: with data 200x100,
            // setPosition(400, 0) gives scale (2, 1) and y = -50; x keeps the skeleton's current x
            // and only affects the scale.
            val px: Float = if (x == 0.0f) { it.data.width * 1.0F } else x
            val py: Float = if (y == 0.0f) { it.data.height * 1.0F } else y
            it.setPosition(it.x, -py / 2.0f)
            it.setScale(px / it.data.width, py / it.data.height)
        }
    }
}
