/*
 * Draws the elements of an ElementModel onto a GLSurfaceView, using one shader program per element
 * shader type, with all programs reading projection and view matrices from one uniform buffer at
 * binding point 0. onSurfaceCreated compiles only the programs whose element counts are positive,
 * prepares every element through drawContent while holding the element-list lock, creates the
 * matrix buffer and sets ready; onSurfaceChanged then fills that buffer. onDrawFrame, wrapped in
 * the callback's start and end calls, draws highlighted elements with the program for their type.
 * prepareElement builds a missing program on demand for an element added later, and dispose frees
 * the buffer and programs.
 */
package com.oplus.renderdesign.render

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.oplus.renderdesign.data.model.ElementModel
import com.oplus.renderdesign.data.model.TextureModel
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.shader.ShaderCode
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.shader.ShaderCompiler
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.tan

// Renderer whose gl components can also be prepared for elements added after initialization
class InteractiveRenderer(context: Context,
                          private val elementModel: ElementModel,
                          private val callback: RenderCallback): GLSurfaceView.Renderer, GlResource {
    companion object {
        private const val TAG = "InteractiveRenderer"
    }

    /**
     * Each program stays null until it is built; the draw loop dereferences all of them with !!,
     * except the lottie program, so a program must exist before an element of its type is drawn.
     */
    private var textureProgram: GlProgram? = null
    private var colorProgram: GlProgram? = null
    private var oesProgram: GlProgram? = null
    private var lottieProgram: GlProgram? = null
    private var spineProgram: GlProgram? = null
    private var alphaVideoProgram: GlProgram? = null
    /**
     * Zero until onSurfaceChanged runs; prepareElement only forwards a size once both are
     * positive.
     */
    private var viewportWidth = 0
    private var viewportHeight = 0
    private var ready = false
    /**
     * One shared TextureModel passed to every drawContent and render call.
     */
    private val renderState = TextureModel()
    /**
     * -1 until createMatrixBuffer assigns a generated buffer name.
     */
    private var matrixBufferId: Int = -1

    // All programs bind the "Matrices" uniform block to binding point 0
    // -----------------------------------------------
    //     |         0            |        64
    // ----|----------------------|------------------
    //     | proj matrix[16 float] | view matrix[16 float]
    private fun bindUniformBlock(program: GlProgram) {
        // The block is looked up by name, so every shader built by ShaderCode must declare a
        // "Matrices" uniform block for the binding to apply.
        val mBlockIndex = GLES30.glGetUniformBlockIndex(program.programId, "Matrices")
        GLES30.glUniformBlockBinding(program.programId, mBlockIndex, 0)
    }
    private fun createColorProgram(): GlProgram {
        val shaderCode = ShaderCode
        val vertexCode = shaderCode.buildVertexShader(textured = false)
        val fragmentCode = shaderCode.buildFragmentShader(BaseElement.ShaderType.COLOR,
            withAlpha = true)

        val compiler = ShaderCompiler
        val program = GlProgram(compiler.createProgram(vertexCode, fragmentCode))
        bindUniformBlock(program)
        return program
    }
    /**
     * useAlpha feeds the vertex shader's useUvMatrix and useAlphaVideo feeds separateAlpha in both
     * shaders: OES uses (true, false), LOTTIE uses (false, false) and ALPHAVIDEO uses (true,
     * true).
     */
    private fun createOesProgram(useAlpha: Boolean, useAlphaVideo: Boolean): GlProgram {
        val shaderCode = ShaderCode
        val vertexCode = shaderCode.buildVertexShader(textured = true,
            useUvMatrix = useAlpha,
            separateAlpha = useAlphaVideo)
        val fragmentCode = shaderCode.buildFragmentShader(BaseElement.ShaderType.OES,
            withAlpha = true, separateAlpha = useAlphaVideo)

        val compiler = ShaderCompiler
        val program = GlProgram(compiler.createProgram(vertexCode, fragmentCode))
        bindUniformBlock(program)
        return program
    }
    private fun createSpineProgram(): GlProgram {
        val shaderCode = ShaderCode
        val vertexCode = shaderCode.buildVertexShader(textured = true,
            hasVertexColor = true)
        // SPINE is the only program built with withAlpha = false and the only one that requests
        // per-vertex color.
        val fragmentCode = shaderCode.buildFragmentShader(BaseElement.ShaderType.SPINE,
            withAlpha = false)

        val compiler = ShaderCompiler
        val program = GlProgram(compiler.createProgram(vertexCode, fragmentCode))
        bindUniformBlock(program)
        return program
    }
    private fun createTextureProgram(): GlProgram {
        val shaderCode = ShaderCode
        val vertexCode = shaderCode.buildVertexShader(textured = true)
        val fragmentCode = shaderCode.buildFragmentShader(BaseElement.ShaderType.TEXTURE,
            withAlpha = true)

        val compiler = ShaderCompiler
        val program = GlProgram(compiler.createProgram(vertexCode, fragmentCode))
        bindUniformBlock(program)
        return program
    }
    /**
     * Allocates storage for two 4x4 float matrices and attaches it to binding point 0, the same
     * point bindUniformBlock assigns to every program.
     */
    private fun createMatrixBuffer() {
        val buffers = IntArray(1)
        GLES30.glGenBuffers(1, buffers, 0)
        matrixBufferId = buffers[0]
        Logger2.instance.logDebug(TAG, "matrix: $matrixBufferId")
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, matrixBufferId)
        // 128 bytes = 2 matrices x 16 floats x 4 bytes; null data only reserves the storage, and
        // onSurfaceChanged writes the contents later.
        GLES30.glBufferData(GLES30.GL_UNIFORM_BUFFER, 128, null, GLES30.GL_STATIC_DRAW)
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, 0)
        // The indexed binding is separate from the GL_UNIFORM_BUFFER target binding, so unbinding
        // the target above leaves this range attached.
        GLES30.glBindBufferRange(GLES30.GL_UNIFORM_BUFFER, 0, matrixBufferId, 0, 128)
    }
    private fun initGlComponents() {
        Logger2.instance.logDebug(TAG, "init gl components, tid = ${Thread.currentThread().id}")
        // 背景透明
        GLES30.glClearColor(0f, 0f, 0f, 0f)

        // Holds the same lock that onDrawFrame takes, so the list and its counts cannot change
        // while programs are chosen and elements are prepared.
        synchronized(elementModel.elements) {
            // 创建对应的资源与状态
            if (elementModel.textureCount > 0) {
                // A program is built only when the model reports at least one element of that
                // type; types added later are handled by prepareElement.
                textureProgram = createTextureProgram()
            }
            if (elementModel.colorCount > 0) {
                colorProgram = createColorProgram()
            }
            if (elementModel.oesCount > 0) {
                oesProgram = createOesProgram(useAlpha = true, useAlphaVideo = false)
            }
            if (elementModel.lottieCount > 0) {
                lottieProgram = createOesProgram(useAlpha = false, useAlphaVideo = false)
            }
            if (elementModel.spineCount > 0) {
                spineProgram = createSpineProgram()
            }
            if (elementModel.alphaVideoCount > 0) {
                alphaVideoProgram = createOesProgram(useAlpha = true, useAlphaVideo = true)
            }
            // 准备各元素
            elementModel.elements.forEach { element ->
                // 排除空元素
                element ?: return@forEach

                // drawContent is given the matching program so the element can set up its GL data;
                // GROUP elements have nothing to prepare.
                when (element.shaderType) {
                    BaseElement.ShaderType.TEXTURE -> textureProgram!!.let { element.drawContent(it, renderState) }
                    BaseElement.ShaderType.COLOR -> colorProgram!!.let { element.drawContent(it, renderState) }
                    BaseElement.ShaderType.OES -> {
                        android.util.Log.d("bbb", "prepare")
                        oesProgram!!.let { element.drawContent(it, renderState) }
                    }
                    BaseElement.ShaderType.LOTTIE -> lottieProgram!!.let { element.drawContent(it, renderState) }
                    BaseElement.ShaderType.SPINE -> spineProgram!!.let { element.drawContent(it, renderState) }
                    BaseElement.ShaderType.ALPHAVIDEO -> {
                        android.util.Log.d("bbb", "prepare")
                        alphaVideoProgram!!.let { element.drawContent(it, renderState) }
                    }
                    BaseElement.ShaderType.GROUP -> {
                        // 对于不需要初始化顶点数据的元素，先忽略操作
                    }
                }
            }
            // 创建UBO
            createMatrixBuffer()
            // Marked ready inside the lock, only after every program, element and the matrix
            // buffer exist.
            setReady(true)
        }
    }
    /**
     * Programs that were never built are null and skipped by ?.; the buffer is deleted by the name
     * stored in matrixBufferId.
     */
    override fun dispose() {
        GLES20.glDeleteBuffers(1, intArrayOf(matrixBufferId), 0)

        textureProgram?.dispose()
        colorProgram?.dispose()
        oesProgram?.dispose()
        spineProgram?.dispose()
        lottieProgram?.dispose()
        alphaVideoProgram?.dispose()

        ready = false
    }
    fun isReady() = ready
    // @description 准备单个新增元素
    fun prepareElement(element: BaseElement) {
        // Builds the program for the element's type if it does not exist yet and then prepares the
        // element with it; this issues GL calls, so it must run on the thread that owns the GL
        // context.
        when (element.shaderType) {
            BaseElement.ShaderType.TEXTURE -> {
                if (textureProgram == null) textureProgram = createTextureProgram()
                textureProgram!!.let { element.drawContent(it, renderState) }
            }
            BaseElement.ShaderType.COLOR -> {
                if (colorProgram == null) colorProgram = createColorProgram()
                colorProgram!!.let { element.drawContent(it, renderState) }
            }
            BaseElement.ShaderType.OES -> {
                if (oesProgram == null) oesProgram = createOesProgram(useAlpha = true, useAlphaVideo = false)
                oesProgram!!.let { element.drawContent(it, renderState) }
            }
            BaseElement.ShaderType.LOTTIE -> {
                if (lottieProgram == null) lottieProgram = createOesProgram(useAlpha = false, useAlphaVideo = false)
                lottieProgram!!.let { element.drawContent(it, renderState) }
            }
            BaseElement.ShaderType.SPINE -> {
                if (spineProgram == null) spineProgram = createSpineProgram()
                spineProgram!!.let { element.drawContent(it, renderState) }
            }
            BaseElement.ShaderType.ALPHAVIDEO -> {
                if (alphaVideoProgram == null) alphaVideoProgram = createOesProgram(useAlpha = true, useAlphaVideo = true)
                alphaVideoProgram!!.let { element.drawContent(it, renderState) }
            }
            else -> {
                // 忽略 [BaseElement.ShaderType.GROUP]
            }
        }

        // 视口尺寸已知时同步给元素
        if (viewportWidth > 0 && viewportHeight > 0) {
            // An element added after onSurfaceChanged receives the current viewport size here,
            // because it missed that earlier call.
            element.setSize(viewportWidth, viewportHeight)
        }
    }
    fun setReady(value: Boolean) {
        ready = value
    }
    override fun onDrawFrame(gl: GL10?) {
        callback.onFrameStart()

        // Depth is cleared every frame and tested with LEQUAL, so an element at the same depth as
        // an earlier one still draws over it.
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        GLES30.glEnable(GLES30.GL_DEPTH_TEST)
        GLES30.glDepthFunc(GLES30.GL_LEQUAL)

        // 逐个绘制元素
        synchronized(elementModel.elements) {
            // Only non-null elements with isHighlighted set are drawn, in list order.
            elementModel.elements.forEach { element ->
                element ?: return@forEach

                // 只处理需要显示的内容
                if (!element.isHighlighted) return@forEach

                when (element.shaderType) {
                    BaseElement.ShaderType.TEXTURE -> textureProgram!!.let { element.render(it, renderState) }
                    BaseElement.ShaderType.COLOR -> colorProgram!!.let { element.render(it, renderState) }
                    BaseElement.ShaderType.OES -> oesProgram!!.let { element.render(it, renderState) }
                    // The only type whose missing program is skipped instead of throwing.
                    BaseElement.ShaderType.LOTTIE -> lottieProgram?.let { element.render(it, renderState) }
                    BaseElement.ShaderType.SPINE -> spineProgram!!.let { element.render(it, renderState) }
                    BaseElement.ShaderType.ALPHAVIDEO -> alphaVideoProgram!!.let { element.render(it, renderState) }
                    else -> {
                        // 其他类型的元素不绘制
                    }
                }
            }
        }

        callback.onFrameEnd()
    }
    /**
     * Builds a camera where one world unit maps to one pixel on the z = 0 plane and uploads both
     * matrices into the uniform buffer.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES30.glViewport(0, 0, width, height)

        viewportWidth = width
        viewportHeight = height

        val viewMatrix = FloatArray(16)
        val projMatrix = FloatArray(16)
        Matrix.setIdentityM(projMatrix, 0)
        Matrix.setIdentityM(viewMatrix, 0)
        val eye = 60.0f
        // Aspect ratio width / height; e.g. 500x1000 gives 0.5.
        val alpha = (width / 2f) / (height / 2f)

        // With height 1000, z = tan(60°) x 500 ≈ 866; at that distance a 60° vertical field of
        // view sees 866 x tan(30°) x 2 ≈ 1000 units, exactly the viewport height.
        val z = tan(Math.toRadians(60.0)).toFloat() * (height / 2f)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, z, 0f, 0f, 0f, 0f, 1f, 0f)
        // The first argument is the vertical field of view in degrees; with z ≈ 866 and height
        // 1000 the near plane is 366 and the far plane 10866, so content from z = 500 down to z =
        // -10000 is kept.
        Matrix.perspectiveM(projMatrix, 0, eye, alpha, z - height / 2f, z + 10000)

        // move the data from arrays to specific buffer
        val viewBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(viewMatrix)
            .position(0)
        // GL reads the raw bytes, so the buffers are direct and in native order, and position is
        // reset to 0 so the upload starts at the first float.
        val projBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(projMatrix)
            .position(0)
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, matrixBufferId)
        // Projection goes at byte offset 0 and view at 64, matching the Matrices layout; this
        // relies on onSurfaceCreated having created the buffer first, which GLSurfaceView
        // guarantees by calling it before onSurfaceChanged.
        GLES30.glBufferSubData(GLES30.GL_UNIFORM_BUFFER, 0, 64, projBuffer)
        GLES30.glBufferSubData(GLES30.GL_UNIFORM_BUFFER, 64, 64, viewBuffer)
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, 0)
    }
    /**
     * Runs whenever a new GL context is created, which rebuilds all programs, element data and the
     * matrix buffer.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        initGlComponents()
    }
}
