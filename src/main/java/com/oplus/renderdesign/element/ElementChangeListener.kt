/*
 * Callbacks fired when a BaseElement is added, removed or changed.
 */
package com.oplus.renderdesign.element

/**
 * @description 元素信息改变监听器
 */
interface ElementChangeListener {
    fun onElementAdded(baseElement: BaseElement)
    fun onElementRemoved(baseElement: BaseElement)
    fun onElementChanged(baseElement: BaseElement)
}
