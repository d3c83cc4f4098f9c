/*
 * Holds the account SDK settings handed to the delegate's init. Construction always goes through a
 * Builder, but only the fromOp flag is carried over. The other public fields start at default
 * values and can be assigned afterwards.
 */
package com.heytap.msp.sdk.account;

import androidx.annotation.Keep;

import util.text.builder.outline.StringOutline;

import com.heytap.service.accountsdk.IStatistics;

import java.util.Objects;

@Keep
public class AccountConfig {
    public String country;
    public int env;
    public boolean isExp;
    public boolean isFromOp;
    public IStatistics statistics;

    // The second argument is never read; callers pass null.
    public AccountConfig(Builder builder, Object access) {
        this(builder);
    }

    @Override
    public String toString() {
        // Lists isExp, country (in quotes), env, statistics and isFromOp in that order, closing
        // with a brace.
        StringBuilder stringBuilder = StringOutline.newBuilder("AccountConfig{isExp=");
        stringBuilder.append(this.isExp);
        stringBuilder.append(", country='");
        StringOutline.appendStringCharString(stringBuilder, this.country, '\'', ", env=");
        return StringOutline.appendBooleanCharToString(stringBuilder.append(this.env).append(", statistics=").append(this.statistics).append(", isFromOp="), this.isFromOp, '}');
    }

    private AccountConfig(Builder builder) {
        // Throws NullPointerException for a null builder before any field is assigned.
        Objects.requireNonNull(builder);
        this.isExp = false;
        this.country = null;
        this.env = 0;
        this.statistics = null;
        this.isFromOp = builder.fromOp;
    }


    /**
     * Carries only the fromOp flag and has no build method; instances come from the public
     * two-argument constructor.
     */
    public static class Builder {
        public boolean fromOp;
    }

}
