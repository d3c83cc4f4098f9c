/*
 * Declares an empty XElement subclass over BaseElement with only a protected no-argument
 * constructor.
 */
package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager

class PlaceholderElement protected constructor(): XElement<BaseElement>(null as SceneManager) {

}
