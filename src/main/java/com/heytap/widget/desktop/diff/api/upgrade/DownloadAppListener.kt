/*
 * Receives download progress and failure codes, each keyed by string id.
 */
package com.heytap.widget.desktop.diff.api.upgrade

interface DownloadAppListener {

    fun progress(id: String, progress: Int)

    fun fail(id: String, code: Int)

}
