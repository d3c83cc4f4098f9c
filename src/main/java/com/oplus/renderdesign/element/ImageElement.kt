/*
 * Draws one rectangle that shows either a gradient built from four corner colours or an image
 * texture loaded from an asset path or a file path. Which source is used depends on which path is
 * non-empty. The update methods record the new source under `lock` and set `dirty`. The next
 * `render` then rebuilds the quad, fetches the new texture from `TextureModel`, releases the
 * previous one and notifies the decode listener. `drawContent` must run first, because it captures
 * the program and texture model that `updateGeometry` and `setSize` rely on. `setSize` rebuilds
 * the geometry only after that call has set `isHighlighted`.
 */
package com.oplus.renderdesign.element

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.log.EffectResources
import com.sdk.effectfundation.math.Vector4
import com.sdk.effectfundation.program.GlProgram

class ImageElement(id: String) : BaseElement(id) {

    private var program: GlProgram? = null
    private var textureModel: TextureModel? = null

    private var geometry: Rect? = null
    private var texture: Texture? = null

    /**
     * Path of the texture currently held from `textureModel`. Empty means none is held, so
     * `release` is only ever called for a non-empty path.
     */
    private var loadedPath = ""

    /**
     * Set by the synchronized update methods and cleared inside `updateGeometry`. `render` checks
     * it every frame and applies a pending source change at most once.
     */
    private var dirty = false

    /**
     * The four corner colours are read with `!!` in `drawGradient`, so all four must be set before
     * a frame is drawn with no path.
     */
    private var colorLt: Vector4? = null

    private var colorLb: Vector4? = null

    private var colorRb: Vector4? = null

    private var colorRt: Vector4? = null

    private var decodeResourceListener: OnResourceDecodedListener? = null

    var resourcePath = ""

    /**
     * Clearing `filePath` keeps at most one source non-empty, which the three branches in
     * `updateGeometry` depend on.
     */
    fun updateResourcePath(s: String) {
        synchronized(lock) {
            this.resourcePath = s
            filePath = ""
            dirty = true
        }
    }

    /**
     * Clearing both paths sends `render` to the gradient branch. The next `updateGeometry` then
     * releases any texture still held.
     */
    fun setColors(lt: Vector4, lb: Vector4, rt: Vector4, rb: Vector4) {
        synchronized(lock) {
            colorLt = lt
            colorLb = lb
            colorRt = rt
            colorRb = rb
            resourcePath = ""
            filePath = ""
            dirty = true
        }
    }

    /**
     * The single-corner setters only change the value that the next `drawGradient` reads. They do
     * not mark the element dirty or rebuild geometry.
     */
    fun setColorLb(color: Vector4?) {
        colorLb = color
    }

    fun setColorLt(color: Vector4?) {
        colorLt = color
    }

    fun setColorRb(color: Vector4?) {
        colorRb = color
    }

    fun setColorRt(color: Vector4?) {
        colorRt = color
    }

    var filePath = ""

    fun updateFilePath(s: String) {
        synchronized(lock) {
            this.filePath = s
            resourcePath = ""
            dirty = true
        }
    }

    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        super.render(shaderProgram, textureModel)

        // The rebuild runs before the alpha test, so a pending source change is applied even while
        // the element is fully transparent.
        if (dirty) {
            geometry?.dispose()
            updateGeometry()
            decodeResourceListener?.onResourceDecoded()
        }

        // A fully transparent element issues no GL calls, so blend state is left as it was.
        if (finalAlpha == 0f) {
            return
        }

        if (isEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }

        if (resourcePath.isEmpty() && filePath.isEmpty()) { // color
            drawGradient(shaderProgram)
        } else {
            drawTexture(shaderProgram)
        }

        // Blending is switched off again so later elements start from a disabled blend state.
        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    /**
     * Sizing rule: if both `zOrder` and `delay` are 0 and an image is loaded, the quad takes the
     * image size. For example, a 200×100 bitmap gives `Rect(200, 100)`. Otherwise the quad is
     * `zOrder` × `delay`, which is also the case for the colour source.
     */
    private fun updateGeometry() {
        synchronized(lock) {
            dirty = false
            // color
            if (resourcePath == "" && filePath == "") {
                if (loadedPath != "") {
                    textureModel?.release(loadedPath)
                }
                loadedPath = ""
            } else if (resourcePath != "" && filePath == "") {
                        // The new texture is requested before the previous path is released.
                        // `loadedPath` then tracks the new source.
                        texture = textureModel?.getAssetTexture(resourcePath)
                        if (loadedPath != "") {
                            textureModel?.release(loadedPath)
                        }
                        loadedPath = resourcePath
                    } else if (resourcePath == "" && filePath != "") {
                            texture = textureModel?.getFileTexture(filePath)
                            if (loadedPath != "") {
                                textureModel?.release(loadedPath)
                            }
                            loadedPath = filePath
                        }
                        if (loadedPath == "" || zOrder != 0f || delay != 0f) {
                            val width = zOrder
                            val height = delay
                            geometry = Rect(width = width, height = height)
                        } else {
                            // resource: read only the image bounds to size the geometry
                            val options = BitmapFactory.Options()
                            // With `inJustDecodeBounds` set, only the image header is read, which
                            // fills `outWidth` and `outHeight` without allocating pixels.
                            options.inJustDecodeBounds = true
                            if (resourcePath != "") {
                                val inputStream = EffectResources.openAsset(
                                    resourcePath
                                )
                                inputStream?.use { BitmapFactory.decodeStream(it, null, options) }
                            } else {
                                BitmapFactory.decodeFile(loadedPath, options)
                            }
                            val width = options.outWidth.toFloat()
                            val height = options.outHeight.toFloat()
                            geometry = Rect(width = width, height = height)
                        }
                        // Attributes are bound only once `drawContent` has stored a program.
                        if (program != null) {
                            val aPosition = program!!.getAttributeLocation("a_position")
                            val aTextureCoord = program!!.getAttributeLocation("a_texCoord")
                            geometry!!.bindAttribute(aPosition, aTextureCoord)
                        }
            }
    }

