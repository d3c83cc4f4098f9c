/*
 * Defines a log sink that is set up with init, then receives records through write, can change its
 * level, enable state and flush, and answers upload requests through a listener.
 */
package com.ixtavio.cmn.an.logan.delegate;

import com.ixtavio.cmn.an.logan.core.model.LogRecord;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;

public interface LogWriter {

    void init(LogInitParams initParams);

    void write(LogRecord record);

    void upload(UploadParams uploadParams, IUploaderListener uploaderListener);

    void setLevel(int level);

    void setLogEnabled(boolean enabled);

    void flush();
}
