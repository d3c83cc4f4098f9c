/*
 * Turns a Retrofit response body into the target type. The raw text is decrypted with AESUtil, and
 * a literal null at either stage is rejected as a server error. An empty result is parsed as an
 * empty object. When the decrypted JSON has a code field, it is first read as the shared Response
 * envelope, and a code other than Response.OK becomes a ServiceRejectException before any typed
 * parsing happens.
 */
package com.wx.desktop.core.httpapi.converter;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.AESUtil;
import com.google.gson.Gson;
import com.wx.desktop.core.app.exception.ServerInternalException;
import com.wx.desktop.core.app.exception.ServiceRejectException;
import com.wx.desktop.core.httpapi.response.Response;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * description: 通过gson转换Response body
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "http:Gson";
    private static final String CODE_FIELD = "\"code\":";

    private final Type type;
    private final Gson gson;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body at once, so the body cannot be read again afterwards.
        final String rawJson = value.string();
        if ("null".equals(rawJson.trim())) {
            throw new ServerInternalException("invalid response 'null'");
        }
        String json = AESUtil.decrypt16(rawJson);
        Alog.d(TAG, "decrypted response:[" + json + "]");
        if ("null".equals(json)) {
            throw new ServerInternalException("invalid response decrypted: 'null'");
        }
        // TextUtils.isEmpty also covers a null decrypt result, which is replaced by "{}" instead
        // of being handed to Gson.
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        } else if (json.contains(CODE_FIELD)) {
            Response response = gson.fromJson(json, Response.class);
            if (response == null) {
                throw new ServerInternalException("invalid Response object=" + json);
            }
            // 提取初Response判断错误码，其他类型是否也要提出。或者从全局劫持
            Alog.d(TAG, "convert: Response code=" + response.code + ",msg=" + response.msg);
            // 1 表示成功
            if (response.code != Response.OK) {

                // A missing message becomes an empty string, so the exception always gets a
                // non-null msg.
                String msg = response.msg;
                if (msg == null) {
                    msg = "";
                }
                Alog.d(TAG, "convert: create ServiceRejectException");
                throw new ServiceRejectException(response.code, msg);
            }
        }
        return gson.fromJson(json, this.type);
    }
}
