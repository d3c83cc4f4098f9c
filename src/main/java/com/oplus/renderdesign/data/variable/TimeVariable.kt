/*
 * Exposes elapsed time as a variable. The first frame's timestamp is stored, and each update
 * writes the nanoseconds since then as a Float into its VariableExpression, so frames at 1000000
 * and then 17000000 give 0 and then 16000000.
 */
package com.oplus.renderdesign.data.variable

import com.oplus.renderdesign.RenderException
import com.oplus.renderdesign.data.expression.Expression
import com.oplus.renderdesign.data.expression.VariableExpression

class TimeVariable : ContinueUpdateVariable() {

    private var startTime: Long = 0

    override fun onCreateExpression(): Expression {
        return VariableExpression()
    }

    @Throws(RenderException::class)
    override fun updateEveryFrame(frameTimeNanos: Long) {
        if (startTime == 0L){
            startTime = frameTimeNanos
        }
        (expression as VariableExpression).setValue((frameTimeNanos - startTime).toFloat())
    }
}
