package com.wx.desktop.renderdesignconfig.engine.element

import com.oplus.renderdesign.element.b0

/**
 * Built with a null scene manager and never calls addElement itself.
 */
class PlaceholderElement protected constructor(): XElement<b0>(null) {

}
