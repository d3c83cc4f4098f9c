/*
 * Base request decoded from JSON by Gson, carrying an account number and an open id; subclasses
 * add their own fields and parse methods.
 */
package com.wx.service.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class SdkRequest {
    public static final Companion Companion = new Companion();
    /**
     * The JSON key is "accountId" while the field is accountID, so the field can be renamed
     * freely, but changing the annotation breaks decoding.
     */
    @SerializedName("accountId")
    private long accountID;
    public String openId;

    public final long getAccountID() {
        return accountID;
    }

    public final void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    @Override
    public String toString() {
        // openId is left out of the string form.
        return "SdkApi " + "Request(accountID=" + accountID + ')';
    }

    public static SdkRequest parse(String json) throws JsonSyntaxException {
        return Companion.parse(json);
    }

    public static final class Companion {
        private Companion() {}

        public SdkRequest parse(String json) throws JsonSyntaxException {
            return new Gson().fromJson(json, SdkRequest.class);
        }
    }
}
