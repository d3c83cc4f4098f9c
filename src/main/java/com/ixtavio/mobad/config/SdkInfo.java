/*
 * Wire protobuf message describing SDK and client versions: int32 fields 1, 3 and 4 and string
 * field 2, each optional. Values go into a Builder, and build() fixes them together with any
 * unknown bytes. SdkInfoAdapter sizes, writes and reads the fields in tag order, and toBuilder
 * copies an instance for editing. Null means a field was not sent.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * sdk信息
 **/
public final class SdkInfo extends Message<SdkInfo, SdkInfo.Builder> {
    /**
     * Given to every instance through the constructor, so encode and decode of this type always go
     * through it.
     */
    public static final ProtoAdapter<SdkInfo> ADAPTER = new SdkInfoAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * All three numeric defaults chain back to 0; decode never fills them in, so missing fields
     * decode as null.
     */
    public static final Integer DEFAULT_VER_CODE = 0;
    public static final Integer DEFAULT_CVER_CODE = DEFAULT_VER_CODE;
    public static final Integer DEFAULT_STAT_SDK_VC = DEFAULT_CVER_CODE;
    /**
     * sdk版本号
     **/
    public final Integer verCode;
    /**
     * sdk版本名
     **/
    public final String verName;
    /**
     * 客户端版本号
     **/
    public final Integer cVerCode;
    /**
     * 打点sdk版本号
     **/
    public final Integer statSdkVc;

    /**
     * Stores the arguments directly, nulls allowed; unknownFields holds bytes for tags other than
     * 1 to 4.
     */
    public SdkInfo(Integer verCode, String verName, Integer cVerCode, Integer statSdkVc,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.verCode = verCode;
        this.verName = verName;
        this.cVerCode = cVerCode;
        this.statSdkVc = statSdkVc;
    }

    /**
     * Carries over all four fields and the unknown bytes, so a round trip through the builder
     * keeps unrecognised data.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.verCode = verCode;
        builder.verName = verName;
        builder.cVerCode = cVerCode;
        builder.statSdkVc = statSdkVc;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public Builder newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (verCode != null) builder.append(", verCode=").append(verCode);
        if (verName != null) builder.append(", verName=").append(verName);
        if (cVerCode != null) builder.append(", cVerCode=").append(cVerCode);
        if (statSdkVc != null) builder.append(", statSdkVc=").append(statSdkVc);
        // Every present field adds a ", " prefix, and the first two characters are replaced by the
        // opening; verCode 3 with verName "1.0" gives "SdkInfo{verCode=3, verName=1.0}", and an
        // instance with nothing set gives "SdkInfo{}".
        return builder.replace(0, 2, "SdkInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SdkInfo, Builder> {
        public Integer verCode;

        public String verName;

        public Integer cVerCode;

        public Integer statSdkVc;

        public Builder() {
        }

        public Builder setVerCode(Integer verCode) {
            this.verCode = verCode;
            return this;
        }

        public Builder setVerName(String verName) {
            this.verName = verName;
            return this;
        }

        public Builder setCVerCode(Integer cVerCode) {
            this.cVerCode = cVerCode;
            return this;
        }

        public Builder setStatSdkVc(Integer statSdkVc) {
            this.statSdkVc = statSdkVc;
            return this;
        }

        @Override
        public SdkInfo build() {
            // Nothing is checked or defaulted here; unset builder fields stay null in the message.
            return new SdkInfo(verCode, verName, cVerCode, statSdkVc, super.buildUnknownFields());
        }
    }

    private static final class SdkInfoAdapter extends ProtoAdapter<SdkInfo> {
        SdkInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkInfo.class);
        }

        @Override
        public int encodedSize(SdkInfo value) {
            // Has to match what encode writes; for example verCode 3 takes one tag byte and one
            // varint byte, and verName "1.0" takes one tag byte, one length byte and three UTF-8
            // bytes, 7 bytes in all.
            return (value.verCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.verCode) : 0)
                    + (value.verName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.verName) : 0)
                    + (value.cVerCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.cVerCode) : 0)
                    + (value.statSdkVc != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.statSdkVc) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SdkInfo value) throws IOException {
            // Fields go out in tag order 1 to 4, nulls are omitted, and the preserved unknown
            // bytes follow last.
            if (value.verCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 1,  value.verCode);
            if (value.verName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2,  value.verName);
            if (value.cVerCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 3,  value.cVerCode);
            if (value.statSdkVc != null) ProtoAdapter.INT32.encodeWithTag(writer, 4,  value.statSdkVc);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SdkInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the message end; a tag seen twice overwrites the
            // earlier value through its setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setVerCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setVerName(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setCVerCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setStatSdkVc(ProtoAdapter.INT32.decode(reader)); break;
                    // Other tags are decoded by their peeked wire encoding and stored as unknown
                    // fields rather than dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must be given the token from beginMessage so the reader returns to the enclosing
            // scope.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SdkInfo redact(SdkInfo value) {
            // Produces a copy with all four known fields intact and the unknown bytes removed.
            Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
