/*
 * download runs on the IO pool. It fetches the url through httpGet, streams the body into savePath
 * and reports the outcome to the callback from that IO thread.
 */
package com.heytap.webpro.preload.network.download;

import com.heytap.basic.utils.ThreadPool;
import com.heytap.webpro.preload.api.http.IHttpResponse;
import com.heytap.webpro.preload.network.core.BaseHttpRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file to a path on the IO thread. Error 60001: the server refused, 60002: the
 * transfer failed.
 */
public class DownloadRepository extends BaseHttpRepository {

    public void download(String url, String savePath, IDownloadCallback callback) {
        ThreadPool.runOnIOThread(() -> {
            File file = new File(savePath);
            try (IHttpResponse response = httpGet(url, null)) {
                // An error status or a missing body gives 60001 with text such as "404 : Not
                // Found", and the file is not written.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onDownloadFail(60001, response.statusCode() + " : " + response.statusMessage(), null);
                    return;
                }
                try (InputStream in = response.body(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (Exception e) {
                // Deleting removes any partly written file, so a failed transfer leaves nothing at
                // savePath.
                file.delete();
                callback.onDownloadFail(60002, "download failed! ", e);
                return;
            }
            // This line is reached only after the streams and the response have closed, so the
            // file is complete.
            callback.onDownloadSuccess(file);
        });
    }
}
