package com.wx.desktop.pendant.model

/**
 * A saved window position "x_y_side", e.g. "120_640_-1" (side: the hide direction, -1 none).
 */
data class Pos(var x: Int, var y: Int, var side: Int = -1) {

    override fun toString(): String = "${x}_${y}_$side"

    companion object {
        /** Throws on text that is not two or three '_'-separated integers. */
        @JvmStatic
        fun parse(text: String?): Pos {
            val parts = text!!.split("_")
            return Pos(parts[0].toInt(), parts[1].toInt(), if (parts.size > 2) parts[2].toInt() else -1)
        }
    }
}
