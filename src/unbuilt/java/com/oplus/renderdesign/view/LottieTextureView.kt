/*
 * Renders an animation view's frames into a Surface backed by a SurfaceTexture, so the output can
 * be read through a GL texture id. A composition is loaded from an asset or a file stream. Once it
 * arrives, it is applied on the main thread and prepared is set, after which onDraw draws into the
 * surface. Each posted frame fires onFrameAvailable, which raises a flag that the texture getter
 * consumes with one updateTexImage call.
 */
package com.oplus.renderdesign.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.Build
import android.view.Surface
import com.oplus.anim.EffectiveAnimationCompositionFactory
import com.oplus.anim.EffectiveAnimationView
import com.oplus.renderdesign.RenderException
import com.sdk.effectfundation.log.Logger2
import com.sdk.effectfundation.shader.GlResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class LottieTextureView(context: Context) : EffectiveAnimationView(context), GlResource,
    SurfaceTexture.OnFrameAvailableListener {

    var prepared = false
    /**
     * Marked volatile because the frame callback and the texture reader may run on different
     * threads.
     */
    @Volatile
    var finishDrawOneFrame = false
    private var textureId = -1
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

    // Latches the newest frame into the texture once one has been drawn
    val texture: Int
        get() = if (finishDrawOneFrame) {
            // The flag is cleared before latching, so each posted frame is latched at most once;
            // with no new frame, the previous texture content is returned.
            finishDrawOneFrame = false
            surfaceTexture?.updateTexImage()
            textureId
        } else {
            textureId
        }

    // Draws the animation into the surface instead of the view's own canvas
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a composition has been applied, so no empty frame is posted.
        if (!prepared) {
            return
        }

        surface?.let { surface ->
            val canvas = if (Build.VERSION.SDK_INT >= 23) {
                surface.lockHardwareCanvas()
            } else {
                surface.lockCanvas(null)
            }

            super.onDraw(canvas)

            // Posting queues the frame to the SurfaceTexture, which later triggers
            // onFrameAvailable.
            surface.unlockCanvasAndPost(canvas)
        }
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        finishDrawOneFrame = true
    }

    private fun setComposition(inputStream: InputStream) {
        EffectiveAnimationCompositionFactory.fromInputStream(inputStream, null)?.let { lottieTask ->
            lottieTask.addListener { composition ->
                Logger2.instance.logDebug("LottieView", "Load lottie composition, is null ? ${composition == null}")
                composition?.also {
                    // The composition and prepared are set together on the main thread, so onDraw
                    // never sees prepared before the composition.
                    GlobalScope.launch(Dispatchers.Main) {
                        this@LottieTextureView.setComposition(composition)
                        prepared = true
                    }
                }
            }
            // A failure is only logged; prepared stays false and nothing is drawn.
            lottieTask.addFailureListener {
                Logger2.instance.logErrorTagged("LottieView", "Error loading composition")
            }
        }
    }

    @Throws(IOException::class)
    fun setCompositionFromAssets(path: String) {
        setComposition(context.assets.open(path))
    }

    @Throws(RenderException::class, FileNotFoundException::class)
    fun setCompositionFromFile(path: String) {
        File(path).also { file ->
            if (file.exists()) {
                setComposition(FileInputStream(file))
            } else {
                // A missing path raises RenderException instead of reaching FileInputStream.
                throw RenderException("Lottie file $path not find")
            }
        }
    }

    companion object
}
