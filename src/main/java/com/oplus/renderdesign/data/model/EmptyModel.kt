/*
 * Declares a model type with no properties or behaviour.
 */
package com.oplus.renderdesign.data.model

class EmptyModel
