/*
 * Wire protobuf message holding an optional height and width as int32 fields 1 and 2. A Builder
 * collects values and build() freezes them with any retained unknown bytes. PosSizeAdapter turns
 * instances into bytes and back, and toBuilder lets a copy be edited.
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
 * 广告布局
 **/
public final class PosSize extends Message<PosSize, PosSize.Builder> {

    /**
     * Passed to the superclass constructor, so every instance encodes through this adapter.
     */
    public static final ProtoAdapter<PosSize> ADAPTER = new PosSizeAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Both defaults are 0, but decode never applies them: a field absent on the wire stays null.
     */
    public static final Integer DEFAULT_HEIGHT = 0;

    public static final Integer DEFAULT_WIDTH = DEFAULT_HEIGHT;

    /**
     * 高度
     **/
    public final Integer height;

    /**
     * 宽度
     **/
    public final Integer width;

    /**
     * Either field may be null, which means not set; unknownFields carries bytes for tags this
     * class does not know.
     */
    public PosSize(Integer height, Integer width, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.height = height;
        this.width = width;
    }

    /**
     * Copies both fields and the unknown bytes, so editing and rebuilding re-encodes those bytes
     * unchanged.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.height = height;
        builder.width = width;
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
        if (height != null) builder.append(", height=").append(height);
        if (width != null) builder.append(", width=").append(width);
        // Each present field adds a leading ", ", and replacing the first two characters swaps
        // that for the prefix; for example height 100 and width 50 give "PosSize{height=100,
        // width=50}", and with neither set the empty buffer becomes "PosSize{}".
        return builder.replace(0, 2, "PosSize{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PosSize, Builder> {
        public Integer height;

        public Integer width;

        public Builder() {
        }

        public Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        @Override
        public PosSize build() {
            // Builder fields are passed through as they are, nulls included, with no defaults
            // filled in.
            return new PosSize(height, width, super.buildUnknownFields());
        }
    }

    private static final class PosSizeAdapter extends ProtoAdapter<PosSize> {
        PosSizeAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PosSize.class);
        }

        @Override
        public int encodedSize(PosSize value) {
            // Must agree byte for byte with encode; for example height 100 costs one tag byte plus
            // one varint byte, and width 300 costs one plus two, giving 5 before unknown bytes.
            return (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.height) : 0)
                    + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PosSize value) throws IOException {
            // Null fields are skipped entirely, and unknown bytes are appended after the known
            // fields.
            if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 1,  value.height);
            if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PosSize decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of this message; a repeated tag calls the setter again,
            // so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setHeight(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setWidth(ProtoAdapter.INT32.decode(reader)); break;
                    // Any other tag is read by its own wire encoding and kept, so it survives a
                    // later encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope that beginMessage opened and must use that same token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PosSize redact(PosSize value) {
            // Keeps height and width and drops only the unknown bytes.
            Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
