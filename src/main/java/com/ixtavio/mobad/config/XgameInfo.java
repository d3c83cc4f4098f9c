/*
 * Holds a protobuf message with a bool installed flag under tag 1 and two strings, version under
 * tag 2 and sdkVersion under tag 3, and serialises it through the shared ADAPTER. Any field may be
 * null: build checks nothing, and the size, encode and toString paths each skip null fields, so an
 * absent field produces no bytes and no text. Decoding collects fields into a Builder and keeps
 * unknown tags, which encode emits after the known fields. encodedSize and encode must skip
 * exactly the same fields, or the computed size will disagree with the bytes written.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {

    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<XgameInfo> ADAPTER = new XgameInfoAdapter();

    /**
     * Neither build nor decode applies this value: a missing installed tag leaves the field null
     * rather than false.
     */
    public static final Boolean DEFAULT_INSTALLED = false;

    public final Boolean installed;

    public final String version;

    public final String sdkVersion;

    public XgameInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    @SuppressWarnings(value = {"unchecked"})
    public Builder toBuilder() {
        final Builder builder = new Builder();
        builder.installed = this.installed;
        builder.version = this.version;
        builder.sdkVersion = this.sdkVersion;
        // Carrying unknown fields over lets a rebuilt copy keep tags this class does not
        // recognise.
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
        // Fields are appended only when non-null. With none set the buffer stays empty, and
        // replace clamps its end to the length, so the result is XgameInfo{}.
        if (this.installed != null) {
            stringBuilder.append(", installed=");
            stringBuilder.append(this.installed);
        }
        if (this.version != null) {
            stringBuilder.append(", version=");
            stringBuilder.append(this.version);
        }
        if (this.sdkVersion != null) {
            stringBuilder.append(", sdkVersion=");
            stringBuilder.append(this.sdkVersion);
        }
        // For installed=true and version "1.2" this gives XgameInfo{installed=true, version=1.2}.
        return stringBuilder.replace(0, 2, "XgameInfo{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<XgameInfo, Builder> {

        public Boolean installed;

        public String version;

        public String sdkVersion;

        public Builder() {

        }

        public Builder setInstalled(Boolean installed) {
            this.installed = installed;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public XgameInfo build() {
            // There is no required-field check, so an empty builder yields a message with all
            // three fields null.
            return new XgameInfo(
                    this.installed,
                    this.version,
                    this.sdkVersion,
                    super.buildUnknownFields()
            );
        }
    }

    // Reads and writes XgameInfo messages in the protobuf wire format; absent fields are skipped.
    private static final class XgameInfoAdapter extends ProtoAdapter<XgameInfo> {

        XgameInfoAdapter() {
            super(
                    FieldEncoding.LENGTH_DELIMITED,
                    XgameInfo.class
            );
        }

        @Override
        public int encodedSize(XgameInfo value) {
            // Each null field counts as zero, mirroring encode. installed=true adds 2 bytes (one
            // key byte, one value byte), and version "1.2" adds 5 (key, length byte, three
            // characters).
            return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0)
                    + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2,value.version) : 0)
                    + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public XgameInfo decode(ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            int tag;
            // Reads until nextTag returns -1; a repeated tag replaces the earlier value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        builder.setInstalled(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.setVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setSdkVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        // Unknown tags are stored with their wire encoding so that encode can
                        // write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // Never fails for missing fields, since build accepts nulls.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, XgameInfo value) throws IOException {
            if (value.installed != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
            }
            if (value.version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
            }
            if (value.sdkVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
            }
            // Unknown fields are appended after the known ones, so their position can differ from
            // the order in the input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XgameInfo redact(XgameInfo value) {
            // Redacting keeps all three known fields and discards only the unknown ones.
            final Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
