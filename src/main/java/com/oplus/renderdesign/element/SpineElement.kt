/*
 * Plays a Spine skeleton animation and draws it onto a quad. `loadSkeleton` builds a `SpineModel`
 * from the skeleton and atlas paths. `drawContent` compiles a textured-quad program and loads the
 * skeleton. `setSize` creates the mesh renderer, the quad and an offscreen framebuffer sized to
 * the element. Each `render` first draws the skeleton into that framebuffer with the caller's
 * program, then draws the framebuffer's colour texture through the element's own program, scaled
 * by `finalAlpha`. Animations requested before loading are queued and applied once the skeleton is
 * set up.
 */
package com.oplus.renderdesign.element

import android.opengl.GLES20
import android.opengl.GLES30
import com.oplus.renderdesign.data.model.SpineCache
import com.oplus.renderdesign.data.model.SpineModel
import com.oplus.renderdesign.data.model.TextureModel
import com.esotericsoftware.spine.AnimationState
import com.oplus.renderdesign.data.spine.SpineMeshRenderer
import com.sdk.effectfundation.gl.framebuffer.FrameBuffer
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.shader.ShaderCompiler

class SpineElement(id: String) : BaseElement(id) {

    private var spineProgram: GlProgram? = null

    private var geometry: Rect? = null
    /**
     * `playAnimation` clears this list before adding, so it holds at most one entry.
     */
    private val queuedAnimations: MutableList<AnimationEntry> = ArrayList()
    private var frameBuffer: FrameBuffer? = null
    private var skeletonModel: SpineModel? = null
    private var skeletonRenderer: SpineMeshRenderer? = null

    /**
     * Selects between two blend functions in `render`: true gives
     * `SRC_ALPHA`/`ONE_MINUS_SRC_ALPHA`, false gives `ONE`/`ONE_MINUS_SRC_ALPHA`.
     */
    private var premultipliedAlpha = false
    private var skeletonPath  = ""
    private var atlasPath  = ""
    /**
     * A value of -1 means no frame has been timed yet. The first `render` only records a timestamp
     * and does not advance the skeleton.
     */
    private var lastFrameTime = -1L
    private var isInitialized = false
    /**
     * While true, `computeDeltaSeconds` returns 0 and the animation holds still. It is cleared
     * when an animation is applied or `resume` is called.
     */
    private var idle = true

    private var program: GlProgram? = null

    private var skeletonListener: SkeletonListener? = null

    /**
     * Loads the skeleton's textures and places it at (`zOrder`, `delay`). It then applies each
     * queued entry whose name exists, logging missing names, and finally marks the element
     * initialized and signals readiness.
     */
    private fun setupSkeleton(textureModel: TextureModel) {
        skeletonModel?.load(textureModel)
        skeletonModel?.setPosition(zOrder, delay)
        for (entry in queuedAnimations) {
            if (hasAnimation(entry.animationName)) {
                skeletonModel?.applyElement(entry)
                idle = false
            } else {
                Logger2.logErrorTagged(
                    TAG,
                    "Animation not found: " + entry.animationName
                )
            }
        }
        isInitialized = true
        skeletonListener?.onSkeletonReady()
    }

    /**
     * Samples the framebuffer texture and multiplies its alpha by `u_alpha`.
     */
    private fun buildFragmentShader(): String {
        return StringBuilder()
            .append("#version 300 es\n")
            .append("precision mediump float;\n")
            .append("uniform sampler2D u_texture_2D;\n")
            .append("in vec2 v_texture_coord;\n")
            .append("uniform float u_alpha").append(";\n")
            .append("out vec4 fragColor;\n")
            .append("void main() {\n")
            .append("fragColor = texture(u_texture_2D, v_texture_coord);\n")
            .append("fragColor.a *= u_alpha")
            .append(";\n")
            .append("}\n")
            .toString()
    }

    /**
     * Positions come from the `Matrices` uniform block, which `drawContent` binds to binding point
     * 0. A uniform buffer on that point must therefore supply `u_project` and `u_view`.
     */
    private fun buildVertexShader(): String {
        return StringBuilder()
            .append("#version 300 es\n")
            .append("in vec3 a_position;\n")
            .append("in vec2 a_texCoord;\n")
            .append("out vec2 v_texture_coord;\n")
            .append("layout (std140) uniform Matrices {\n")
            .append("mat4 u_project;\n")
            .append("mat4 u_view;\n")
            .append("};\n")
            .append("void main() {\n")
            .append("gl_Position = vec4(a_position, 1.0);\n")
            .append("gl_Position = u_project * u_view * gl_Position;\n")
            .append("v_texture_coord = a_texCoord;\n")
            .append("}\n")
            .toString()
    }

    /**
     * Converts elapsed `nanoTime` to seconds, so 16,666,667 ns becomes about 0.0167 s. The
     * timestamp is updated even while idle, so the first step after resuming covers only one
     * frame.
     */
    private fun computeDeltaSeconds(): Float {
        val currentTimeMillis = System.nanoTime()
        val deltaSeconds =
            if (idle) 0.0f else (currentTimeMillis - lastFrameTime) / 1000000000.0f
        lastFrameTime = currentTimeMillis
        return deltaSeconds
    }

