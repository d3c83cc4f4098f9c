/*
 * Result from the SDK side holding a code, a message and an optional toast. The constructor remaps
 * the code through ErrorCodes.CODE_MAP. The Companion factories build common results and serialize
 * any response to JSON with Gson, storing it under the "responseResult" key of a Bundle.
 */
package com.wx.service.results;

import android.os.Bundle;

import com.common.log.util.Logger;
import com.google.gson.Gson;
import com.wx.service.ErrorCodes;

public class SdkResponse {
    public static final Companion Companion = new Companion();
    private int code;
    private String msg;
    private String toast;


    public SdkResponse(int code, String msg) {
        this(code, msg, null);
    }

    /**
     * Example: if CODE_MAP maps 100 to 200, new SdkResponse(100, msg) ends with code 200, while an
     * unmapped code is kept; setCode later bypasses the mapping.
     */
    public SdkResponse(int code, String msg, String toast) {
        this.code = code;
        this.msg = msg;
        this.toast = toast;
        // 按映射表转换返回码，没有映射时保持原值
        Integer mappedCode = ErrorCodes.CODE_MAP.get(code);
        if (mappedCode != null) {
            this.code = mappedCode;
        }
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getToast() {
        return toast;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setToast(String toast) {
        this.toast = toast;
    }

    @Override
    public String toString() {
        return "SdkApi Result{" +
                "code=" + code +
                ", msg=" + msg +
                ", toast=" + toast +
                '}';
    }

    /**
     * The static shortcuts delegate to the Companion singleton.
     */
    public static Bundle createErrResponse(int code, String msg) {
        return Companion.createErrResponse(code, msg);
    }

    public static SdkResponse ok() {
        return Companion.ok();
    }

    public static Bundle toBundle(SdkResponse sdkResponse) {
        return Companion.toBundle(sdkResponse);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Builds the response through the constructor, so the code is remapped before serializing;
         * toast is null, and Gson omits nulls by default, so the JSON has no toast key.
         */
        public final Bundle createErrResponse(int code, String msg) {
            Bundle bundle = new Bundle();
            SdkResponse response = new SdkResponse(code, msg);
            String json = new Gson().toJson(response);
            Logger.debug("SdkApi:SdkResponse", "createErrResponse: " + json);
            bundle.putString("responseResult", json);
            return bundle;
        }

        public final SdkResponse errorWithToast(int code, String toast) {
            return new SdkResponse(code, "", toast);
        }

        /**
         * Code 0 marks success here and goes through the same CODE_MAP lookup as any other code.
         */
        public final SdkResponse ok() {
            return new SdkResponse(0, "");
        }

        public final SdkResponse okWithToast(String toast) {
            return new SdkResponse(0, "", toast);
        }

        /**
         * Serializes the current field values, so a code changed through setCode is written
         * unmapped. Gson skips the static Companion field and uses the runtime class, so an
         * AppStateResponse also writes its data.
         */
        public final Bundle toBundle(SdkResponse sdkResponse) {
            Bundle bundle = new Bundle();
            String json = new Gson().toJson(sdkResponse);
            Logger.debug("SdkApi:SdkResponse", "toBundle: " + json);
            bundle.putString("responseResult", json);
            return bundle;
        }
    }
}
