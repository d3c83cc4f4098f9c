/*
 * Creates an animator through its no-argument constructor by reflection, runs the configuration
 * block on it, and returns it.
 */
package com.oplus.renderdesign.animator

object AnimatorFactory {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    inline fun <T : BaseAnimator> create(
        animatorClass: Class<T>,
        block: T.() -> Unit
    ):T {
        val animator = animatorClass.newInstance()
        animator.block()
        return animator
    }
}
