/*
 * Exception subclass that carries only a message string, with no cause.
 */
package com.oplus.renderdesign

class RenderException(msg: String) : Exception(msg)
