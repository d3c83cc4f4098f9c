/*
 * Holds a mutable float and pushes changes to registered observers. setValue ignores an unchanged
 * value and otherwise stores the new one, then calls every observer in registration order. An
 * observer that returns false restores the old value, yet the remaining observers are still called
 * with the new value.
 */
package com.oplus.renderdesign.data.expression

open class VariableExpression(value: Float = 0f) : Expression() {
    interface IObserver {
        // return true if allow update to new value, else  ignore this update
        fun onValueChange(oldValue: Float, newValue: Float): Boolean
    }

    private var currentValue: Float = value

    override val value: Float
        get() = currentValue

    private val observers = ArrayList<IObserver>()


    fun observe(observer: IObserver) {
        observers.add(observer)
    }

    fun setValue(newValue: Float) {
        val oldValue = currentValue
        if (newValue != oldValue) {
            currentValue = newValue
            observers.forEach {
                val result = it.onValueChange(oldValue, newValue)
                if (!result) {
                    currentValue = oldValue
                }
            }

        }
    }


}