    /**
     * Sends `finalAlpha`, the four corner colours and `zOrder` and `delay` as `u_width` and
     * `u_height` to the bound program, then draws the quad.
     */
    private fun drawGradient(program: GlProgram) {
        program.bind()
        program.setUniform1f("u_alpha", finalAlpha)
        program.setUniform4f(
            "u_color_lt",
            colorLt!!.x,
            colorLt!!.y,
            colorLt!!.z,
            colorLt!!.w
        )
        program.setUniform4f(
            "u_color_lb",
            colorLb!!.x,
            colorLb!!.y,
            colorLb!!.z,
            colorLb!!.w
        )
        program.setUniform4f(
            "u_color_rt",
            colorRt!!.x,
            colorRt!!.y,
            colorRt!!.z,
            colorRt!!.w
        )
        program.setUniform4f(
            "u_color_rb",
            colorRb!!.x,
            colorRb!!.y,
            colorRb!!.z,
            colorRb!!.w
        )
        program.setUniform1f("u_width", zOrder)
        program.setUniform1f("u_height", delay)
        geometry?.draw()
        program.unbind()
    }

    private fun drawTexture(program: GlProgram) {
        program.bind()
        program.setUniform1f("u_alpha", finalAlpha)
        // The texture is bound on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        texture?.bind()
        geometry?.draw()
        program.unbind()
    }

    /**
     * Stores the program and model for later rebuilds and fetches the texture for whichever path
     * is set. It then sets `isHighlighted`, which `setSize` uses as its gate.
     */
    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
        this.program = program
        this.textureModel = textureModel
        if (resourcePath.isNotEmpty()) {
            texture = textureModel.getAssetTexture(resourcePath)
            loadedPath = resourcePath
        } else if (filePath.isNotEmpty()) {
            texture = textureModel.getFileTexture(filePath)
            loadedPath = filePath
        }
        isHighlighted = true
    }

    /**
     * Always disposes the old geometry. For a path source it delegates to `updateGeometry`. For
     * the colour source it builds four vertices centred on the origin at depth `getTranslateZ()`.
     * For example, with `zOrder` 100 and `delay` 50 the corners are (-50, 25), (50, 25), (-50,
     * -25) and (50, -25).
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        if (geometry != null) {
            geometry!!.dispose()
        }
        if (isHighlighted) {
            if (resourcePath.isNotEmpty() || filePath.isNotEmpty()) {
                updateGeometry()
            } else {
                val data = FloatArray(12)
                data[0] = -zOrder / 2
                data[1] = delay / 2
                data[2] = getTranslateZ()
                data[3] = zOrder / 2
                data[4] = delay / 2
                data[5] = getTranslateZ()
                data[6] = -zOrder / 2
                data[7] = -delay / 2
                data[8] = getTranslateZ()
                data[9] = zOrder / 2
                data[10] = -delay / 2
                data[11] = getTranslateZ()
                val aPosition =
                    program!!.getAttributeLocation("a_position")
                geometry = Rect(data)
                // Only `a_position` is bound here, because the gradient quad carries no texture
                // coordinates.
                geometry!!.bindAttribute(aPosition, 3, 0, 3)
            }
            decodeResourceListener?.onResourceDecoded()
        }
    }

    /**
     * Mirrors the branch in `render`: no path means `COLOR`, otherwise `TEXTURE`.
     */
    override val shaderType: ShaderType
        get() = if (filePath.isEmpty() && resourcePath.isEmpty()) {
            ShaderType.COLOR
        } else {
            ShaderType.TEXTURE
        }

    override fun release() {
    }

    /**
     * Resets `isHighlighted`, so a later `setSize` does nothing until `drawContent` runs again.
     */
    override fun dispose() {
        if (loadedPath != "") {
            textureModel?.release(loadedPath)
        }
        loadedPath = ""
        geometry?.dispose()
        geometry = null
        decodeResourceListener = null
        isHighlighted = false
        isVisible = true
    }

    fun setOnResourceDecodedListener(listener: OnResourceDecodedListener?) {
        decodeResourceListener = listener
    }

    interface OnResourceDecodedListener {
        fun onResourceDecoded()
    }

    companion object
}
