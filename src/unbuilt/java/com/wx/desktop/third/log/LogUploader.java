/*
 * Implements the log SDK's HTTP delegate with plain HttpURLConnection calls: posting a log file as
 * raw bytes, fetching an upload config as JSON, and sending a bodiless POST whose status is
 * returned. Each method opens its own connection, and nothing but the log tag is shared between
 * them. Failures are logged and mostly become a null result; checkUpload instead throws when the
 * URL is malformed or the connection cannot be opened.
 */
package com.wx.desktop.third.log;

import common.core.log.util.LogUtil2;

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
 * HTTP transport for the log SDK, built on HttpURLConnection: file upload, config check and code
 * report.
 */
class LogUploader implements IHttpDelegate {
    private static final String TAG = "upload_default";

    /**
     * Returns null when the file is null or when URL parsing or connection setup fails. Errors
     * while writing the body or reading the reply are only logged, so a wrapper with the status
     * code and a possibly empty body is still returned. If getResponseCode itself throws, the
     * outer catch also gives null.
     */
    @Override
    public ResponseWrapper uploadFile(String address, File file) {
        String response = "";
        HttpURLConnection con = null;
        BufferedReader reader;
        try {
            URL url = new URL(address);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/octet-stream");
            con.setRequestProperty("Accept", "application/json");
            // The check comes after the connection is configured but before anything is written,
            // so no body is sent for a missing file.
            if (file == null) {
                return null;
            }
            try (DataOutputStream outStream = new DataOutputStream(con.getOutputStream())) {
                try (FileInputStream fStream = new FileInputStream(file)) {
                    int length;
                    // Copies the file in 1 KB chunks. For example, a 2,500-byte file goes out as
                    // writes of 1024, 1024 and 452 bytes.
                    byte[] bytes = new byte[1024];
                    while ((length = fStream.read(bytes)) != -1) {
                        outStream.write(bytes, 0, length);
                    }
                    outStream.flush();
                }
                // Response lines are joined without separators.
                try (InputStream is = con.getInputStream()) {
                    StringBuilder buffer = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    response = buffer.toString();
                } catch (Exception e) {
                    LogUtil2.error(TAG, e.getMessage());
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, e.getMessage());
            }
            return new ResponseWrapper(con.getResponseCode(), response);
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
            return null;
        }

    }


    /**
     * A failed request is logged and leaves the response empty, and Gson parses an empty string to
     * null. The caller therefore gets null both for a network failure and for an empty body.
     * Malformed JSON is caught as well and also yields null.
     */
    @Override
    public UserTraceConfigDto checkUpload(String url) throws IOException {
        String response = "";
        URL uri = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        try {
            connection.setRequestMethod("GET");//请求方式
            // Only the connect timeout is set here, at 5000 ms. No read timeout is configured.
            connection.setConnectTimeout(5000);//超时时间
            connection.setRequestProperty("Accept", "application/json");
            connection.connect();
            LogUtil2.info(TAG, "executeByGET_code:" + connection.getResponseCode() + ",message:" +
                    connection.getResponseMessage());
            try (InputStream in = connection.getInputStream()) {
                StringBuilder builder = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                response = builder.toString();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        } finally {
            // Runs on success and on failure, and only after the body has been fully read into the
            // response string.
            connection.disconnect();
        }
        UserTraceConfigDto userTraceConfigDto = null;
        try {
            Gson gson = new Gson();
            userTraceConfigDto = gson.fromJson(response, UserTraceConfigDto.class);
        } catch (JsonSyntaxException e) {
            LogUtil2.info(TAG, "log upload is error = " + e.getMessage());
        }
        return userTraceConfigDto;
    }


    /**
     * Sends a POST with no body and returns only the status code. Any failure is logged and gives
     * null. The connection is closed on both paths.
     */
    @Override
    public ResponseWrapper uploadCode(String url) {
        HttpURLConnection connection = null;
        try {
            URL uri = new URL(url);
            connection = (HttpURLConnection) uri.openConnection();
            // make output
            connection.setDoInput(true);
            connection.setDoOutput(true);
            //make no-caches
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.connect();
            return new ResponseWrapper(connection.getResponseCode());
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
