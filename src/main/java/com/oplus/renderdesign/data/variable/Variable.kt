/*
 * Named animation variable with a type string that defaults to "Float", a const flag, and an
 * expression built during construction by an overridable factory.
 */
package com.oplus.renderdesign.data.variable

import com.oplus.renderdesign.data.expression.Expression

/**
 * 动画变量值
 */
open class Variable {

    var name : String = ""

    var expression = onCreateExpression()

    var type : String = "Float"

    var `const` = false

    protected open fun onCreateExpression() : Expression{
        return Expression()
    }

    companion object {
        private const val TAG = "Variable"
    }

}
