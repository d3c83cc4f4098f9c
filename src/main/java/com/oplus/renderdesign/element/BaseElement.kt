/*
 * Holds an element's base and extra scale, rotation and translation, plus its alpha and opacity,
 * and bakes the transforms into a 4x4 model matrix for the shader. Animators and callers push
 * values through setTranslate, setScale, setRotation, setAlpha and the extra setters, which raise
 * a dirty flag only when a component actually changes. render calls updateMatrix, which rebuilds
 * modelMatrix from cached per-component matrices only if some flag is set, clears all flags, and
 * then uploads the result as u_model. A change to translation Z, base or extra, is reported to the
 * listener, and alpha and opacity are clamped to [0,1] and multiplied into finalAlpha.
 */
package com.oplus.renderdesign.element

import android.opengl.Matrix
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.animator.IAlphaTarget
import com.oplus.renderdesign.animator.IRotateTarget
import com.oplus.renderdesign.animator.IScaleTarget
import com.oplus.renderdesign.animator.ITranslateTarget
import com.oplus.renderdesign.data.model.TextureModel
import com.sdk.effectfundation.program.GlProgram
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.math.MathUtils

/**
 * BaseElement
 *
 * 场景内“元素”（渲染对象）抽象基类：统一管理变换矩阵、动画目标回调与绘制生命周期。
 *
 * 说明：
 * - 该基类同时实现多种 animator 的 Target 接口（translate/scale/rotate/alpha）。
 * - 本类负责把 base/extra 两套变换组合为 modelMatrix，并在绘制时上传给着色器。
 */
