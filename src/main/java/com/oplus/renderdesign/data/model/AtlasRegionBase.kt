package com.oplus.renderdesign.data.model

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.sdk.effectfundation.gl.texture.Texture
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Keeps region bounds as normalized texture coordinates, and pixel position is recovered from them
 * by rounding.
 */
open class AtlasRegionBase(
    val texture: Texture,
    x: Int,
    y: Int,
    width: Int,
    height: Int
) : TextureRegion() {

    var left = 0f
        private set
    var top = 0f
        private set
    var right = 0f
        private set
    var bottom = 0f
        private set

    private var pixelWidth = 0
    private var pixelHeight = 0

    init {
        setRegion(x, y, width, height)
    }

    override fun getRegionY(): Int {
        return (top * texture.height).roundToInt()
    }

    override fun getRegionX(): Int {
        return (left * texture.width).roundToInt()
    }

    override fun getRegionWidth(): Int = pixelWidth

    override fun getRegionHeight(): Int = pixelHeight

    /** 根据纹理串和左上角坐标  */
    override fun setRegion(x: Int, y: Int, width: Int, height: Int) {
        // Converts the pixel rect to UV: x 64 and width 32 on a 256-wide texture give left 0.25
        // and right 0.375.
        val invTexWidth = 1f / texture.width
        val invTexHeight = 1f / texture.height
        setRegion(
            x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth,
            (y + height) * invTexHeight
        )
        // Replaces the rounded size computed in k with the exact pixel size; abs keeps it positive
        // for a negative width or height.
        pixelWidth = abs(width)
        pixelHeight = abs(height)
    }

    /** 根据UV坐标  */
    override fun setRegion(u: Float, v: Float, u2: Float, v2: Float) {
        val texWidth = texture.width
        val texHeight = texture.height
        pixelWidth = (abs(u2 - u) * texWidth).roundToInt()
        pixelHeight = (abs(v2 - v) * texHeight).roundToInt()

        // for a 1x1 region, adjust UVs toward pixel center
        if (pixelWidth == 1 && pixelHeight == 1) {
            // On a 256-wide texture the inset is about 0.001, a quarter texel per side, so
            // sampling stays inside that texel. getRegionX() still rounds back to x.
            val adjustX = 0.25F / texWidth
            val adjustY = 0.25F / texHeight
            this.left = u + adjustX
            this.right = u2 - adjustX
            this.top = v + adjustY
            this.bottom = v2 - adjustY
        } else {
            this.left = u
            this.top = v
            this.right = u2
            this.bottom = v2
        }
    }

    // Spine attachments read the region's UVs through these getters.
    override fun getU(): Float = left
    override fun getV(): Float = top
    override fun getU2(): Float = right
    override fun getV2(): Float = bottom

}
