/*
 * One download's outcome: either the saved file, or an error code, message and cause.
 */
package com.heytap.webpro.preload.network.download;

import java.io.File;

public interface IDownloadCallback {
    void onDownloadSuccess(File downloadFile);

    void onDownloadFail(int errorCode, String errorMsg, Exception e);
}