abstract class BaseElement(id: String) : GlResource,
    ITranslateTarget,
    IScaleTarget,
    IRotateTarget,
    IAlphaTarget {

    companion object {}

    /**
     * 元素对应的着色器类型。
     */
    enum class ShaderType {
        /** 纯颜色 */
        COLOR,

        /** 普通 2D 纹理 */
        TEXTURE,

        /** Android SurfaceTexture / External OES 纹理 */
        OES,

        /** Lottie */
        LOTTIE,

        /** Spine 动画。 */
        SPINE,

        /** AlphaVideo（透明视频）。 */
        ALPHAVIDEO,

        /** 组合元素。 */
        GROUP
    }

    /** 元素 ID。 */
    val elementId: String = id

    /** 内部同步锁。 */
    protected val lock = Any()

    /** 延迟值。 */
    var delay = 0f

    /** Z 排序值。 */
    var zOrder = 0f

    // X,Y,Z 的三维缩放因子
    var scaleX = 1.0f
    var scaleY = 1.0f
    var scaleZ = 1.0f
    /**
     * Only setScale sets this flag. Assigning scaleX, scaleY or scaleZ directly leaves it unset,
     * so the matrix keeps the old scale until setScaleDirty(true) is called.
     */
    private var scaleDirty = false

    // X,Y,Z 的三维旋转角度
    var rotateX = 0.0f
    var rotateY = 0.0f
    var rotateZ = 0.0f
    /**
     * Only setRotation sets this flag. Direct writes to rotateX, rotateY or rotateZ need
     * setRotationDirty(true) before they reach modelMatrix.
     */
    private var rotationDirty = false

    // X,Y,Z 的三维平移量
    private var translateX = 0.0f
    private var translateY = 0.0f
    private var translateZ = 0.0f
    /**
     * setTranslate sets this flag. Calling setTranslateX, setTranslateY or setTranslateZ alone
     * changes the value without marking it, so no rebuild happens.
     */
    private var translateDirty = false

    // 基础透明度（最终需 clamp 到 0~1），会影响最终绘制的 alpha
    private var alpha = 1.0f

    // 额外的缩放
    private var extraScaleX = 1.0f
    private var extraScaleY = 1.0f
    private var extraScaleZ = 1.0f
    private var extraScaleDirty = false

    // 额外的旋转角度
    private var extraRotateX = 0.0f
    private var extraRotateY = 0.0f
    private var extraRotateZ = 0.0f
    private var extraRotateDirty = false

    // 额外的平移量
    private var extraTranslateX = 0.0f
    private var extraTranslateY = 0.0f
    private var extraTranslateZ = 0.0f
    private var extraTranslateDirty = false

    // 透明度叠加因子（[0,1]）。
    private var opacity = 1.0f

    // 元素宽度/高度。
    private var sizeX = 0.0f
    private var sizeY = 0.0f

    /** 是否高亮（GL 资源已准备好，可以绘制）。 */
    var isHighlighted = false

    /** 绘制时是否开启混合。 */
    var isEnabled = true

    /**
     * Called from setTranslate and setExtraTranslation, and only when the Z component changes.
     */
    var listener: ElementChangeListener? = null

    /**
     * 模型矩阵，渲染时作为 u_model 上传给着色器。
     */
    private val modelMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    // ==================== 中间矩阵 ====================

    /** 缩放矩阵。 */
    private val scaleMatrix: FloatArray by lazy { FloatArray(16) }
    /** 旋转矩阵。 */
    private val rotateMatrix: FloatArray by lazy { FloatArray(16) }
    /** 平移矩阵。 */
    private val translateMatrix: FloatArray by lazy { FloatArray(16) }
    /** 额外缩放矩阵。 */
    private val extraScaleMatrix: FloatArray by lazy { FloatArray(16) }
    /** 额外旋转矩阵。 */
    private val extraRotateMatrix: FloatArray by lazy { FloatArray(16) }
    /** 额外平移矩阵。 */
    private val extraTranslateMatrix: FloatArray by lazy { FloatArray(16) }
    /** 矩阵乘法的临时结果。 */
    private val tempMatrix = FloatArray(16)

    /** 是否已释放（dispose 后为 true，不再创建资源）。 */
    var isVisible = false

    /** 最终透明度（基础透明度与 opacity 的乘积）。 */
    var finalAlpha = 1.0f

    /**
     * 子类可重写的回调，默认不做处理。
     */
    open fun onCreate() {}

    open fun onDeactivate() {}
    open fun onActivate() {}

    /**
     * 要实现各个具体元素的渲染
     *
     * @param shaderProgram 着色器程序
     * @param textureModel 纹理数据
     */
    abstract fun drawContent(shaderProgram: GlProgram, textureModel: TextureModel)

    /** 返回该元素对应的 shader 类型。 */
    abstract val shaderType: ShaderType

    /** 释放相关的资源 */
    abstract fun release()


    // =============== Target 实现 =====================

    // ---------- 平移Target实现 ----------
    open fun getTranslateX(): Float = translateX

    open fun getTranslateY(): Float = translateY

    open fun getTranslateZ(): Float = translateZ

    /**
     * Raw setter with no dirty flag. setTranslate calls it after its own comparison. updateMatrix
     * reads translation back through the open getters, so overrides of these accessors decide what
     * the matrix uses.
     */
    open fun setTranslateX(x: Float) {
        this.translateX = x
    }

    open fun setTranslateY(y: Float) {
        this.translateY = y
    }

    open fun setTranslateZ(z: Float) {
        this.translateZ = z
    }

    /**
     * Compares each axis through the getters and writes only the axes that differ. The listener
     * fires after X and Y are already stored, so it sees the full new position. Passing the
     * current values is a no-op and triggers neither a rebuild nor a notification.
     */
    override fun setTranslate(x: Float, y: Float, z: Float) {
        if (x != getTranslateX()) {
            setTranslateX(x);
            translateDirty = true
        }
        if (y != getTranslateY()) {
            setTranslateY(y);
            translateDirty = true
        }
        if (z != getTranslateZ()) {
            setTranslateZ(z);
            translateDirty = true
            // Z 变化时通知监听者
            listener?.onElementChanged(this);
        }
    }

    // 仅平移 Z 变化
    fun setTranslateZOnly(z: Float) {
        // Passes the current X and Y back in, so only a Z change can mark the flag or notify the
        // listener.
        setTranslate(getTranslateX(), getTranslateY(), z)
    }

    // ---------- 缩放Target实现 ----------
    override fun setScale(scaleX: Float, scaleY: Float, scaleZ: Float) {
        // Marks scaleDirty only if an axis differs. Setting (1,1,1) still marks it, and
        // updateMatrix then skips the scale step entirely.
        if (this.scaleX != scaleX) {
            this.scaleX = scaleX
            scaleDirty = true
        }
        if (this.scaleY != scaleY) {
            this.scaleY = scaleY
            scaleDirty = true
        }
        if (this.scaleZ != scaleZ) {
            this.scaleZ = scaleZ
            scaleDirty = true
        }
    }

    // ---------- 旋转Target实现 ----------
    override fun setRotation(rotateX: Float, rotateY: Float, rotateZ: Float) {
        // Angles are in degrees, as android.opengl.Matrix.rotateM expects.
        if (this.rotateX != rotateX) {
            this.rotateX = rotateX
            rotationDirty = true
        }
        if (this.rotateY != rotateY) {
            this.rotateY = rotateY
            rotationDirty = true
        }
        if (this.rotateZ != rotateZ) {
            this.rotateZ = rotateZ
            rotationDirty = true
        }
    }

    // ---------- 透明度Target实现 ----------
    open fun getAlpha(): Float {
        return alpha
    }

    /**
     * Clamps first, then always recomputes finalAlpha, even if the alpha is unchanged, so a new
     * opacity is picked up as well. Example: setAlpha(1.5) stores 1.0, and with opacity 0.4
     * finalAlpha becomes 0.4.
     */
    override fun setAlpha(alpha: Float) {
        val clampedAlpha = MathUtils.clamp(alpha, 0.0f, 1.0f)
        if (getAlpha() != clampedAlpha) {
            setBaseAlpha(clampedAlpha);
        }
        finalAlpha = getAlpha() * getOpacity();
    }

    // ------------------------

    fun setExtraRotation(x: Float, y: Float, z: Float) {
        if (extraRotateX != x) {
            extraRotateX = x; extraRotateDirty = true
        }
        if (extraRotateY != y) {
            extraRotateY = y; extraRotateDirty = true
        }
        if (extraRotateZ != z) {
            extraRotateZ = z; extraRotateDirty = true
        }
    }

    /**
     * The extra transforms are applied after the whole base transform; see updateMatrix for the
     * resulting order.
     */
    fun setExtraScale(x: Float, y: Float, z: Float) {
        if (extraScaleX != x) {
            extraScaleX = x; extraScaleDirty = true
        }
        if (extraScaleY != y) {
            extraScaleY = y; extraScaleDirty = true
        }
        if (extraScaleZ != z) {
            extraScaleZ = z; extraScaleDirty = true
        }
    }

    /**
     * Follows the same pattern as setTranslate: it compares through the getters, writes only the
     * changed axes, and notifies the listener only on a Z change.
     */
    fun setExtraTranslation(x: Float, y: Float, z: Float) {
        if (getExtraTranslateX() != x) {
            setExtraTranslateX(x);
            extraTranslateDirty = true
        }
        if (getExtraTranslateY() != y) {
            setExtraTranslateY(y);
            extraTranslateDirty = true
        }
        if (getExtraTranslateZ() != z) {
            setExtraTranslateZ(z);
            extraTranslateDirty = true

            listener?.onElementChanged(this);
        }
    }

    // ---------- 外部透明度控制 ----------
    fun applyOpacity(opacity: Float) {
        // Mirrors setAlpha with the roles swapped. Example: opacity -0.2 clamps to 0, so
        // finalAlpha is 0 whatever the alpha is.
        val clampedOpacity = MathUtils.clamp(opacity, 0.0f, 1.0f)
        if (getOpacity() != clampedOpacity) {
            setOpacity(clampedOpacity)
        }
        finalAlpha = getAlpha() * getOpacity()
    }

    open fun setBaseAlpha(alpha: Float) {
        this.alpha = alpha
    }

    /**
     * 绘制元素的共同处理逻辑
     *
     * @param shaderProgram
     * @param textureModel
     */
    open fun render(
        shaderProgram: GlProgram,
        textureModel: TextureModel
    ) {
        // The matrix is refreshed before upload, so every transform change made since the last
        // frame is reflected in this draw.
        updateMatrix()
        shaderProgram.bind()
        shaderProgram.setUniformMatrix4("u_model", modelMatrix)
        shaderProgram.unbind()
    }

    /**
     * Each step pre-multiplies, so the final matrix is ET·ER·ES·T·R·S. A vertex is therefore
     * scaled, rotated and translated by the base values, then scaled, rotated and translated again
     * by the extra values. Components at identity values are skipped.
     */
    private fun updateMatrix() {
        // 检查是否需要重计算矩阵，以避免不必要的计算
        if (!translateDirty && !scaleDirty && !rotationDirty && !extraTranslateDirty && !extraScaleDirty && !extraRotateDirty) return

        // 初始化为单位矩阵
        Matrix.setIdentityM(modelMatrix, 0)

        // 1. 应用基础缩放
        if (scaleX != 1.0f || scaleY != 1.0f || scaleZ != 1.0f) {
            // Each cached matrix is rebuilt only while its flag is set. Otherwise the matrix
            // computed by an earlier call is reused, and only the products are redone.
            if (scaleDirty) {
                Matrix.setIdentityM(scaleMatrix, 0)
                Matrix.scaleM(scaleMatrix, 0, scaleX, scaleY, scaleZ)
            }
            preMultiply(scaleMatrix)
        }

        // 2. 应用基础旋转
        if (rotateX != 0.0f || rotateY != 0.0f || rotateZ != 0.0f) {
            if (rotationDirty) {
                Matrix.setIdentityM(rotateMatrix, 0)
                // rotateM post-multiplies, giving Rx·Ry·Rz. Applied to a vertex, this rotates
                // about Z first, then Y, then X.
                Matrix.rotateM(rotateMatrix, 0, rotateX, 1f, 0f, 0f)
                Matrix.rotateM(rotateMatrix, 0, rotateY, 0f, 1f, 0f)
                Matrix.rotateM(rotateMatrix, 0, rotateZ, 0f, 0f, 1f)
            }
            preMultiply(rotateMatrix)
        }

        // 3. 应用基础平移
        if (getTranslateX() != 0.0f || getTranslateY() != 0.0f || getTranslateZ() != 0.0f) {
            if (translateDirty) {
                Matrix.setIdentityM(translateMatrix, 0)
                Matrix.translateM(translateMatrix, 0, getTranslateX(), getTranslateY(), getTranslateZ())
            }
            preMultiply(translateMatrix)
        }

        // 4. 应用额外缩放
        if (extraScaleX != 1.0f || extraScaleY != 1.0f || extraScaleZ != 1.0f) {
            // Extra scale acts about the origin after the base translation, so it scales that
            // offset too. Example: translate (2,0,0) with extra scale (3,1,1) moves the element's
            // origin to x=6.
            if (extraScaleDirty) {
                Matrix.setIdentityM(extraScaleMatrix, 0)
                Matrix.scaleM(extraScaleMatrix, 0, extraScaleX, extraScaleY, extraScaleZ)
            }
            preMultiply(extraScaleMatrix)
        }

        // 5. 应用额外旋转
        if (extraRotateX != 0.0f || extraRotateY != 0.0f || extraRotateZ != 0.0f) {
            if (extraRotateDirty) {
                Matrix.setIdentityM(extraRotateMatrix, 0)
                Matrix.rotateM(extraRotateMatrix, 0, extraRotateX, 1f, 0f, 0f)
                Matrix.rotateM(extraRotateMatrix, 0, extraRotateY, 0f, 1f, 0f)
                Matrix.rotateM(extraRotateMatrix, 0, extraRotateZ, 0f, 0f, 1f)
            }
            preMultiply(extraRotateMatrix)
        }

        // 6. 应用额外平移
        if (getExtraTranslateX() != 0.0f || getExtraTranslateY() != 0.0f || getExtraTranslateZ() != 0.0f) {
            if (extraTranslateDirty) {
                Matrix.setIdentityM(extraTranslateMatrix, 0)
                Matrix.translateM(extraTranslateMatrix, 0, getExtraTranslateX(), getExtraTranslateY(), getExtraTranslateZ())
            }
            preMultiply(extraTranslateMatrix)
        }

        // 所有组件都已更新，重置脏标记
        translateDirty = false
        // Flags of components skipped above for being at identity are cleared as well. Their
        // matrices are rebuilt when a later change raises the flag again.
        scaleDirty = false
        rotationDirty = false
        extraTranslateDirty = false
        extraScaleDirty = false
        extraRotateDirty = false
    }

    private fun preMultiply(lhs: FloatArray) {
        // multiplyMM's result must not overlap its inputs, so the product goes to tempMatrix and
        // is then copied into modelMatrix.
        Matrix.multiplyMM(tempMatrix, 0, lhs, 0, modelMatrix, 0)
        System.arraycopy(tempMatrix, 0, modelMatrix, 0, 16)
    }

    /**
     * The animator callbacks do nothing here. Values arrive only through the setter calls above.
     */
    override fun onAnimatorStart(animator: BaseAnimator, isLoop: Boolean) {}
    override fun onAnimatorEnd(animator: BaseAnimator) {}
    override fun onAnimatorRepeat(animator: BaseAnimator) {}
    override fun onAnimatorPause(animator: BaseAnimator) {}
    override fun onAnimatorResume(animator: BaseAnimator) {}
    override fun onAnimatorStop(animator: BaseAnimator) {}
    override fun onAttachToAnimator(animator: BaseAnimator) {}

    open fun setOpacity(opacity: Float) {
        this.opacity = opacity
    }

    open fun getOpacity(): Float {
        return opacity
    }

    open fun setExtraTranslateX(extraTranslateX: Float) {
        this.extraTranslateX = extraTranslateX
    }

    open fun getExtraTranslateX(): Float {
        return extraTranslateX
    }

    open fun setExtraTranslateY(extraTranslateY: Float) {
        this.extraTranslateY = extraTranslateY
    }

    open fun getExtraTranslateY(): Float {
        return extraTranslateY
    }

    open fun setExtraTranslateZ(extraTranslateZ: Float) {
        this.extraTranslateZ = extraTranslateZ
    }

    open fun getExtraTranslateZ(): Float {
        return extraTranslateZ
    }

    open fun setSize(sizeX: Int, sizeY: Int) {
        // The integer size is stored as floats and read by subclasses through getSizeX and
        // getSizeY. It plays no part in modelMatrix.
        this.sizeX = sizeX.toFloat()
        this.sizeY = sizeY.toFloat()
    }

    protected fun getSizeY(): Float {
        return sizeY
    }

    protected fun getSizeX(): Float {
        return sizeX
    }

    /**
     * Passing true forces the next updateMatrix to rebuild the rotation matrix from the current
     * rotateX/Y/Z, for example after those fields were assigned directly.
     */
    fun setRotationDirty(dirty: Boolean) {
        rotationDirty = dirty
    }

    fun setScaleDirty(dirty: Boolean) {
        scaleDirty = dirty
    }

    fun setTranslateDirty(dirty: Boolean) {
        translateDirty = dirty
    }
}
