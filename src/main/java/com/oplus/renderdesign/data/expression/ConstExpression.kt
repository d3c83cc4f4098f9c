package com.oplus.renderdesign.data.expression

/**
 * A fixed number (a literal, PI, or a folded constant sub-expression).
 */
class ConstExpression(override val value: Float) : Expression()
