/*
 * Builds request bodies for Retrofit calls, signing and encrypting them when a method name can be
 * found. The name comes from the method's @POST path or, failing that, from an urlMethodName entry
 * removed from a HashMap body. The map then gets a sign entry, is serialized by Gson, encrypted
 * with AESUtil and sent as the single form field params. Without a name, the value is written as
 * plain UTF-8 JSON through the type adapter.
 */
package com.wx.desktop.core.httpapi.converter;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.AESUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.wx.desktop.core.utils.SignUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.http.POST;

/**
 * description: 支持加密的JSON Request body 转换
 */
final class SecureRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final String TAG = "http:SecReqBodyCVT";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;
    private final Annotation[] methodAnnotations;

    SecureRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, Annotation[] methodAnnotations) {
        this.gson = gson;
        this.adapter = adapter;
        this.methodAnnotations = methodAnnotations;
    }

    @Override
    public RequestBody convert(T value) throws IOException {

        String urlMethodName = null;
        // Each POST annotation overwrites the name, so the last one found is used.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof POST) {
                final POST post = (POST)annotation;
                urlMethodName = post.value();
                Alog.d(TAG, "convert: found POST UrlMethodName=" + urlMethodName);
            }
        }
        if (TextUtils.isEmpty(urlMethodName) && value instanceof HashMap) {
            HashMap req = (HashMap)value;
            // remove() takes the key out of the map, so it is neither signed nor sent.
            urlMethodName = (String)req.remove("urlMethodName");
            Alog.d(TAG, "convert: found req UrlMethodName=" + urlMethodName);
        }

        if (urlMethodName != null) {
            String signed = gson.toJson(sign(urlMethodName, (HashMap)value));
            Alog.d(TAG, "converted json = " + signed);
            String encrypted = AESUtil.encrypt16(signed);
            if (encrypted == null) {
                Alog.e(TAG, "convert: encrypt error");
                // A failed encryption still sends the form, with an empty params value.
                encrypted = "";
            }
            return new FormBody.Builder().add("params", encrypted).build();
        } else {
            Alog.e(TAG, "convert: no wxUrlMethodName ???");
            return defaultGsonConvert(value);
        }
    }

    RequestBody defaultGsonConvert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer before its bytes
        // are read.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    public HashMap<String, String> sign(String urlMethodName, HashMap<String, String> bodyParam) {
        // The caller's map is changed in place: the signature is computed over the existing
        // entries first, then stored under sign in the same map that is returned.
        HashMap<String, String> paramsMap = bodyParam;
        String sign = SignUtils.sign(paramsMap, urlMethodName, "YOUR_SIGN_KEY");
        paramsMap.put("sign", sign);
        return paramsMap;
    }
}
