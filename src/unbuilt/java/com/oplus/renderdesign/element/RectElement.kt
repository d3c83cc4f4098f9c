/*
 * Draws a rectangle with OpenGL ES 2.0. It is filled either by four per-corner colors or by a
 * texture loaded from assets or from a file. The setters only record the new source and raise
 * resourceUpdated. The next onDraw consumes that flag through setResourceSize, which swaps the
 * texture held by the TextureModel and rebuilds the Rect geometry. When assetsPath and filePath
 * are both empty, drawing and renderType use color mode. onPrepareGLResource has to run first: it
 * stores the program and TextureModel that later geometry and texture calls use, and it sets
 * readyToRender, which onSurfaceSizeChanged checks before building any geometry.
 */
package com.oplus.renderdesign.element

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.gl.program.ShaderProgram
import com.sdk.effectfundation.gl.texture.Texture
import com.sdk.effectfundation.math.Vector4
import com.sdk.effectfundation.utils.FileUtil

class RectElement(id: String) : BaseElement(id) {

    companion object {
        private const val TAG = "RectElement"
    }

    /**
     * Texture sources, where an empty string means unset. The setters leave at most one of the two
     * non-empty, and when both are empty the element draws in color mode.
     */
    var assetsPath: String = ""
    var filePath: String = ""
    /**
     * Corner colors read by drawColor. In color mode all four must be non-null, because drawColor
     * dereferences them with !!.
     */
    var colorLeftTop: Vector4? = null
    var colorLeftBottom: Vector4? = null
    var colorRightTop: Vector4? = null
    var colorRightBottom: Vector4? = null

    private var rect: Rect? = null
    private var texture: Texture? = null

    private var program: ShaderProgram? = null
    private var textureModel: TextureModel? = null
    /**
     * Key of the texture currently obtained from textureModel. It is kept so the same key can be
     * passed to removeTexture when the source changes or on dispose, and it is empty when no
     * texture is held.
     */
    private var texturePath: String = ""
    /**
     * Set by the three setters and cleared by setResourceSize, so a source change takes effect on
     * the next onDraw rather than inside the setter.
     */
    private var resourceUpdated = false
    private var onResourceDecodedListener: OnResourceDecodedListener? = null

    /**
     * Set color as rect fill area.
     */
    fun setColor(lt: Vector4, lb: Vector4, rt: Vector4, rb: Vector4) {
        synchronized(resourceUpdated) {
            colorLeftTop = lt
            colorLeftBottom = lb
            colorRightTop = rt
            colorRightBottom = rb
            // Clearing both paths switches renderType and onDraw to color mode.
            assetsPath = ""
            filePath = ""
            resourceUpdated = true
        }
    }

    /**
     * Set exists file path.
     */
    fun setFile(path: String) {
        synchronized(resourceUpdated) {
            filePath = path
            assetsPath = ""
            resourceUpdated = true
        }
    }

    /**
     * Set asset path.
     */
    fun setAssets(path: String) {
        synchronized(resourceUpdated) {
            assetsPath = path
            filePath = ""
            resourceUpdated = true
        }
    }

