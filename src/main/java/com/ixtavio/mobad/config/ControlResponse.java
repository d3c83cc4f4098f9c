/*
 * Holds one control reply as an immutable protobuf message on the Wire runtime. It carries an
 * int32 status code, an optional text message and nine optional boolean switches, in tags 1 to 10.
 * Decoding fills a Builder tag by tag and then calls buildMessage, which rejects a missing code.
 * Encoding goes the other way: each non-null field is written under its fixed tag, followed by any
 * fields the adapter did not recognise. To change a value, copy the message with toBuilder or
 * newBuilder, edit the Builder and build again; the message itself never changes.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ControlResponse extends Message<ControlResponse, ControlResponse.Builder> {
    /**
     * The Message superclass uses this shared adapter for encoding, sizing and redaction. The
     * constructor passes it to super, so every instance points at this one adapter.
     */
    public static final ProtoAdapter<ControlResponse> ADAPTER = new ControlResponseAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * These are protobuf zero values. The instance fields are never filled from them, so an absent
     * field stays null and a reader that wants the default must substitute it.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final Boolean DEFAULT_TT_AD_ALLOWED = false;

    public static final Boolean DEFAULT_GDT_AD_ALLOWED = false;

    public static final Boolean DEFAULT_CACHE_AD_ALLOWED = false;

    public static final Boolean DEFAULT_GG_AD_ALLOWED = false;

    public static final Boolean DEFAULT_FB_AD_ALLOWED = false;

    public static final Boolean DEFAULT_QUIC_ENABLE = false;

    public static final Boolean DEFAULT_JD_AD_ALLOWED = false;

    public static final Boolean DEFAULT_MTG_AD_ALLOWED = false;

    /**
     * Only the builder path enforces this field: buildMessage refuses a null code, so every
     * message produced by decode or a Builder has one.
     */
    public final Integer code;

    /**
     * Null means tag 2 was absent, and encode then writes nothing for it.
     */
    public final String msg;

    /**
     * Each Boolean switch is tri-state: null when its tag was absent, otherwise the decoded true
     * or false. Tags 3 to 10 follow the declaration order from ttAdAllowed to mtgAdAllowed.
     */
    public final Boolean ttAdAllowed;

    public final Boolean gdtAdAllowed;

    public final Boolean cacheAdAllowed;

    public final Boolean ggAdAllowed;

    public final Boolean fbAdAllowed;

    public final Boolean quicEnable;

    public final Boolean jdAdAllowed;

    public final Boolean mtgAdAllowed;

    public ControlResponse(Integer code, String msg, Boolean ttAdAllowed, Boolean gdtAdAllowed,
            Boolean cacheAdAllowed, Boolean ggAdAllowed, Boolean fbAdAllowed, Boolean quicEnable,
            Boolean jdAdAllowed, Boolean mtgAdAllowed, ByteString unknownFields) {
        // The superclass keeps the adapter and the unrecognised field bytes. unknownFields() later
        // hands those bytes back for re-encoding and copying.
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.ttAdAllowed = ttAdAllowed;
        this.gdtAdAllowed = gdtAdAllowed;
        this.cacheAdAllowed = cacheAdAllowed;
        this.ggAdAllowed = ggAdAllowed;
        this.fbAdAllowed = fbAdAllowed;
        this.quicEnable = quicEnable;
        this.jdAdAllowed = jdAdAllowed;
        this.mtgAdAllowed = mtgAdAllowed;
    }

    /**
     * Copies every field and the unknown-field bytes, so a message built from the result without
     * edits encodes the same fields as this one.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.msg = msg;
        builder.ttAdAllowed = ttAdAllowed;
        builder.gdtAdAllowed = gdtAdAllowed;
        builder.cacheAdAllowed = cacheAdAllowed;
        builder.ggAdAllowed = ggAdAllowed;
        builder.fbAdAllowed = fbAdAllowed;
        builder.quicEnable = quicEnable;
        builder.jdAdAllowed = jdAdAllowed;
        builder.mtgAdAllowed = mtgAdAllowed;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public Builder newBuilder() {
        // Returns a fresh copy on each call, so editing it cannot affect this message, whose
        // fields are final.
        return toBuilder();
    }

    @Override
    public String toString() {
        // code is appended even when null, so the buffer always starts with ", code=" and the
        // replace below always has two characters to remove. For example, code 0 with msg "ok"
        // gives ControlResponse{code=0, msg=ok}.
        StringBuilder builder = new StringBuilder();
        builder.append(", code=");
        builder.append(code);
        if (msg != null) {
            builder.append(", msg=");
            builder.append(msg);
        }
        if (ttAdAllowed != null) {
            builder.append(", ttAdAllowed=");
            builder.append(ttAdAllowed);
        }
        if (gdtAdAllowed != null) {
            builder.append(", gdtAdAllowed=");
            builder.append(gdtAdAllowed);
        }
        if (cacheAdAllowed != null) {
            builder.append(", cacheAdAllowed=");
            builder.append(cacheAdAllowed);
        }
        if (ggAdAllowed != null) {
            builder.append(", ggAdAllowed=");
            builder.append(ggAdAllowed);
        }
        if (fbAdAllowed != null) {
            builder.append(", fbAdAllowed=");
            builder.append(fbAdAllowed);
        }
        if (quicEnable != null) {
            builder.append(", quicEnable=");
            builder.append(quicEnable);
        }
        if (jdAdAllowed != null) {
            builder.append(", jdAdAllowed=");
            builder.append(jdAdAllowed);
        }
        if (mtgAdAllowed != null) {
            builder.append(", mtgAdAllowed=");
            builder.append(mtgAdAllowed);
        }
        // The leading ", " is replaced by the message name.
        return builder.replace(0, 2, "ControlResponse{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED, so a ControlResponse nested inside another message is written as
     * a length prefix followed by these encoded fields.
     */
    private static final class ControlResponseAdapter extends ProtoAdapter<ControlResponse> {
        ControlResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ControlResponse.class);
        }

        @Override
        public int encodedSize(ControlResponse value) {
            // Must match exactly what encode writes, using the same null checks and tags, because
            // nested encoding writes this value as the length prefix. For example, code 0 plus
            // ttAdAllowed true is 2 + 2 = 4 bytes: one tag byte and one varint byte each. A
            // negative code takes 11 bytes, because negative int32 values are sign-extended to ten
            // varint bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                    + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + (value.ttAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.ttAdAllowed) : 0)
                    + (value.gdtAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.gdtAdAllowed) : 0)
                    + (value.cacheAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.cacheAdAllowed) : 0)
                    + (value.ggAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.ggAdAllowed) : 0)
                    + (value.fbAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.fbAdAllowed) : 0)
                    + (value.quicEnable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.quicEnable) : 0)
                    + (value.jdAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.jdAdAllowed) : 0)
                    + (value.mtgAdAllowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.mtgAdAllowed) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ControlResponse value) throws IOException {
            // Tag 1 is written first and without a null check. The remaining fields follow in tag
            // order and are skipped when null, which mirrors encodedSize.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            if (value.ttAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.ttAdAllowed);
            if (value.gdtAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.gdtAdAllowed);
            if (value.cacheAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.cacheAdAllowed);
            if (value.ggAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.ggAdAllowed);
            if (value.fbAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.fbAdAllowed);
            if (value.quicEnable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.quicEnable);
            if (value.jdAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.jdAdAllowed);
            if (value.mtgAdAllowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.mtgAdAllowed);
            // Unknown fields are appended as raw bytes after the known ones, so tags the adapter
            // does not model survive a decode and re-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ControlResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the enclosing length limit. nextTag returns -1 once that limit is
            // reached, and endMessage must receive the same token to close this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // Fields may arrive in any order. A repeated tag simply overwrites the earlier
                // value, because each setter is a plain assignment.
                switch (tag) {
                    case 1: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setMsg(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setTtAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.setGdtAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.setCacheAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 6: builder.setGgAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 7: builder.setFbAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 8: builder.setQuicEnable(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.setJdAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.setMtgAdAllowed(ProtoAdapter.BOOL.decode(reader)); break;
                    // An unrecognised tag is decoded with the raw adapter for its wire type and
                    // kept in the builder rather than skipped. This is what lets encode write it
                    // back out.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fails if tag 1 never appeared, so input without a code produces no message.
            return builder.buildMessage();
        }

        @Override
        public ControlResponse redact(ControlResponse value) {
            Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    /**
     * Mutable accumulator used by decode and toBuilder. Its fields are public and can be set
     * directly or through the chained setters; nothing is checked until buildMessage.
     */
    public static final class Builder extends Message.Builder<ControlResponse, Builder> {
        public Integer code;

        public String msg;

        public Boolean ttAdAllowed;

        public Boolean gdtAdAllowed;

        public Boolean cacheAdAllowed;

        public Boolean ggAdAllowed;

        public Boolean fbAdAllowed;

        public Boolean quicEnable;

        public Boolean jdAdAllowed;

        public Boolean mtgAdAllowed;

        public Builder setTtAdAllowed(Boolean ttAdAllowed) {
            this.ttAdAllowed = ttAdAllowed;
            return this;
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public ControlResponse buildMessage() {
            // code is the only required field; every other field may stay null and is then simply
            // omitted on encode.
            if (code == null) {
                throw Internal.missingRequiredFields(code, "code");
            }
            return new ControlResponse(this.code, this.msg, this.ttAdAllowed, this.gdtAdAllowed, this.cacheAdAllowed, this.ggAdAllowed, this.fbAdAllowed, this.quicEnable, this.jdAdAllowed, this.mtgAdAllowed, super.buildUnknownFields());
        }

        public Builder setGdtAdAllowed(Boolean gdtAdAllowed) {
            this.gdtAdAllowed = gdtAdAllowed;
            return this;
        }

        @Override
        public ControlResponse build() {
            // Delegates to buildMessage, so the required-code check applies on both paths.
            return buildMessage();
        }

        public Builder setCacheAdAllowed(Boolean cacheAdAllowed) {
            this.cacheAdAllowed = cacheAdAllowed;
            return this;
        }

        public Builder setGgAdAllowed(Boolean ggAdAllowed) {
            this.ggAdAllowed = ggAdAllowed;
            return this;
        }

        public Builder setFbAdAllowed(Boolean fbAdAllowed) {
            this.fbAdAllowed = fbAdAllowed;
            return this;
        }

        public Builder setQuicEnable(Boolean quicEnable) {
            this.quicEnable = quicEnable;
            return this;
        }

        public Builder setJdAdAllowed(Boolean jdAdAllowed) {
            this.jdAdAllowed = jdAdAllowed;
            return this;
        }

        public Builder setMtgAdAllowed(Boolean mtgAdAllowed) {
            this.mtgAdAllowed = mtgAdAllowed;
            return this;
        }
    }
}
