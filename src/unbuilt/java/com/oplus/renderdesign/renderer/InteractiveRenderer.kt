/*
 * Renders the elements held by an ElementModel on a GLSurfaceView, drawing them in list order.
 * When the surface is created, it builds only the shader programs for element kinds the model
 * counts. It then prepares each element's GL resources with the matching program and allocates one
 * uniform buffer, bound to point 0, which every program's Matrices block reads. Each size change
 * rewrites the projection and view matrices into that buffer, and each frame draws every ready
 * element with the program for its shader type, bracketed by the callback. Elements added later go
 * through handleElementAdd, which builds a missing program on demand.
 */
package com.oplus.renderdesign.renderer

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.Log
import com.oplus.renderdesign.data.model.ElementModel
import com.oplus.renderdesign.data.model.TextureModel
import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.gl.ShaderBuilder
import com.sdk.effectfundation.gl.program.ShaderProgram
import com.sdk.effectfundation.gl.utils.Disposable
import com.sdk.effectfundation.gl.utils.ShaderHelper
import com.sdk.effectfundation.utils.Debugger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.tan

/**************************************************************************
 * 交互式渲染器
 * 根据传入的 model 数据渲染画面效果。绘制顺序与传入列表一致
 */
class InteractiveRenderer(
    context: Context,
    private val elementModel: ElementModel,
    private val callback: IRenderCallback
): GLSurfaceView.Renderer, Disposable {

    /**
     * Set true only at the end of onPrepareGLComponents and reset to false by dispose.
     */
    internal var prepared = false

    /**
     * Holds -1 until initUniformBuffer stores a generated buffer name.
     */
    private var uniformBuffer: Int = -1

    /**
     * One shared instance, passed to every element's prepare and draw calls.
     */
    private val textureModel = TextureModel()

    /**
     * Each program stays null until preparation or handleElementAdd builds it, so the counts in
     * ElementModel must cover every element type present at surface creation.
     */
    private var lottieProgram: ShaderProgram? = null
    private var textureProgram: ShaderProgram? = null
    private var oesTextureProgram: ShaderProgram? = null
    private var colorProgram: ShaderProgram? = null
    private var spineProgram: ShaderProgram? = null
    private var alphaVideoProgram: ShaderProgram? = null

    /**
     * Both stay 0 until the first onSurfaceChanged; handleElementAdd uses them to tell late
     * elements the current size.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0


    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        onPrepareGLComponents()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES30.glViewport(0, 0, width, height)

        surfaceWidth = width
        surfaceHeight = height

        val projection = FloatArray(16)
        val view = FloatArray(16)
        Matrix.setIdentityM(projection, 0)
        Matrix.setIdentityM(view, 0)
        // tan(60°) equals 1/tan(30°), so the z = 0 plane fills the view height in pixels. For
        // example, height 1000 gives 500 × 1.732 ≈ 866, and 866 × tan(30°) = 500, so one world
        // unit is one pixel at that plane.
        val distance = height/2f * tan(Math.toRadians(CAMERA_FOVY.toDouble())).toFloat()
        // Places the camera on the +z axis at that distance, looking at the origin with y up.
        Matrix.setLookAtM(view, 0, 0f, 0f, distance, 0f, 0f, 0f, 0f, 1f, 0f)
        // The aspect ratio reduces to width/height. The near plane, distance − height/2 (366 for
        // height 1000), keeps points up to half the height in front of z = 0; the far plane
        // reaches 10000 behind the camera distance.
        Matrix.perspectiveM(projection, 0, CAMERA_FOVY, width / 2f / (height / 2f), distance-height/2f, distance + 10000)
        // GL reads direct buffers in native byte order; position(0) rewinds the buffer so the
        // upload starts at the first float.
        val viewBuffer = ByteBuffer.allocateDirect(16 * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(view).position(0)
        val projectionBuffer = ByteBuffer.allocateDirect(16 * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(projection).position(0)
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, uniformBuffer)
        // Projection fills bytes 0–63 and view fills bytes 64–127 of the 128-byte buffer allocated
        // in initUniformBuffer.
        GLES30.glBufferSubData(GLES30.GL_UNIFORM_BUFFER, 0, 4*16, projectionBuffer)
        GLES30.glBufferSubData(GLES30.GL_UNIFORM_BUFFER, 4*16, 4*16, viewBuffer)
        // Unbinding the generic target leaves the range bound to point 0 by initUniformBuffer in
        // effect.
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, 0)
    }

    override fun onDrawFrame(gl: GL10?) {
        callback.onStartDrawFrame()
        // Color and depth are cleared every frame. LEQUAL lets a later element at the same depth
        // pass the test, so coplanar elements keep list order.
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        GLES30.glEnable(GLES30.GL_DEPTH_TEST)
        GLES30.glDepthFunc(GLES30.GL_LEQUAL)
        // Holding the list lock means other holders of the same lock cannot change the list
        // mid-frame.
        synchronized(elementModel.elementList) {
            // Null elements and elements not yet readyToRender are skipped for this frame.
            elementModel.elementList.forEach { element ->
                if (element == null || !element.readyToRender) return@forEach

                // GROUP and any other type fall into the empty branch and draw nothing here.
                when(element.renderType()) {
                    BaseElement.ShaderType.TEXTURE -> {
                        element.onDraw(textureProgram!!, textureModel)
                    }

                    BaseElement.ShaderType.COLOR -> {
                        element.onDraw(colorProgram!!, textureModel)
                    }

                    BaseElement.ShaderType.OES -> {
                        element.onDraw(oesTextureProgram!!, textureModel)
                    }

                    BaseElement.ShaderType.LOTTIE -> {
                        // Unlike the other types, a lottie element with no program is skipped
                        // rather than dereferenced.
                        lottieProgram?.let {
                            element.onDraw(it, textureModel)
                        }
                    }

                    BaseElement.ShaderType.SPINE -> {
                        element.onDraw(spineProgram!!, textureModel)
                    }

                    BaseElement.ShaderType.ALPHAVIDEO -> {
                        element.onDraw(alphaVideoProgram!!, textureModel)
                    }

                    else -> {

                    }
                }
            }
        }
        // Runs after the lock is released and after every element has been drawn.
        callback.onEndDrawFrame()
    }

    /**
     * All calls here are GL calls, so this must run on the thread that owns the context; programs
     * never built are skipped by the safe calls.
     */
    override fun dispose() {
        GLES20.glDeleteBuffers(1, intArrayOf(uniformBuffer), 0)
        textureProgram?.dispose()
        colorProgram?.dispose()
        oesTextureProgram?.dispose()
        spineProgram?.dispose()
        lottieProgram?.dispose()
        alphaVideoProgram?.dispose()
        prepared = false
    }

    /**
     * 根据传入 model 数据准备所需资源
     */
    private fun onPrepareGLComponents() {
        Debugger.d(TAG, "init gl components, tid = ${Thread.currentThread().id}")
        // The clear color is fully transparent black.
        GLES30.glClearColor(0f, 0f, 0f, 0f)

        // The same lock as onDrawFrame keeps drawing from running while programs and element
        // resources are being built.
        synchronized(elementModel.elementList) {
            // A count above zero means at least one element of that kind exists; one program per
            // kind is shared by all such elements.
            if (elementModel.hasTextureElement > 0) {
                textureProgram = generateTextureShaderProgram()
            }

            if (elementModel.hasColorElement > 0) {
                colorProgram = generateColorShaderProgram()
            }

            if (elementModel.hasOESTextureElement > 0) {
                // OES elements use the external-texture shaders with the UV matrix enabled.
                oesTextureProgram = generateOESShaderProgram(true)
            }

            if (elementModel.hasLottieElement > 0) {
                // Lottie elements reuse the OES shaders but without the UV matrix.
                lottieProgram = generateOESShaderProgram(false)
            }

            if (elementModel.hasSpineElement > 0) {
                spineProgram = generateSpineShaderProgram()
            }

            if (elementModel.hasAlphaVideoElement > 0) {
                // Alpha video uses the OES shaders with both the UV matrix and the alpha channel
                // enabled.
                alphaVideoProgram = generateOESShaderProgram(true, true)
            }

            // This second pass runs after every needed program exists, so each element is prepared
            // with its type's program.
            elementModel.elementList.forEach { element ->
                element ?: return@forEach
                when (element.renderType()) {
                    BaseElement.ShaderType.TEXTURE -> {
                        element.onPrepareGLResource(textureProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.COLOR -> {
                        element.onPrepareGLResource(colorProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.OES -> {
                        Log.d("bbb", "prepare")
                        element.onPrepareGLResource(oesTextureProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.LOTTIE -> {
                        element.onPrepareGLResource(lottieProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.SPINE -> {
                        element.onPrepareGLResource(spineProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.ALPHAVIDEO -> {
                        Log.d("bbb", "prepare")
                        element.onPrepareGLResource(alphaVideoProgram!!, textureModel)
                    }
                    BaseElement.ShaderType.GROUP -> {}
                }
            }
            // Created here so the buffer exists before GLSurfaceView calls onSurfaceChanged, which
            // fills it.
            initUniformBuffer()
            prepared = true
        }

    }

    private fun initUniformBuffer() {
        // Allocates 2 × 4 × 16 = 128 bytes: two 4×4 float matrices. Passing null leaves the
        // contents undefined until onSurfaceChanged writes them.
        val array = IntArray(1)
        GLES30.glGenBuffers(1, array, 0)
        uniformBuffer  = array[0]
        Debugger.d(TAG, "matrix: $uniformBuffer")
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, uniformBuffer)
        GLES30.glBufferData(GLES30.GL_UNIFORM_BUFFER, 2*4*16, null, GLES30.GL_STATIC_DRAW)
        GLES30.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, 0)
        // Binds the whole buffer to binding point 0, the same point bindProgramBlock assigns to
        // each program's Matrices block.
        GLES30.glBindBufferRange(GLES30.GL_UNIFORM_BUFFER, 0, uniformBuffer, 0, 2*4*16)
    }


    /**
     * 增量添加资源
     */
    fun handleElementAdd(element: BaseElement) {
        // Builds a program only if that kind has none yet, then reuses it. This creates GL
        // objects, so it must run on the GL thread.
        when(element.renderType()) {
            BaseElement.ShaderType.TEXTURE -> {
                if(textureProgram == null) textureProgram = generateTextureShaderProgram()
                element.onPrepareGLResource(textureProgram!!, textureModel)
            }
            BaseElement.ShaderType.COLOR -> {
                if (colorProgram == null) colorProgram = generateColorShaderProgram()
                element.onPrepareGLResource(colorProgram!!, textureModel)
            }
            BaseElement.ShaderType.OES -> {
                if (oesTextureProgram == null) oesTextureProgram = generateOESShaderProgram(true)
                element.onPrepareGLResource(oesTextureProgram!!, textureModel)
            }
            BaseElement.ShaderType.LOTTIE -> {
                if (lottieProgram == null) lottieProgram = generateOESShaderProgram(false)
                element.onPrepareGLResource(lottieProgram!!, textureModel)
            }
            BaseElement.ShaderType.SPINE -> {
                if (spineProgram == null) spineProgram = generateSpineShaderProgram()
                element.onPrepareGLResource(spineProgram!!, textureModel)
            }
            BaseElement.ShaderType.ALPHAVIDEO -> {
                if (alphaVideoProgram == null) alphaVideoProgram = generateOESShaderProgram(true, true)
                element.onPrepareGLResource(alphaVideoProgram!!, textureModel)
            }
            else -> {}
        }
        // Only after onSurfaceChanged has run at least once is a size known to pass on to the new
        // element.
        if(surfaceWidth > 0 && surfaceHeight > 0) element.onSurfaceSizeChanged(surfaceWidth, surfaceHeight)
    }

    /**
     * Each generator compiles a vertex/fragment pair from ShaderBuilder, wraps it in a
     * ShaderProgram and binds its Matrices block to the shared camera buffer.
     */
    private fun generateColorShaderProgram(): ShaderProgram {
        return ShaderProgram(ShaderHelper.createProgram(
            ShaderBuilder.generateVertexShader(false),
            ShaderBuilder.generateFragmentShader(BaseElement.ShaderType.COLOR, true)
        )).also {
            bindProgramBlock(it)
        }
    }

    private fun generateTextureShaderProgram(): ShaderProgram {
        return ShaderProgram(ShaderHelper.createProgram(
            ShaderBuilder.generateVertexShader(true),
            ShaderBuilder.generateFragmentShader(BaseElement.ShaderType.TEXTURE, true)
        )).also {
            bindProgramBlock(it)
        }
    }

    /**
     * useUVMatrix reaches only the vertex shader, while hasAlphaChannel is passed to both shaders.
     */
    private fun generateOESShaderProgram(useUVMatrix: Boolean, hasAlphaChannel: Boolean = false): ShaderProgram {
        return ShaderProgram(ShaderHelper.createProgram(
            ShaderBuilder.generateVertexShader(true, useUVMatrix = useUVMatrix, hasAlphaChannel = hasAlphaChannel),
            ShaderBuilder.generateFragmentShader(BaseElement.ShaderType.OES, true, hasAlphaChannel)
        )).also {
            bindProgramBlock(it)
        }
    }

    /**
     * The vertex shader is built with texture data and skeleton flags; the fragment shader uses
     * the SPINE type.
     */
    private fun generateSpineShaderProgram(): ShaderProgram {
        return ShaderProgram(ShaderHelper.createProgram(
            ShaderBuilder.generateVertexShader(true, hasTextureData = true, hasSkeleton = true),
            ShaderBuilder.generateFragmentShader(BaseElement.ShaderType.SPINE, false)
        )).also {
            bindProgramBlock(it)
        }
    }

    /**
     * If the program has no block named Matrices, the index is GL_INVALID_INDEX and the binding
     * call raises a GL error instead of binding anything.
     */
    private fun bindProgramBlock(shaderProgram: ShaderProgram) {
        val matrixBindingPoint = 0
        val index = GLES30.glGetUniformBlockIndex(shaderProgram.program, "Matrices")
        GLES30.glUniformBlockBinding(shaderProgram.program, index, matrixBindingPoint)
    }

    companion object {
        private const val TAG = "InteractiveRenderer"

        /**
         * Vertical field of view in degrees, used both for the perspective matrix and for the
         * camera distance.
         */
        private const val CAMERA_FOVY = 60f
    }
}
