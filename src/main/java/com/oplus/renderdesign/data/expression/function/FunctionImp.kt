/*
 * Defines the single entry point each expression function family implements: reduce argument
 * expressions for a named function to a Float.
 */
package com.oplus.renderdesign.data.expression.function

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.Expression

abstract class FunctionImp {
    @Throws(RenderException::class)
    abstract fun evaluate(args: Array<Expression>, func: String): Float
}
