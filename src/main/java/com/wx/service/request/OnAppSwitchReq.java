/*
 * Holds an app-switch notice, made of a show flag and a package name, decoded from JSON with Gson.
 * The static parse delegates to the Companion singleton.
 */
package com.wx.service.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class OnAppSwitchReq {
    public static final Companion Companion = new Companion();
    /**
     * When the JSON has no "show" key, this stays false.
     */
    private boolean show;
    public String pkg;

    public final boolean getShow() {
        return show;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "SdkApi " +
                "OnAppSwitchReq(show=" + show + "," +
                "pgk=" + pkg + ')';
    }

    /**
     * Throws JsonSyntaxException on malformed JSON; a null input gives a null result.
     */
    public static OnAppSwitchReq parse(String json) throws JsonSyntaxException {
        return Companion.parse(json);
    }

    public static final class Companion {
        private Companion() {}

        public OnAppSwitchReq parse(String json) throws JsonSyntaxException {
            return new Gson().fromJson(json, OnAppSwitchReq.class);
        }
    }
}
