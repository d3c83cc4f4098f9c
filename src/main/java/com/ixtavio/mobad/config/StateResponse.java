/*
 * Holds a two-field protobuf message, an int32 code under tag 1 and an int32 validTime under tag
 * 10, and converts it to and from wire bytes through the shared ADAPTER. Decoding fills a Builder
 * field by field and ends with build, which rejects a message lacking either field, so a decoded
 * instance always carries both values. Unrecognised tags are kept as unknown fields and written
 * back after the known ones. Adding a field means changing the constructor, the Builder, toBuilder
 * and every adapter method together.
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

public final class StateResponse extends Message<StateResponse, StateResponse.Builder> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<StateResponse> ADAPTER = new StateResponseAdapter();

    /**
     * Zero; DEFAULT_VALID_TIME reuses this same boxed value, and neither build nor decode fills it
     * in when a field is absent.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final Integer DEFAULT_VALID_TIME = DEFAULT_CODE;

    public final Integer code;

    public final Integer validTime;

    public StateResponse(Integer code, Integer validTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.validTime = validTime;
    }

    @SuppressWarnings(value = {
            "unchecked"
    })
    public Builder toBuilder() {
        final Builder builder = new Builder();
        builder.code = this.code;
        builder.validTime = this.validTime;
        // Copying the unknown fields means newBuilder().build() reproduces the whole wire content,
        // not just code and validTime.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public Builder newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", validTime=");
        stringBuilder.append(this.validTime);
        // Each field is written with a leading ", " and the first two characters are then replaced
        // by the class prefix, so code=0, validTime=300 gives StateResponse{code=0,
        // validTime=300}.
        return stringBuilder.replace(0, 2, "StateResponse{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StateResponse, Builder> {

        public Integer code;

        public Integer validTime;

        public Builder() {
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setValidTime(Integer validTime) {
            this.validTime = validTime;
            return this;
        }

        // Both fields are required.
        @Override
        public StateResponse build() {
            if (this.code != null && this.validTime != null) {
                return new StateResponse(
                        this.code, this.validTime, super.buildUnknownFields()
                );
            }
            // Each value is paired with its field name so the error can name exactly the fields
            // that are still null.
            throw Internal.missingRequiredFields(
                    this.code,
                    "code",
                    this.validTime,
                    "validTime"
            );
        }
    }

    // Reads and writes StateResponse messages in the protobuf wire format.
    private static final class StateResponseAdapter extends ProtoAdapter<StateResponse> {

        StateResponseAdapter() {
            super(
                    FieldEncoding.LENGTH_DELIMITED,
                    StateResponse.class
            );
        }

        @Override
        public int encodedSize(StateResponse value) {
            // Must match the bytes encode writes. For code=0 and validTime=300 that is 2 bytes for
            // tag 1 (key plus a one-byte zero varint) and 3 for tag 10 (key 80 fits in one byte,
            // 300 needs two varint bytes): 5 in total, plus any unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.validTime)
                    + value.unknownFields().size();
        }

        @Override
        public StateResponse decode(ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the message's bytes are used up; a tag seen twice overwrites
            // the earlier value in the builder.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.setValidTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unrecognised tags are read as raw values of their own wire type and
                        // stored, so they survive a decode and encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // Throws if tag 1 or tag 10 never appeared, because build requires both.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, StateResponse value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.validTime);
            writer.writeBytes(value.unknownFields());
        }

        @SuppressWarnings(value = {
                "unchecked"
        })
        @Override
        public StateResponse redact(StateResponse value) {
            // No field is marked for redaction, so only unknown fields are dropped; build repeats
            // its required-field check on the copy.
            final Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
