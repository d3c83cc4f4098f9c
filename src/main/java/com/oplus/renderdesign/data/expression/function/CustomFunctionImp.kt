/*
 * Evaluates the comparison, conditional and clamp functions of the expression language, each to a
 * Float. Comparisons encode true as 1 and false as 0, so their results can feed ifelse, which
 * treats any value above 0 as true. Unlike the common math functions, an unknown name raises
 * RenderException.
 */
package com.oplus.renderdesign.data.expression.function

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.Expression
import com.sdk.effectfundation.math.MathUtils

class CustomFunctionImp : FunctionImp() {

    companion object {
        /**
         * Substring search, so the spaces after the commas do not stop a name such as "ne" from
         * matching.
         */
        fun supportFunction(func: String) = SUPPORT_FUNCTIONS.contains(func, false)

        private const val SUPPORT_FUNCTIONS =
            "eq, ne, ge, gt, le, lt, ifelse,clamp"

    }

    @Throws(RenderException::class)
    override fun evaluate(args: Array<Expression>, func: String): Float {

        return when (func) {

            // [a,b] return 1 if a==b else 0
            "eq" -> {
                // Exact Float equality, so values that differ only by rounding compare unequal.
                if (args[0].value == args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            // [a,b] return 1 if a!=b else 0
            "ne" -> {
                if (args[0].value != args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            // [a,b] return 1 if a>=b else 0
            "ge" -> {
                if (args[0].value >= args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            // [a,b] return 1 if a>b else 0
            "gt" -> {
                if (args[0].value > args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            // [a,b] return 1 if a<=b else 0
            "le" -> {
                if (args[0].value <= args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            // [a,b] return 1 if a<b else 0
            "lt" -> {
                if (args[0].value < args[1].value) {
                    1f
                } else {
                    0f
                }
            }
            //ifelse/clamp is extra function param may cause crash
            "ifelse" ->{
                // Arguments come as condition/value pairs followed by one default value, so the
                // count must be odd.
                if (args.size%2 == 0){
                    throw RenderException("function $func with Illegal arg")
                }
                var result = args[args.size-1].value
                // Scans the pairs in order and takes the value of the first condition above 0;
                // e.g. ifelse(0, 5, 2, 7, 9) has two pairs, skips 0, sees 2 > 0 and returns 7,
                // while ifelse(0, 5, 9) falls back to 9.
                for (i in 0..<(args.size/2)){
                    if (args[i*2].value>0){
                        result = args[i*2+1].value
                        break
                    }
                }
                result
            }
            //clamp ignore extra param
            "clamp" -> MathUtils.clamp(args[0].value, args[1].value,args[2].value)
            else -> {
                // Reached by any name not handled above; the caller gets a RenderException instead
                // of a default value.
                throw RenderException("exp $func not supported")
            }
        }
    }
}
