/*
 * Receives callbacks when an element is added, removed or re-laid out.
 */
package com.oplus.renderdesign.element

interface ElementStateListener {

    fun onElementAdd(element: BaseElement)

    fun onElementRemove(element: BaseElement)

    fun onElementLayoutChanged(element: BaseElement)

}
