package com.oplus.renderdesign.data.model

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.sdk.effectfundation.gl.texture.Texture
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Keeps its own UVs and pixel size in u1/v1/u12/v12 and regionWidth1/regionHeight1, all measured
 * against its own texture.
 */
open class AtlasTextureRegion(t: Texture,
                              x: Int, y: Int, width: Int, height: Int
) : TextureRegion() {

    /**
     * The texture to use in case the region is a part of an [Atlas]
     */
    private var texture: Texture = t

    /**
     * The u coordinate of the left side.
     */
    var u1 = 0f

    /**
     * The v coordinate of the top.
     */
    var v1 = 0f

    /**
     * The u2 coordinate of the right side.
     */
    var u12 = 0f

    /**
     * The v2 coordinate of the bottom.
     */
    var v12 = 0f

    /**
     * The region width in pixels.
     */
    var regionWidth1 = 0

    /**
     * The region height in pixels.
     */
    var regionHeight1 = 0

    /**
     * Creates a texture region with the specified texture and using the entire texture for the region.
     */
    constructor(t: Texture) : this(t, 0, 0, t.width, t.height)

    /**
     * Runs after texture is assigned above, since setRegion reads texture.width. Moving this block
     * above that property would read an unset texture.
     */
    init {
        setRegion(x, y, width, height)
    }

    /**
     * Returns the base texture.
     *
     * If this region is flip x/y,
     * the width/height of the returned base texture does not correspond to the width/height of this region.
     */
    fun getSourceTexture(): Texture {
        return texture
    }

    fun setTexture(texture: Texture) {
        this.texture = texture
    }

    override fun setRegion(x: Int, y: Int, width: Int, height: Int) {
        // Pixels to UV, e.g. texture width 256, x=64, width=32 gives u=0.25, u2=0.375. A negative
        // width gives u2 < u.
        val invTexWidth = 1f / texture.width
        val invTexHeight = 1f / texture.height
        setRegion(x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth, (y + height) * invTexHeight)
        // Replaces the rounded size set by the float overload with the exact pixel size, kept
        // positive for flipped regions.
        regionWidth1 = abs(width)
        regionHeight1 = abs(height)
    }

    override fun setRegion(u: Float, v: Float, u2: Float, v2: Float) {
        val texWidth = texture.width
        val texHeight = texture.height
        var newU = u
        var newV = v
        var newU2 = u2
        var newV2 = v2
        // E.g. u=0.25, u2=0.375 on a 256-wide texture gives width 32.
        regionWidth1 = (abs(u2 - u) * texWidth).roundToInt()
        regionHeight1 = (abs(v2 - v) * texHeight).roundToInt()

        // For a 1x1 region, adjust UVs toward the pixel center.
        if (regionWidth1 == 1 && regionHeight1 == 1) {
            // A quarter texel inset keeps sampling inside the single pixel. E.g. width 4, u=0.25,
            // u2=0.5 become 0.3125 and 0.4375.
            val adjustX = 0.25f / texWidth
            newU += adjustX
            newU2 -= adjustX
            val adjustY = 0.25f / texHeight
            newV += adjustY
            newV2 -= adjustY
        }
        u1 = newU
        v1 = newV
        u12 = newU2
        v12 = newV2
    }

    override fun scroll(xAmount: Float, yAmount: Float) {
        if (xAmount != 0f) {
            val width = (u12 - u1) * texture.width
            u1 = (u1 + xAmount) % 1
            u12 = (u1 + width / texture.width)
        }
        if (yAmount != 0f) {
            val height = (v12 - v1) * texture.height
            v1 = (v1 + yAmount) % 1
            v12 = (v1 + height / texture.height)
        }
    }

    /**
     * Sets the u-coordinate of the upper left corner of the texture region, also adjusting the
     * region width accordingly.
     */
    override fun setU(u: Float) {
        // Width is recomputed from the opposite edge, which stays where it was.
        u1 = u
        regionWidth1 = (abs(u12 - u) * texture.width).roundToInt()
    }

    /**
     * Sets the v-coordinate of the upper left corner of the texture region,
     * also adjusting the region height accordingly.
     */
    override fun setV(v: Float) {
        v1 = v
        regionHeight1 = (abs(v12 - v) * texture.height).roundToInt()
    }

    /**
     * Sets the u-coordinate of the bottom right corner of the texture region, also adjusting the
     * region width accordingly.
     */
    override fun setU2(u2: Float) {
        u12 = u2
        regionWidth1 = (abs(u2 - u1) * texture.width).roundToInt()
    }

    /**
     * Sets the v-coordinate of the bottom right corner of the texture region, also adjusting the
     * region height accordingly.
     */
    override fun setV2(v2: Float) {
        v12 = v2
        regionHeight1 = (abs(v2 - v1) * texture.height).roundToInt()
    }

    override fun getRegionX(): Int {
        // E.g. u1=0.25 on a 256-wide texture gives x=64.
        return (u1 * texture.width).roundToInt()
    }

    override fun setRegionX(x: Int) {
        u1 = ((x.toFloat()) / texture.width)
        regionWidth1 = (abs(u12 - u1) * texture.width).roundToInt()
    }

    override fun getRegionY(): Int {
        return (v1 * texture.height).roundToInt()

    }

    override fun setRegionY(y: Int) {
        v1 = ((y.toFloat()) / texture.height)
        regionHeight1 = (abs(v12 - v1) * texture.height).roundToInt()
    }

    override fun setRegionWidth(width: Int) {
        // When flipped, u1 is moved relative to u12. Otherwise u12 is moved relative to u1.
        if (u1 > u12)
            u1 = u12 + width.toFloat() / texture.width
        else
            u12 = u1 + width.toFloat() / texture.width
        regionWidth1 = abs(width)
    }

    override fun setRegionHeight(height: Int) {
        if (v1 > v12)
            v1 = v12 + height.toFloat() / texture.height
        else
            v12 = v1 + height.toFloat() / texture.height
        regionHeight1 = abs(height)
    }
}
