/*
 * Wraps a file stream for a preload resource and reports the time from construction until the
 * stream first reaches its end, when that time exceeds 80 ms. The clock starts in the constructor,
 * so time spent before the first read is included. Only the bulk read(byte[], int, int) path is
 * timed.
 */
package com.heytap.webpro.preload.res;

import com.heytap.webpro.preload.api.IPreloadResStatistic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 预加载资源耗时统计
 *
 */
public class PreloadResInputStream extends BufferedInputStream {

    private static final String TAG = "PreloadResInputStream";

    /**
     * 读取耗时（ms）超过此值时上报
     */
    private static final int READ_MAX_TIME = 80;

    private final long mStartTime;
    private final IPreloadResStatistic mStatistic;
    private final String mUrl;
    /**
     * This latches to -1 at end of stream, so the report is sent at most once.
     */
    private int mRead = 0;

    public PreloadResInputStream(String path, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(path));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    public PreloadResInputStream(File path, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(path));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    public PreloadResInputStream(FileDescriptor path, String url, IPreloadResStatistic statistic) {
        super(new FileInputStream(path));
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Returning -1 here also skips calling the underlying stream again once it has ended.
        if (mRead == -1) {
            //当返回-1时，会多次调用该方法，此块避免重复进行打点
            return -1;
        }
        int read = super.read(b, off, len);
        if (read == -1) {
            mRead = -1;
            long endTime = System.currentTimeMillis();
            long readTime = endTime - mStartTime;
            // For example, a 120 ms read sends {"pt":"120","pu":url}. A null url becomes the text
            // "null" through the string concatenation.
            if (mStatistic != null && readTime > READ_MAX_TIME) {
                Map<String, String> data = new HashMap<>(2);
                data.put("pt", readTime + "");
                data.put("pu", mUrl + "");
                mStatistic.upload(data);
            }
        }
        return read;
    }
}
