/*
 * Holds one channel's settings as an immutable protobuf-style message: a channel enum, an app id,
 * an optional logo URL and seven optional ad configurations. The nested adapter encodes and
 * decodes the message with tags 1 to 10, and unknown tags are kept as raw bytes. The mutable
 * Builder is the path into an instance, both for callers and for the decoder, and its build step
 * rejects a missing channel or app id. Encoding and decoding go through the adapter, whose size
 * and write steps must list the same fields under the same tags.
 */
package com.ixtavio.mobad.channel;

import com.heytap.nearx.protobuff.wire.FieldEncoding;
import com.heytap.nearx.protobuff.wire.Message;
import com.heytap.nearx.protobuff.wire.ProtoAdapter;
import com.heytap.nearx.protobuff.wire.ProtoReader;
import com.heytap.nearx.protobuff.wire.ProtoWriter;
import com.heytap.nearx.protobuff.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ChannelInfo extends Message<ChannelInfo, ChannelInfo.Builder> {

    /**
     * Shared stateless adapter, handed to the Message base in the constructor so every instance is
     * tied to it for encoding.
     */
    public static final ProtoAdapter<ChannelInfo> ADAPTER = new ChannelInfoAdapter();

    private static final long serialVersionUID = 0L;

    public static final Channel DEFAULT_CHANNEL = Channel.UNKNOWN;

    /**
     * 渠道
     */
    public final Channel channel;

    /**
     * 渠道应用id
     */
    public final String appId;

    /**
     * 渠道LOGO地址
     */
    public final String logoUrl;

    /**
     * 渠道横幅广告配置
     */
    public final AdConfig bannerAdConfig;

    /**
     * 渠道插屏广告配置
     */
    public final AdConfig interstitialAdConfig;

    /**
     * 渠道插屏全屏视频广告配置
     */
    public final AdConfig interstitialVideoAdConfig;

    /**
     * 渠道激励视频广告配置
     */
    public final AdConfig rewardVideoAdConfig;

    /**
     * 渠道原生广告配置
     */
    public final AdConfig nativeAdConfig;

    /**
     * 渠道原生模板广告配置
     */
    public final AdConfig nativeTemplateAdConfig;

    /**
     * 渠道开屏广告配置
     */
    public final AdConfig splashAdConfig;

    /**
     * Performs no validation; only Builder.buildChannelInfo checks for a missing channel or appId,
     * so calling this directly can create an instance with either one null.
     */
    public ChannelInfo(Channel channel, String appId, String logoUrl, AdConfig bannerAdConfig, AdConfig interstitialAdConfig, AdConfig interstitialVideoAdConfig, AdConfig rewardVideoAdConfig, AdConfig nativeAdConfig, AdConfig nativeTemplateAdConfig, AdConfig splashAdConfig, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.channel = channel;
        this.appId = appId;
        this.logoUrl = logoUrl;
        this.bannerAdConfig = bannerAdConfig;
        this.interstitialAdConfig = interstitialAdConfig;
        this.interstitialVideoAdConfig = interstitialVideoAdConfig;
        this.rewardVideoAdConfig = rewardVideoAdConfig;
        this.nativeAdConfig = nativeAdConfig;
        this.nativeTemplateAdConfig = nativeTemplateAdConfig;
        this.splashAdConfig = splashAdConfig;
    }

    @Override
    public Builder newBuilder() {
        // Delegates to toBuilder, so both entry points yield an identical prefilled builder.
        return toBuilder();
    }

    /**
     * Copies each field reference into a fresh builder, so nested AdConfig objects are shared
     * rather than cloned. Changing the builder does not affect this instance.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.channel = channel;
        builder.appId = appId;
        builder.logoUrl = logoUrl;
        builder.bannerAdConfig = bannerAdConfig;
        builder.interstitialAdConfig = interstitialAdConfig;
        builder.interstitialVideoAdConfig = interstitialVideoAdConfig;
        builder.rewardVideoAdConfig = rewardVideoAdConfig;
        builder.nativeAdConfig = nativeAdConfig;
        builder.nativeTemplateAdConfig = nativeTemplateAdConfig;
        builder.splashAdConfig = splashAdConfig;
        // Carries over bytes for tags this class does not know, so a decode, edit and re-encode
        // cycle keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Every entry is appended with a leading ", ". For example, channel X and appId "a" give
        // ", channel=X, appId=a".
        StringBuilder builder = new StringBuilder();
        // Channel and appId are always appended, even when null. Every other field appears only
        // when it is set.
        builder.append(", channel=").append(channel);
        builder.append(", appId=").append(appId);
        if (logoUrl != null) builder.append(", logoUrl=").append(logoUrl);
        if (bannerAdConfig != null) builder.append(", bannerAdConfig=").append(bannerAdConfig);
        if (interstitialAdConfig != null) builder.append(", interstitialAdConfig=").append(interstitialAdConfig);
        if (interstitialVideoAdConfig != null) builder.append(", interstitialVideoAdConfig=").append(interstitialVideoAdConfig);
        if (rewardVideoAdConfig != null) builder.append(", rewardVideoAdConfig=").append(rewardVideoAdConfig);
        if (nativeAdConfig != null) builder.append(", nativeAdConfig=").append(nativeAdConfig);
        if (nativeTemplateAdConfig != null) builder.append(", nativeTemplateAdConfig=").append(nativeTemplateAdConfig);
        if (splashAdConfig != null) builder.append(", splashAdConfig=").append(splashAdConfig);
        // Swaps the first two characters, the leading separator, for the prefix, which turns the
        // example into "ChannelInfo{channel=X, appId=a}". This works because the channel entry is
        // always appended first.
        return builder.replace(0, 2, "ChannelInfo{").append('}').toString();
    }

    private static final class ChannelInfoAdapter extends ProtoAdapter<ChannelInfo> {
        ChannelInfoAdapter() {
            // Length-delimited because a ChannelInfo is written as a nested message with a length
            // prefix.
            super(FieldEncoding.LENGTH_DELIMITED, ChannelInfo.class);
        }

        @Override
        public int encodedSize(ChannelInfo value) {
            // Sums the tagged size of each present field plus the raw unknown bytes. A null
            // optional field adds 0. This must mirror encode field for field, or a length prefix
            // written for this message would not match the bytes that follow.
            return Channel.ADAPTER.encodedSizeWithTag(1, value.channel)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.appId)
                    + (value.logoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.logoUrl) : 0)
                    + (value.bannerAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(4, value.bannerAdConfig) : 0)
                    + (value.interstitialAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(5, value.interstitialAdConfig) : 0)
                    + (value.interstitialVideoAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(6, value.interstitialVideoAdConfig) : 0)
                    + (value.rewardVideoAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(7, value.rewardVideoAdConfig) : 0)
                    + (value.nativeAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(8, value.nativeAdConfig) : 0)
                    + (value.nativeTemplateAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(9, value.nativeTemplateAdConfig) : 0)
                    + (value.splashAdConfig != null ? AdConfig.ADAPTER.encodedSizeWithTag(10, value.splashAdConfig) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChannelInfo value) throws IOException {
            // Writes the fields in tag order. The two required fields are written unconditionally,
            // and each optional field only when it is non-null.
            Channel.ADAPTER.encodeWithTag(writer, 1, value.channel);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appId);
            if (value.logoUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.logoUrl);
            if (value.bannerAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 4, value.bannerAdConfig);
            if (value.interstitialAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 5, value.interstitialAdConfig);
            if (value.interstitialVideoAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 6, value.interstitialVideoAdConfig);
            if (value.rewardVideoAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 7, value.rewardVideoAdConfig);
            if (value.nativeAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 8, value.nativeAdConfig);
            if (value.nativeTemplateAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 9, value.nativeTemplateAdConfig);
            if (value.splashAdConfig != null) AdConfig.ADAPTER.encodeWithTag(writer, 10, value.splashAdConfig);
            // Writes the preserved unknown fields last, byte for byte as they were collected.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChannelInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage after the loop, which
            // closes this message's length-delimited scope.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A tag that appears more
            // than once overwrites the earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            // An enum number with no matching constant throws. The raw number is
                            // then kept as an unknown varint under tag 1, so re-encoding preserves
                            // it. The channel itself stays unset, however, so the build below
                            // fails unless another tag-1 value was decoded.
                            builder.setChannel(Channel.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.setAppId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setLogoUrl(ProtoAdapter.STRING.decode(reader)); break;
                    // Each ad configuration is decoded as a whole nested message and replaces any
                    // earlier value for the same tag. The two are not merged.
                    case 4: builder.setBannerAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 5: builder.setInterstitialAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 6: builder.setInterstitialVideoAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 7: builder.setRewardVideoAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 8: builder.setNativeAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 9: builder.setNativeTemplateAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    case 10: builder.setSplashAdConfig(AdConfig.ADAPTER.decode(reader)); break;
                    // For an unrecognised tag, the wire encoding is peeked, the value is read with
                    // the matching raw adapter, and it is stored with its tag and encoding so
                    // encode can write it back.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // Throws through the builder's required-field check if the input had no usable channel
            // or appId.
            return builder.buildChannelInfo();
        }

        @Override
        public ChannelInfo redact(ChannelInfo value) {
            // Starts from a copy and redacts each present nested ad configuration through its own
            // adapter. Channel, appId and logoUrl pass through unchanged, and unknown fields are
            // dropped.
            Builder builder = value.toBuilder();
            if (builder.bannerAdConfig != null) builder.bannerAdConfig = AdConfig.ADAPTER.redact(builder.bannerAdConfig);
            if (builder.interstitialAdConfig != null) builder.interstitialAdConfig = AdConfig.ADAPTER.redact(builder.interstitialAdConfig);
            if (builder.interstitialVideoAdConfig != null) builder.interstitialVideoAdConfig = AdConfig.ADAPTER.redact(builder.interstitialVideoAdConfig);
            if (builder.rewardVideoAdConfig != null) builder.rewardVideoAdConfig = AdConfig.ADAPTER.redact(builder.rewardVideoAdConfig);
            if (builder.nativeAdConfig != null) builder.nativeAdConfig = AdConfig.ADAPTER.redact(builder.nativeAdConfig);
            if (builder.nativeTemplateAdConfig != null) builder.nativeTemplateAdConfig = AdConfig.ADAPTER.redact(builder.nativeTemplateAdConfig);
            if (builder.splashAdConfig != null) builder.splashAdConfig = AdConfig.ADAPTER.redact(builder.splashAdConfig);
            builder.clearUnknownFields();
            return builder.buildChannelInfo();
        }
    }

    /**
     * Mutable counterpart of ChannelInfo. Callers and decode fill its public fields, directly or
     * through the chaining setters, and then call build.
     */
    public static final class Builder extends Message.Builder<ChannelInfo, Builder> {

        /**
         * 渠道
         */
        public Channel channel;

        /**
         * 渠道应用id
         */
        public String appId;

        /**
         * 渠道LOGO地址
         */
        public String logoUrl;

        /**
         * 渠道横幅广告配置
         */
        public AdConfig bannerAdConfig;

        /**
         * 渠道插屏广告配置
         */
        public AdConfig interstitialAdConfig;

        /**
         * 渠道插屏全屏视频广告配置
         */
        public AdConfig interstitialVideoAdConfig;

        /**
         * 渠道激励视频广告配置
         */
        public AdConfig rewardVideoAdConfig;

        /**
         * 渠道原生广告配置
         */
        public AdConfig nativeAdConfig;

        /**
         * 渠道原生模板广告配置
         */
        public AdConfig nativeTemplateAdConfig;

        /**
         * 渠道开屏广告配置
         */
        public AdConfig splashAdConfig;

        public Builder() {
        }

        /**
         * Each setter stores its argument as given, without a null check, and returns this for
         * chaining. A required field set to null is only caught at build time.
         */
        public Builder setChannel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder setBannerAdConfig(AdConfig bannerAdConfig) {
            this.bannerAdConfig = bannerAdConfig;
            return this;
        }

        public Builder setInterstitialAdConfig(AdConfig interstitialAdConfig) {
            this.interstitialAdConfig = interstitialAdConfig;
            return this;
        }

        public Builder setInterstitialVideoAdConfig(AdConfig interstitialVideoAdConfig) {
            this.interstitialVideoAdConfig = interstitialVideoAdConfig;
            return this;
        }

        public Builder setRewardVideoAdConfig(AdConfig rewardVideoAdConfig) {
            this.rewardVideoAdConfig = rewardVideoAdConfig;
            return this;
        }

        public Builder setNativeAdConfig(AdConfig nativeAdConfig) {
            this.nativeAdConfig = nativeAdConfig;
            return this;
        }

        public Builder setNativeTemplateAdConfig(AdConfig nativeTemplateAdConfig) {
            this.nativeTemplateAdConfig = nativeTemplateAdConfig;
            return this;
        }

        public Builder setSplashAdConfig(AdConfig splashAdConfig) {
            this.splashAdConfig = splashAdConfig;
            return this;
        }

        @Override
        public ChannelInfo build() {
            return buildChannelInfo();
        }

        public ChannelInfo buildChannelInfo() {
            // Both required fields are checked together, so a single exception can name every
            // missing one. Optional fields may stay null.
            if (channel == null
                    || appId == null) {
                throw Internal.missingRequiredFields(
                        channel, "channel",
                        appId, "appId");
            }
            // super.buildUnknownFields collects whatever was added through addUnknownField or
            // addUnknownFields, whether during decoding or by toBuilder.
            return new ChannelInfo(
                    channel,
                    appId,
                    logoUrl,
                    bannerAdConfig,
                    interstitialAdConfig,
                    interstitialVideoAdConfig,
                    rewardVideoAdConfig,
                    nativeAdConfig,
                    nativeTemplateAdConfig,
                    splashAdConfig,
                    super.buildUnknownFields());
        }
    }
}
