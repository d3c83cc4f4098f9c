package com.oplus.log.uploader;

/**
 * Stand-in for the vendor log SDK's upload listeners.
 */
public class UploadManager {
    public interface UploaderListener {
        void onUploaderSuccess();

        void onUploaderFailed(String message);
    }

    public interface ReportUploaderListener {
        void onReporterSuccess(ResponseWrapper response);

        void onReporterFailed(String message, ReportBody reportBody);
    }

    /** What a feedback report carried. */
    public static class ReportBody {
        public final String business;
        public final String content;
        public final long startTime;
        public final long endTime;

        public ReportBody(String business, String content, long startTime, long endTime) {
            this.business = business;
            this.content = content;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