    override fun onDraw(shaderProgram: ShaderProgram, textureModel: TextureModel) {
        super.onDraw(shaderProgram, textureModel)
        // Applies a pending source change before drawing, then tells the listener that the new
        // resource and its size are in place.
        if (resourceUpdated) {
            setResourceSize()
            onResourceDecodedListener?.onResourceDecodedListener()
        }
        if (alphaFactor == 0f) {
            // Fully transparent, nothing to draw.
            return
        }
        // Blends by source alpha. Blending is turned off again after the draw so that later draws
        // do not inherit it.
        if (enableBlend) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        if (assetsPath.isEmpty() && filePath.isEmpty()) {
            drawColor(shaderProgram)
        } else {
            drawTexture(shaderProgram)
        }
        if (enableBlend) {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    /**
     * Binds the texture to unit 0 and draws it. If texture or rect has not been created yet, the
     * safe calls skip those steps.
     */
    private fun drawTexture(shaderProgram: ShaderProgram) {
        shaderProgram.begin()
        shaderProgram.setUniformf("u_alpha", alphaFactor)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        texture?.bind()

        rect?.draw()
        shaderProgram.end()
    }

    /**
     * Passes the alpha, the four corner colors and the element's width and height to the color
     * shader.
     */
    private fun drawColor(shaderProgram: ShaderProgram) {
        shaderProgram.begin()
        shaderProgram.setUniformf("u_alpha", alphaFactor)
        shaderProgram.setUniformf(
            "u_color_lt", colorLeftTop!!.x,
            colorLeftTop!!.y, colorLeftTop!!.z, colorLeftTop!!.w
        )
        shaderProgram.setUniformf(
            "u_color_lb", colorLeftBottom!!.x,
            colorLeftBottom!!.y, colorLeftBottom!!.z, colorLeftBottom!!.w
        )
        shaderProgram.setUniformf(
            "u_color_rt", colorRightTop!!.x,
            colorRightTop!!.y, colorRightTop!!.z, colorRightTop!!.w
        )
        shaderProgram.setUniformf(
            "u_color_rb", colorRightBottom!!.x,
            colorRightBottom!!.y, colorRightBottom!!.z, colorRightBottom!!.w
        )
        shaderProgram.setUniformf(
            "u_width", width
        )
        shaderProgram.setUniformf(
            "u_height", height
        )

        rect?.draw()
        shaderProgram.end()
    }

    /**
     * Loads the initial texture, with assets taking precedence over a file. Setting readyToRender
     * lets onSurfaceSizeChanged build geometry.
     */
    override fun onPrepareGLResource(program: ShaderProgram, textureModel: TextureModel) {
        this.program = program
        this.textureModel = textureModel
        if (assetsPath.isNotEmpty()) {
            texture = textureModel.getTextureFromAssets(assetsPath)
            texturePath = assetsPath
        } else if (filePath.isNotEmpty()) {
            texture = textureModel.getTextureFromFile(filePath)
            texturePath = filePath
        }
        readyToRender = true
    }

    override fun onSurfaceSizeChanged(surfaceWidth: Int, surfaceHeight: Int) {
        super.onSurfaceSizeChanged(surfaceWidth, surfaceHeight)
        // Releases the previous geometry before a new Rect is built below.
        rect?.dispose()
        if (readyToRender) {
            if (assetsPath.isEmpty() && filePath.isEmpty()) {
                // Four vertices of three floats each, centered on the origin at depth offsetZ, in
                // the order top-left, top-right, bottom-left, bottom-right. For example, width 200
                // and height 100 give (-100,50), (100,50), (-100,-50), (100,-50).
                val vertices = FloatArray(12)
                vertices[0] = -width / 2f
                vertices[1] = height / 2f
                vertices[2] = offsetZ
                vertices[3] = width / 2f
                vertices[4] = height / 2f
                vertices[5] = offsetZ
                vertices[6] = -width / 2f
                vertices[7] = -height / 2f
                vertices[8] = offsetZ
                vertices[9] = width / 2f
                vertices[10] = -height / 2f
                vertices[11] = offsetZ
                val position = program!!.getAttributeLocation("a_position")
                rect = Rect(vertices)
                rect!!.bindAttribute(position, 3, 0, 3)
            } else {
                setResourceSize()
            }
            // Notified here as well, so listeners hear about geometry rebuilt after a size change.
            onResourceDecodedListener?.onResourceDecodedListener()
        }
    }

    override fun renderType(): ShaderType {
        return if (filePath.isEmpty() && assetsPath.isEmpty()) ShaderType.COLOR else ShaderType.TEXTURE
    }

    override fun disposeInMain() {
    }

    /**
     * Returns the texture to textureModel under its key, frees the geometry and marks the element
     * as unusable for rendering.
     */
    override fun dispose() {
        if (texturePath != "") {
            textureModel?.removeTexture(texturePath)
        }
        rect?.dispose()
        onResourceDecodedListener = null
        readyToRender = false
        disposed = true
    }

    /**
     * Reconciles the held texture with the current source fields and rebuilds the textured Rect.
     * It runs from onDraw and onSurfaceSizeChanged.
     */
    private fun setResourceSize() {
        synchronized(resourceUpdated) {
            resourceUpdated = false
            // Three cases: no source, assets only, or file only. If both paths are non-empty,
            // which can happen only by assigning the public fields directly, no case matches and
            // the texture stays as it is.
            if (assetsPath == "" && filePath == "") {
                if (texturePath != "") {
                    textureModel?.removeTexture(texturePath)
                }
                texturePath = ""
            } else if (assetsPath != "" && filePath == "") {
                // The new texture is fetched before the previous key is released.
                texture = textureModel?.getTextureFromAssets(assetsPath)
                if (texturePath != "") {
                    textureModel?.removeTexture(texturePath)
                }
                texturePath = assetsPath
            } else if (assetsPath == "" && filePath != "") {
                texture = textureModel?.getTextureFromFile(filePath)
                if (texturePath != "") {
                    textureModel?.removeTexture(texturePath)
                }
                texturePath = filePath
            }

            val w: Float
            val h: Float
            // With no explicit size, the image's own pixel size is read without decoding pixels.
            // For example, a 640x480 image with width and height both 0 yields a 640 by 480 rect.
            // If only one of width and height is 0, the element's values are used as they are.
            if (texturePath != "" && width == 0f && height == 0f) {
                // Only read the image bounds to size the rect
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                if (assetsPath != "") {
                    val inputStream = FileUtil.readInputStreamFromAssets(assetsPath)
                    BitmapFactory.decodeStream(inputStream, null, options)
                } else {
                    BitmapFactory.decodeFile(texturePath, options)
                }
                w = options.outWidth.toFloat()
                h = options.outHeight.toFloat()
            } else {
                w = width
                h = height
            }
            // The local rect shadows the field until it is stored below. Attribute binding is
            // skipped if onPrepareGLResource has not yet stored a program.
            val rect = Rect(width = w, height = h)
            if (program != null) {
                val program = program!!
                rect.bindAttribute(
                    program.getAttributeLocation("a_position"),
                    program.getAttributeLocation("a_texCoord")
                )
            }
            this.rect = rect
        }
    }

    fun setOnResourceDecodedListener(listener: OnResourceDecodedListener?) {
        this.onResourceDecodedListener = listener
    }

    /**
     * Called after a pending source change has been applied in onDraw and after geometry is
     * rebuilt in onSurfaceSizeChanged.
     */
    interface OnResourceDecodedListener {
        fun onResourceDecodedListener()
    }
}
