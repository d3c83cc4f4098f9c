/*
 * Implements the log uploader's HTTP calls with plain HttpURLConnection requests. uploadFile sends
 * one file as the raw POST body and returns the status code with the response text. uploadCode
 * sends a POST with no body and returns only the code. checkUpload sends a GET and parses the JSON
 * reply with Gson into a UserTraceConfigDto. The methods share no state, each opens its own
 * connection, and most failures are logged and turned into a null result.
 */
package com.wx.desktop.third.log;

import com.arover.app.logger.Alog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Passed to the logger builder as its HTTP delegate; ACCEPT asks the server for JSON replies in
 * every request.
 */
class LogDefaultHttpDelegate implements IHttpDelegate {
    private static final String ACCEPT = "application/json";
    private static final String TAG = "upload_default";

    @Override
    public ResponseWrapper uploadFile(String url, File logFiles) {
        HttpURLConnection conn = null;
        String result = "";
        DataOutputStream dos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // 服务器返回json类型
            conn.setRequestProperty("Accept", ACCEPT);
            // A null file yields null, the same result as a failed request. Nothing has been sent
            // yet, because openConnection does not connect until the output or the response is
            // requested.
            if (logFiles == null) {
                return null;
            } else {
                // 把文件以流文件的方式推入到url中
                try {
                    dos = new DataOutputStream(conn.getOutputStream());
                    // The response is read inside this block, so it is fetched while the request
                    // stream is still open and after the body has been flushed.
                    try (DataOutputStream dataOutputStream = dos) {
                        try (FileInputStream fis = new FileInputStream(logFiles)) {
                            // Copies in 1 KB chunks, writing only the count actually read; a
                            // 2500-byte file goes out as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            int count;
                            while ((count = fis.read(buffer)) != -1) {
                                dos.write(buffer, 0, count);
                            }
                            dos.flush();
                            // 获取连接的反馈,读取流文件应该在建立连接之后，否则会出异常
                            try (InputStream is = conn.getInputStream()) {
                                StringBuilder resultBuilder = new StringBuilder();
                                String line;
                                // Uses the platform default charset, and lines are appended
                                // without separators, so newlines in the body are dropped.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                while ((line = reader.readLine()) != null) {
                                    resultBuilder.append(line);
                                }
                                result = resultBuilder.toString();
                            } catch (Exception ex) {
                                Alog.e(TAG, ex.getMessage());
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A send failure is only logged; control falls through to getResponseCode,
                    // which may throw in turn and make the outer catch return null.
                    Alog.e(TAG, ex.getMessage());
                }
            }
            int responseCode = conn.getResponseCode();
            return new ResponseWrapper(responseCode, result);
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public ResponseWrapper uploadCode(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept", ACCEPT);

            // Sends no body, so only the status code matters; the finally block disconnects on
            // both the success path and the failure path.
            conn.connect();
            int responseCode = conn.getResponseCode();
            return new ResponseWrapper(responseCode);
        } catch (Exception e) {
            Alog.e(TAG, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public UserTraceConfigDto checkUpload(String url) throws IOException {
        String result = "";
        UserTraceConfigDto userTraceConfigDto;
        // Opened outside the try, so a malformed URL or an open failure propagates as the declared
        // IOException instead of being logged.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            // Sets only a 5-second connect timeout; no read timeout is set.
            conn.setConnectTimeout(5 * 1000);

            // 服务器返回json类型
            conn.setRequestProperty("Accept", ACCEPT);
            conn.connect();
            int responseCode = conn.getResponseCode();
            String message = conn.getResponseMessage();
            Alog.i(TAG, "executeByGET_code:" + responseCode + ",message:" + message);
            // On an error status this throws, the catch below logs it, and result stays "".
            try (InputStream inputStream = conn.getInputStream()) {
                StringBuilder resultBuilder = new StringBuilder();
                String readLine;
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream));
                while ((readLine = responseReader.readLine()) != null) {
                    resultBuilder.append(readLine);
                }
                result = resultBuilder.toString();
            }
        } catch (Exception ex) {
            Alog.e(TAG, ex.getMessage());
        } finally {
            //使用完后断开
            conn.disconnect();
        }
        // An empty result, which is what any request failure leaves, makes Gson return null.
        // Malformed JSON is caught and also gives null, so callers must handle null.
        Gson gson = new Gson();
        try {
            userTraceConfigDto = gson.fromJson(result, UserTraceConfigDto.class);
        } catch (JsonSyntaxException e) {
            userTraceConfigDto = null;
            Alog.i(TAG, "log upload is error = " + e.getMessage());
        }
        return userTraceConfigDto;
    }
}
