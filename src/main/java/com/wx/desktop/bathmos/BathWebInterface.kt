/*
 * Base for objects that the web page calls into, holding the app, a JS caller and the hosting web
 * fragment. It collects Rx subscriptions through addDisposable and disposes all of them in
 * onDestroy. A subclass that overrides onDestroy must call super, or its subscriptions stay live.
 */
package com.wx.desktop.bathmos

import com.wx.desktop.bathmos.observer.JsCaller
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.core.app.AppProvider
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.function.Consumer

open class BathWebInterface(
    val app: AppProvider,
    val jsApi: JsCaller,
    val fragment: WebPlusHost
) {

    /**
     * Lazy, so the list is only built on the first add or on destroy.
     */
    private val disposables by lazy { LinkedList<Disposable>() }

    /**
     * 添加一个Disposable对象，添加前先移除已释放的对象。
     *
     * @param disposable 销毁时会被调用dispose()方法。
     */
    fun addDisposable(disposable: Disposable) {
        disposables.removeIf { obj: Disposable -> obj.isDisposed() }
        disposables.add(disposable)
    }

    /**
     * Always true; the property is not open, so subclasses cannot change it.
     */
    protected val isJsEnabled: Boolean get() {
        return true
    }

    /**
     * 释放并移除所有Disposable对象。
     */
    private fun clearDisposable() {
        // Dispose comes before clear, because clearing alone would drop the references but leave
        // the subscriptions running.
        disposables.forEach(Consumer { obj: Disposable -> obj.dispose() })
        disposables.clear()
    }

    open fun onDestroy() {
        clearDisposable()
    }
}
