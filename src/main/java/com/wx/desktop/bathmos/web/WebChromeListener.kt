package com.wx.desktop.bathmos.web

/**
 * This interface class is used to decouple between the {@code WebPlusFragment} and
 * {@link WebPlusChromeClient}.
 *
 */
interface WebChromeListener {
    /**
     * Fired by WebPlusChromeClient when an h5 null-property TypeError is logged to the console.
     */
    fun onReloadRequested()
    /**
     * Receives the WebChromeClient progress value, from 0 to 100.
     */
    fun onLoadProgress(progress : Int)
    fun onTitleReceived(title: String)
}
