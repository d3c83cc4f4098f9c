/*
 * Holds elements keyed by id, keeps per-shader-type counts in step with additions and removals,
 * and tells registered listeners of each change. Adding, removing, resizing and listing lock on
 * the element cache, and listener callbacks run while that lock is held. dispose frees GL
 * resources and empties the cache, whereas releaseMainResources releases elements but keeps them
 * registered.
 */
package com.oplus.renderdesign.data.model

import com.oplus.renderdesign.element.BaseElement
import com.oplus.renderdesign.element.ElementChangeListener
import com.sdk.effectfundation.shader.GlResource
import com.sdk.effectfundation.log.Logger2

class ElementModel:GlResource {

    /**
     * Also the lock object for every synchronized block in this class; entries may be null, hence
     * the null checks in each loop.
     */
    val elements = ElementCache()

    private val elementChangeListeners by lazy { ArrayList<ElementChangeListener>() }

    companion object{
        private const val TAG = "ElementModel"
    }

    /**
     * These counters change only in addElement and removeElement; shader types outside the six
     * listed leave all of them untouched.
     */
    var oesCount = 0

    var colorCount = 0

    var textureCount = 0

    var lottieCount = 0

    var spineCount = 0

    var alphaVideoCount = 0

    private fun notifyElementAdded(element: BaseElement){
        for (listener in elementChangeListeners) {
            listener.onElementAdded(element)
        }

    }

    private fun notifyElementRemoved(element: BaseElement?){
        element?.let {
            for (listener in elementChangeListeners) {
                listener.onElementRemoved(element)
            }
        }
    }

    fun resize(width: Int, height: Int){
        synchronized(elements) {
            elements.forEach{
                it?.setSize(width, height)
            }
        }
    }

    override fun dispose(){
        for(element in elements){
          element?.dispose()
        }
        elements.clear()
        Logger2.instance.logDebug(TAG, "release element gl resource")
    }

    fun addElementChangeListener(listener: ElementChangeListener){
        elementChangeListeners.add(listener)
    }

    fun addElement(element: BaseElement){
        synchronized(elements) {
            Logger2.instance.logDebug(TAG, "addElement: ${element.elementId}")
            elements.put(element.elementId, element)
            // Counts once per call, so adding an id that is already present increments its counter
            // again.
            when(element.shaderType){
                BaseElement.ShaderType.OES -> oesCount++
                BaseElement.ShaderType.COLOR -> colorCount++
                BaseElement.ShaderType.TEXTURE -> textureCount++
                BaseElement.ShaderType.LOTTIE -> lottieCount++
                BaseElement.ShaderType.SPINE -> spineCount++
                BaseElement.ShaderType.ALPHAVIDEO -> alphaVideoCount++
                else -> {}
            }
            notifyElementAdded(element)
        }
    }

    /**
     * Unlike dispose, this neither takes the lock nor clears the cache, so elements stay
     * registered after release.
     */
    fun releaseMainResources(){
        for (element in elements) {
            element?.release()
        }
        Logger2.instance.logDebug(TAG, "release element main resource")
    }

    fun getElementDescriptions():ArrayList<String>{
        val res = ArrayList<String>()
        synchronized(elements) {
            elements.forEach {
                it ?: return@forEach
                val clazz = it::class.java
                // Keeps only the last segment of the qualified class name, e.g. class
                // com.a.TextElement with id "title" gives "TextElement:title".
                res.add( "${clazz.name.split(".").last()}:${it.elementId}")
            }
        }
        return res
    }

    fun removeElement(id: String): BaseElement?{
        synchronized(elements) {
            Logger2.instance.logDebug(TAG, "removeElement: $id")
            // An unknown id gives null: no counter changes, no listener is called, and null is
            // returned.
            val element = elements.remove(id)
            element?.let {
                when(element.shaderType){
                    BaseElement.ShaderType.OES -> oesCount--
                    BaseElement.ShaderType.COLOR -> colorCount--
                    BaseElement.ShaderType.TEXTURE -> textureCount--
                    BaseElement.ShaderType.LOTTIE -> lottieCount--
                    BaseElement.ShaderType.SPINE -> spineCount--
                    BaseElement.ShaderType.ALPHAVIDEO -> alphaVideoCount--
                    else -> {}
                }
            }
            notifyElementRemoved(element)
            return element
        }
    }


}
