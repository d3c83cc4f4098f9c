package com.heytap.webpro.theme

/**
 * 这个类本身是个 Runnable，持有外部传入的 work lambda。
 * 触发时直接调用 work()，等价于 work.invoke()。
 */
internal class FunctionRunnable(
    private val work: () -> Unit
) : Runnable {
    override fun run() = work()
}
