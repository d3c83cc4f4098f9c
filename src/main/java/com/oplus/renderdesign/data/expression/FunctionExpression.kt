/*
 * Represents a function call in which at least one argument can change. It observes each
 * VariableExpression argument and re-evaluates funcImp over all arguments when one changes. If
 * value is read before invokeFunction has run, the invalid flag triggers evaluation then; after
 * that, reads return the stored result.
 */
package com.oplus.renderdesign.data.expression

import com.oplus.renderdesign.data.expression.function.FunctionImp

open class FunctionExpression(
    private val arguments: Array<Expression>,
    private val func: String,
    private val funcImp: FunctionImp
) : VariableExpression(),
                                                                  VariableExpression.IObserver {
    private var invalid = true

    init {
        arguments.forEach {
            if (it is VariableExpression) {
                it.observe(this)
            }
        }
    }

    override val value: Float
        get() {
            if (invalid) {
                invokeFunction()
            }
            return super.value
        }

    fun invokeFunction() {
        val value = funcImp.evaluate(arguments, func)
        setValue(value)
        invalid = false
    }

    override fun onValueChange(oldValue: Float, newValue: Float): Boolean {
        invokeFunction()
        return true
    }
}