    /**
     * Before setup, the request is only queued, and it replaces any earlier queued request.
     */
    fun playAnimation(animate: String, loop: Boolean = true) {
        if (isInitialized) {
            if (hasAnimation(animate)) {
                skeletonModel?.play(animate, loop)
                idle = false
            } else {
                Logger2.logErrorTagged(TAG, "Animation not found: $animate")
            }
        } else {
            // not loaded yet: remember the animation to start once the skeleton is set up
            val entry = AnimationEntry(0, animate, loop)
            queuedAnimations.clear()
            queuedAnimations.add(entry)
        }
    }

    /**
     * Returns false until `loadSkeleton` has created the model.
     */
    fun hasAnimation(animate: String): Boolean {
        return skeletonModel != null && skeletonModel!!.hasAnimation(animate)
    }

    fun resume() {
        idle = false
    }

    /**
     * The listener is dropped silently if `loadSkeleton` has not run yet.
     */
    fun setAnimationListener(listener: AnimationState.AnimationStateListener) {
        skeletonModel?.addListener(listener)
    }

    /**
     * Must be called before `loadSkeleton`, which reads `atlasPath` when creating the model.
     */
    fun setAtlasPath(atlasPath: String) {
        this.atlasPath = atlasPath
    }

    fun loadSkeleton(path: String) {
        skeletonPath = path
        skeletonModel = SpineModel(skeletonPath, atlasPath)
        skeletonModel?.preload(skeletonPath)
    }

    fun setPremultipliedAlpha(premultipliedAlpha: Boolean) {
        this.premultipliedAlpha = premultipliedAlpha
    }

    fun setListener(listener: SkeletonListener) {
        this.skeletonListener = listener
    }

    override fun render(shaderProgram: GlProgram, textureModel: TextureModel) {
        super.render(shaderProgram, textureModel)
        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST)
            GLES20.glEnable(GLES20.GL_BLEND)
            if (premultipliedAlpha) {
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            } else {
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            }
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        // When a framebuffer exists, the clear and skeleton draw go into it rather than the
        // current target.
        frameBuffer?.begin()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        shaderProgram.bind()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        if (lastFrameTime != -1L) {
            val skeleton = skeletonModel?.update(computeDeltaSeconds())
            if (skeleton != null) {
                skeletonRenderer?.renderSkeleton(skeleton)
            }
        } else {
            computeDeltaSeconds()
        }
        shaderProgram.unbind()
        // Ends the offscreen pass with a viewport of the element size.
        frameBuffer?.end(0, 0, getSizeX().toInt(), getSizeY().toInt())
        if (spineProgram != null) {
            // The composite pass always uses `SRC_ALPHA` blending so that `finalAlpha` fades the
            // whole skeleton.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            spineProgram!!.bind()
            spineProgram!!.setUniform1f("u_alpha", finalAlpha)
            frameBuffer?.colorBufferTexture?.bind()
            geometry?.draw()
            spineProgram!!.unbind()
        }
        if (isEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND)
            GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        }
    }

    /**
     * Keeps the caller's program for the mesh renderer's attribute lookup in `setSize`.
     */
    override fun drawContent(program: GlProgram, textureModel: TextureModel) {
        this.program = program
        val vertexShaderSource = buildVertexShader()
        val fragmentShaderSource = buildFragmentShader()
        spineProgram =
            GlProgram(ShaderCompiler.createProgram(vertexShaderSource, fragmentShaderSource))
        val matrices = GLES30.glGetUniformBlockIndex(spineProgram!!.programId, "Matrices")
        GLES30.glUniformBlockBinding(spineProgram!!.programId, matrices, 0)
        setupSkeleton(textureModel)
        isHighlighted = true
    }

    /**
     * Recreates the mesh renderer and quad for the new size. It binds `a_color` as well for the
     * skeleton mesh. The framebuffer is taken from `SpineCache` by skeleton path and size.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        if (skeletonRenderer != null) {
            skeletonRenderer!!.dispose()
        }
        if (geometry != null) {
            geometry!!.dispose()
        }
        skeletonRenderer = SpineMeshRenderer()
        if (program != null) {
            val aPosition = program!!.getAttributeLocation("a_position")
            val aTextureCoord = program!!.getAttributeLocation("a_texCoord")
            val aColor = program!!.getAttributeLocation("a_color")
            skeletonRenderer!!.bindAttributes(aPosition, aTextureCoord, aColor)
        }
        geometry = Rect(false, width.toFloat(), height.toFloat())
        if (spineProgram != null) {
            val aPosition2 = spineProgram!!.getAttributeLocation("a_position")
            val aTextureCoord2 = spineProgram!!.getAttributeLocation("a_texCoord")
            geometry!!.bindAttribute(aPosition2, aTextureCoord2)
        }
        frameBuffer = SpineCache.getFrameBuffer(skeletonPath, width, height)
    }

    override fun onCreate() {
        idle = true
    }

    override val shaderType: ShaderType
        get() = ShaderType.SPINE

    /**
     * Clears `isHighlighted` after releasing the model, quad, program and renderer.
     */
    override fun dispose() {
        skeletonModel?.dispose()
        geometry?.dispose()
        spineProgram?.dispose()
        skeletonRenderer?.dispose()
        isHighlighted = false
    }

    override fun release() {
    }

    /**
     * Entries created by `playAnimation` always use track 0.
     */
    internal inner class AnimationEntry(
        val trackIndex: Int,
        val animationName: String,
        val isLoop: Boolean
    )

    interface SkeletonListener {
        fun onSkeletonReady()
    }

    companion object {
        private const val TAG = "SpineElement"
    }
}
