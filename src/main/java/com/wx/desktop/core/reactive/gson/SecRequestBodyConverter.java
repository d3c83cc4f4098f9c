/*
 * Turns a request object into a body. When an endpoint path is known, it signs the parameter map,
 * encrypts the map's JSON and sends it as one form field named params. Otherwise it writes the
 * object as plain UTF-8 JSON. The path comes from @POST, or else from a urlMethodName entry taken
 * out of the map.
 */
package com.wx.desktop.core.reactive.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.wx.desktop.core.security.crypto.AesCipher;
import common.core.log.util.LogUtil2;
import com.wx.desktop.core.utils.SignUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.http.POST;

final class SecRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;
    private final Annotation[] annotations;
    private final TypeAdapter<T> adapter;

    SecRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, Annotation[] parameterAnnotations){
        this.gson = gson;
        this.adapter = adapter;
        this.annotations = parameterAnnotations;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        String urlMethodName = null;
        // If several @POST annotations are present, the last one wins, and an empty value falls
        // through to the map lookup below.
        for(Annotation annotation : annotations){
            if(annotation instanceof POST){
                urlMethodName = ((POST) annotation).value();
                LogUtil2.debug("http:SecReqBodyCVT", "convert: found POST UrlMethodName="+ urlMethodName);
            }
        }
        if(value instanceof HashMap){
            value = (T) new HashMap((HashMap) value); // a copy: a retry converts the caller's map again
        }
        if(TextUtils.isEmpty(urlMethodName) && value instanceof HashMap){
            // Removing the key keeps urlMethodName out of the signed and encrypted parameters.
            urlMethodName = (String)((HashMap) value).remove("urlMethodName");
            LogUtil2.debug("http:SecReqBodyCVT", "convert: found req UrlMethodName="+ urlMethodName);
        }

        // With no path there is nothing to sign with, so the value is sent unsigned and
        // unencrypted.
        if(urlMethodName==null){
            LogUtil2.error("http:SecReqBodyCVT","convert: no wxUrlMethodName ???");
            return writeJsonBody(value);
        }


        // Reaching here requires the value to be a HashMap of strings. For example, {a=1} becomes
        // {a=1, sign=...}, then JSON, then URL-encoded AES text.
        String json = this.gson.toJson(signParams(urlMethodName, (HashMap) value));
        LogUtil2.debug("http:SecReqBodyCVT", "converted json = "+ json);
        String encryptJson = AesCipher.encrypt(json);
        if(encryptJson==null){
            LogUtil2.error("http:SecReqBodyCVT","convert: encrypt error");
            // When encryption fails, an empty params field is still sent instead of throwing.
            encryptJson = "";
        }
        return new FormBody.Builder().add("params",encryptJson).build();
    }

    RequestBody writeJsonBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer, so reading the buffer earlier
        // could miss buffered bytes.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }

    public HashMap<String, String> signParams(String method, HashMap<String, String> params) {
        // The signature is computed before sign is added, so it covers only the other entries. The
        // secret comes from the ipspace.sign.secret system property when that property is set. The
        // map is changed in place and returned.
        params.put("sign", SignUtils.sign(params, method, System.getProperty("ipspace.sign.secret", "SIGN_SECRET_PLACEHOLDER")));
        return params;
    }
}
