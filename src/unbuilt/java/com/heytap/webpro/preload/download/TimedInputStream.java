/*
 * Buffered file stream that measures the time from construction to the end of the data and reports
 * it, with the URL, when that exceeds 80 ms. Only reads that go through read(byte[], int, int) are
 * checked. Once end of stream is seen, state latches to -1 and later calls return -1 without
 * touching the file, so the report is sent at most once.
 */
package com.heytap.webpro.preload.download;

import com.heytap.webpro.preload.api.StatsReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TimedInputStream extends BufferedInputStream {
   private final long startTime;
   private final StatsReporter reporter;
   private final String url;
   /**
    * 0 while data remains, -1 once end of stream has been seen.
    */
   private int state = 0;

   public TimedInputStream(File file, String url, StatsReporter reporter) throws FileNotFoundException {
      super(new FileInputStream(file));
      this.url = url;
      this.startTime = System.currentTimeMillis();
      this.reporter = reporter;
   }

   @Override
   public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      if (this.state == -1) {
         return -1;
      } else {
         int result = super.read(buffer, byteOffset, byteCount);
         if (result == -1) {
            this.state = -1;
            // Elapsed time, not an end timestamp: a stream created 120 ms before reaching end of
            // data reports pt "120".
            long endTime = System.currentTimeMillis() - this.startTime;
            if (this.reporter != null && endTime > 80L) {
               // 读取耗时超过80ms时上报
               Map<String, String> params = new HashMap<>(2);
               params.put("pt", endTime + "");
               // Appending "" turns a null URL into the text "null".
               params.put("pu", this.url + "");
               this.reporter.onStat(params);
            }
         }

         return result;
      }
   }
}
