/*
 * Carries the uploader's HTTP traffic over HttpURLConnection. checkUpload sends a GET and maps the
 * JSON reply to a UserTraceConfigDto; uploadCode sends a POST with no body and returns only the
 * status code; uploadFile streams a file as an octet-stream POST body. Before connecting, every
 * method runs applySsl, which gives HTTPS connections a socket factory from a TLS context built
 * with default settings. An empty URL, a missing file, or any network or parse error comes back as
 * null, never as an exception. Each method closes its streams and disconnects in finally.
 */
package com.ixtavio.cmn.an.logan.delegate;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.util.LogUtils;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpLogUploader implements IHttpDelegate {

    /**
     * Returns null for null or empty text and for JSON that does not parse. Numbers that are
     * missing default to 0. A string is set only when its key is present and not JSON null, so for
     * {"traceId":5,"imei":null} the result has traceId 5, times 0 and imei left untouched.
     */
    private UserTraceConfigDto parseConfig(String result) {
        if (!StringTool.isNullOrEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                UserTraceConfigDto config = new UserTraceConfigDto();
                config.setTraceId(jsonObject.optLong("traceId", 0));
                if (!jsonObject.isNull("imei")) {
                    config.setImei(jsonObject.optString("imei", ""));
                }
                config.setBeginTime(jsonObject.optLong("beginTime", 0));
                config.setEndTime(jsonObject.optLong("endTime", 0));
                config.setForce(jsonObject.optInt("force", 0));
                if (!jsonObject.isNull("tracePkg")) {
                    config.setTracePkg(jsonObject.optString("tracePkg", ""));
                }
                if (!jsonObject.isNull("openId")) {
                    config.setOpenId(jsonObject.optString("openId", ""));
                }
                return config;
            } catch (Exception e) {
            }
        }

        return null;
    }

    @Override
    public UserTraceConfigDto checkUpload(String url) {
        // These are declared outside the try so that finally can release them on every path.
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            if (StringTool.isNullOrEmpty(url)) {
                return null;
            }

            String result;
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            applySsl(connection);
            connection.setRequestMethod("GET");
            // Only the connect timeout is set here, to 5 seconds; the read timeout keeps the
            // connection's default.
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestProperty("Accept", "application/json");
            connection.connect();
            input = connection.getInputStream();
            StringBuilder builder = new StringBuilder();

            // The reader uses the platform default charset, and lines are joined without
            // separators, so line breaks in the body are dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
            // A body that is not valid JSON also comes back as null, through parseConfig.
            return parseConfig(result);
        } catch (Exception e) {
            return null;
        } finally {
            LogUtils.closeQuietly(input);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public ResponseWrapper uploadCode(String url) {
        HttpURLConnection connection = null;
        try {
            if (StringTool.isNullOrEmpty(url)) {
                return null;
            }

            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            applySsl(connection);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.connect();
            // getResponseCode sends the request and waits for the status line; the response body
            // is never read.
            return new ResponseWrapper(connection.getResponseCode());
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public ResponseWrapper uploadFile(String url, File file) {
        HttpURLConnection connection = null;
        DataOutputStream output = null;
        FileInputStream fis = null;
        try {
            if (StringTool.isNullOrEmpty(url)) {
                return null;
            }

            // A null or missing file returns null before any connection is opened.
            if (file == null || !file.exists()) {
                return null;
            }

            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            applySsl(connection);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Accept", "application/json");

            // The request body is written through this stream, with the file copied in 1024-byte
            // chunks.
            output = new DataOutputStream(connection.getOutputStream());
            fis = new FileInputStream(file);

            byte[] b = new byte[1024];
            int len;
            while ((len = fis.read(b)) != -1) {
                output.write(b, 0, len);
            }

            output.flush();
            // The status is read only after the whole body has been written and flushed, because
            // reading it ends the request.
            return new ResponseWrapper(connection.getResponseCode());
        } catch (Exception e) {
            return null;
        } finally {
            // Both streams are closed before disconnect, and each close ignores its own failure.
            LogUtils.closeQuietly(output);
            LogUtils.closeQuietly(fis);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    private void applySsl(HttpURLConnection connection) {
        // Plain http connections are left as they are.
        if (connection instanceof HttpsURLConnection) {
            try {
                SSLSocketFactory factory = createSslSocketFactory();
                if (factory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
                }
            } catch (Exception e) {
            }
        }
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments select the default key managers, trust managers and random source.
            context.init(null, null, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException ignored) {
        }
        // Returns null when TLS is unavailable, and applySsl then keeps the connection's default
        // factory.
        return factory;
    }

}
