/*
 * Renders a Lottie animation through a LottieTextureView and draws the view's external OES texture
 * onto a quad. onPrepareGLResource creates the view from an asset path or a file path, registers
 * color callbacks, and stores the shader program. onSurfaceSizeChanged later uses that program to
 * bind the quad's attributes. Each onDraw lets the view draw, then samples its texture with the
 * element's alpha.
 */
package com.oplus.renderdesign.element

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.oplus.anim.EffectiveAnimationProperty
import com.oplus.anim.model.KeyPath
import com.oplus.renderdesign.data.model.TextureModel
import com.oplus.renderdesign.view.LottieTextureView
import com.sdk.effectfundation.gl.objects.Rect
import com.sdk.effectfundation.gl.program.ShaderProgram
import com.sdk.effectfundation.utils.Debugger

class LottieElement(id: String,private val context: Context) : BaseElement(id) {

    companion object{
        private const val TAG = "LottieElement"
    }

    /**
     * Key paths whose color is overridden; setUpColorKeyPath gives each one a callback.
     */
    private val keyPaths by lazy {
        HashMap<String,KeyPath>()
    }
    private var rect: Rect? = null
    var lottieView: LottieTextureView?=null
    private var colors: IntArray?=null
    private var program: ShaderProgram?=null
    private var colorIndex:Int = 0
    var filePath:String=""
    var assetsPath:String=""

    override fun renderType() = ShaderType.LOTTIE

    /**
     * Order matters: setUpColorKeyPath needs the view created by loadLottie, and
     * onSurfaceSizeChanged binds attributes from the program stored here.
     */
    override fun onPrepareGLResource(program: ShaderProgram, textureModel: TextureModel) {
        loadLottie()
        setUpColorKeyPath()
        this.program=program
        readyToRender=true
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
        Debugger.d(TAG, "prepared element $id size: ${this.width} x ${this.height}")
        // The previous quad is disposed and a new one is built at the current size. Attributes are
        // bound only if a program has already been stored.
        rect?.dispose()
        rect = Rect(width = this.width, height = this.height).also { rect ->
            program?.let { program ->
                rect.bindAttribute(
                    program.getAttributeLocation("a_position"),
                    program.getAttributeLocation("a_texCoord")
                )
            }
        }
        lottieView?.setSize(this.width.toInt(),this.height.toInt())
    }
    override fun onDraw(shaderProgram: ShaderProgram, textureModel: TextureModel) {
        super.onDraw(shaderProgram, textureModel)
        if(lottieView==null){
            Debugger.e(TAG,"draw lottie but view is null")
            return
        }
        // Lets the view draw before its texture is bound and sampled below.
        lottieView?.draw(null)
        if (enableBlend) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
        shaderProgram.begin()
        shaderProgram.setUniformf("u_alpha", alphaFactor)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The external OES texture goes on unit 0, matching the sampler uniform set next.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, lottieView!!.getTexture())
        shaderProgram.setUniformi("u_texture_2D", 0)
        rect?.draw()
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        shaderProgram.end()
        if (enableBlend) {
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }

    override fun dispose() {
        lottieView?.dispose()
        rect?.dispose()
        readyToRender=false
        disposed=true
    }

    private fun loadLottie(){
        val lottie=LottieTextureView(context)
        // An asset path takes priority over a file path. If both are empty, the view gets no
        // composition.
        if(assetsPath.isNotEmpty()){
            lottie.setCompositionFromAssets(assetsPath)
        }else if(filePath.isNotEmpty()){
            lottie.setCompositionFromFile(filePath)
        }
        lottieView=lottie
    }

    private fun setUpColorKeyPath(){
        for (keyPath in keyPaths.values) {
            // The callback ignores its input and returns the entry of colors at colorIndex at the
            // moment it is invoked.
            lottieView?.addValueCallback(keyPath, EffectiveAnimationProperty.COLOR
            ) { input->colors!![colorIndex] }
        }
    }

    override fun disposeInMain() {}
}
