/*
 * Base expression, whose value reads 0 unless a subclass overrides it.
 */
package com.oplus.renderdesign.data.expression

open class Expression {
    open val value: Float
        get() = 0f
}
