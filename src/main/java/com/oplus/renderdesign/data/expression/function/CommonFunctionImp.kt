/*
 * Evaluates the built-in math functions of the expression language on Float argument values.
 * Callers can ask the companion whether a name is supported, then pass the parsed argument
 * expressions and the name to evaluate. Unknown names yield 0 rather than an error.
 */
package com.oplus.renderdesign.data.expression.function

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.Expression
import com.sdk.effectfundation.math.MathUtils
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tan

class CommonFunctionImp : FunctionImp() {

    companion object {
        /**
         * Case-sensitive substring search over the comma-joined name list below.
         */
        fun supportCommonFunction(func: String) =
            SUPPORT_FUNCTIONS.contains(func, false)

        private const val SUPPORT_FUNCTIONS =
            "sin,cos,tan,asin,acos,atan,sinh,cosh,sqrt,abs,min,max,round,floor,rand"
    }


    @Throws(RenderException::class)
    override fun evaluate(args: Array<Expression>, func: String): Float {

        // Single-argument functions read only args[0], min and max read args[0] and args[1], and
        // rand reads none; any further arguments are ignored.
        return when (func) {
            //common function
            "sin" -> sin(args[0].value)
            "cos" -> cos(args[0].value)
            "tan" -> tan(args[0].value)
            "asin" -> asin(args[0].value)
            "acos" -> acos(args[0].value)
            "atan" -> atan(args[0].value)
            "sinh" -> sinh(args[0].value)
            "cosh" -> cosh(args[0].value)
            "sqrt" -> sqrt(args[0].value)
            "abs"  -> abs(args[0].value)
            "min"  -> min(args[0].value, args[1].value)
            "max"  -> max(args[0].value, args[1].value)
            "round" -> round(args[0].value)
            "floor"-> floor(args[0].value)
            "rand" -> MathUtils.rand()
            else -> 0.0f
        }
    }
}
