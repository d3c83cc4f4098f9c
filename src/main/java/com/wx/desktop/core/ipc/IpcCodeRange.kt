/*
 * Shifts a code by a fixed offset into a band and checks band membership; IPC error codes -10007
 * to -10017 encode to 80007 to 80017, inside it.
 */
package com.wx.desktop.core.ipc

import kotlin.math.abs

/**
 * IPC code 阈值机制
 */
interface IpcCodeRange {

    /**
     * 前缀偏移量
     */
    companion object OffsetCodec {
        private const val offsetCode = 70000

        /**
         *  编码
         */
        fun encode(target: Int): Int {
            // abs drops the sign, so encode(-10011) is 80011 and decode(80011) gives 10011, not
            // -10011.
            return abs(target) + offsetCode
        }

        /**
         * 解码
         */
        @JvmStatic
        fun decode(target: Int): Int {
            return target - offsetCode
        }

        /**
         * 判断是否在阈值内
         */
        @JvmStatic
        fun isInRange(target: Int): Boolean {
            // Both bounds are exclusive: 60000 and 90000 are out.
            return target > 60000 && target < 90000
        }
    }
}
