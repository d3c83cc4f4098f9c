/*
 * Combines two operand expressions with one arithmetic operator and keeps the result current. At
 * construction it registers as observer on each operand that is a VariableExpression. When either
 * operand changes, it recomputes from both operands' current values and publishes the result
 * through setValue, which in turn notifies its own observers.
 */
package com.oplus.renderdesign.data.expression

class BinaryExpression(
    private val exp1: Expression,
    private val exp2: Expression,
    private val ope: String
) : VariableExpression(), VariableExpression.IObserver {
    init {
        if (exp1 is VariableExpression) {
            exp1.observe(this)
        }

        if (exp2 is VariableExpression) {
            exp2.observe(this)
        }
    }

    companion object {
        fun calculate(variable1: Float, variable2: Float, ope: String): Float {
            // An operator outside the five listed gives 0f. Division by zero follows float rules,
            // so 1/0 gives Infinity.
            return when (ope) {
                "+" -> variable1 + variable2
                "-" -> variable1 - variable2
                "*" -> variable1 * variable2
                "/" -> variable1 / variable2
                "%" -> variable1 % variable2
                else -> 0f
            }
        }

        fun isSupportOpeType(ope: String): Boolean {
            return "+-*/%".contains(ope)
        }
    }

    private fun reCalculate() {
        setValue(calculate(exp1.value, exp2.value, ope))
    }

    override fun onValueChange(oldValue: Float, newValue: Float): Boolean {
        reCalculate()
        return true
    }
}
