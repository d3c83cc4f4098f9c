/*
 * Builds the Retrofit converters that sign and encrypt request bodies and that decrypt and check
 * response bodies, with one Gson instance shared by both directions.
 */
package com.wx.desktop.core.reactive.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.wx.desktop.core.security.crypto.converter.SecResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class SecGsonConverterFactory extends Converter.Factory{
    private final Gson gson;

    public static SecGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static SecGsonConverterFactory create(Gson gson) {
        return new SecGsonConverterFactory(gson);
    }

    private SecGsonConverterFactory(Gson gson) {
        // Rejecting null here means neither converter has to check its Gson.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is used only when the request converter falls back to writing plain JSON.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        // Method annotations are passed so the converter can read the endpoint path from @POST.
        return new SecRequestBodyConverter(this.gson, adapter, methodAnnotations);//url + method
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The target type is kept so the decrypted JSON is parsed into the declared return type.
        return new SecResponseBodyConverter(gson, type);
    }

}
