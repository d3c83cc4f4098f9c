package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the vendor log SDK's transport, supplied by the app.
 */
public interface IHttpDelegate {
    ResponseWrapper uploadFile(String url, File file);

    UserTraceConfigDto checkUpload(String url) throws IOException;

    ResponseWrapper uploadCode(String url);
}
