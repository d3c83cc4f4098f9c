/*
 * Moves a code above a fixed threshold and checks whether a value lies there; this band sits above
 * IpcCodeRange's, so the two don't overlap.
 */
package com.wx.desktop.core.ipc

import kotlin.math.abs

/**
 * Provider阈值机制
 */
interface ProviderCodeRange {

    /**
     * 前缀偏移量
     */
    companion object ThresholdCodec {
        private const val thresholdCode = 100000

        /**
         *  编码
         */
        @JvmStatic
        fun encode(target: Int): Int {
            // encode(-10012) gives 110012, and decode then yields 10012, because abs drops the
            // sign.
            return abs(target) + thresholdCode
        }

        /**
         * 解码
         */
        fun decode(target: Int): Int {
            return target - thresholdCode
        }

        /**
         * 判断是否在阈值内
         */
        fun isAboveThreshold(target: Int): Boolean {
            // Any value from 100000 upward passes, and so does 90001 to 99999.
            return target > 90000
        }
    }
}
