/*
 * Holds three optional version strings as an immutable protobuf message, built through
 * DevOsBuilder and encoded or decoded by the static ADAPTER. build freezes the builder's values
 * together with any unknown-field bytes, toBuilder copies them back out, and the adapter maps
 * osVer, romVer and anVer to tags 1, 2 and 3. encodedSize and encode walk the same non-null fields
 * in the same order, and decode keeps unrecognized tags so that encode writes them back.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DevOs extends Message<DevOs, DevOs.DevOsBuilder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<DevOs> ADAPTER = new DevOsAdapter();

    /**
     * Tag 1; null leaves it off the wire and out of toString, while an empty string is still
     * encoded. romVer and anVer follow as tags 2 and 3.
     */
    public final String osVer;

    public final String romVer;

    public final String anVer;

    /**
     * Keeps the references as given; unknownFields holds the bytes of any tags outside 1 to 3.
     */
    public DevOs(String osVer, String romVer, String anVer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.osVer = osVer;
        this.romVer = romVer;
        this.anVer = anVer;
    }

    /**
     * Copies all three values and the unknown bytes, so changes on the builder never reach this
     * instance.
     */
    public DevOs.DevOsBuilder toBuilder() {
        DevOs.DevOsBuilder builder = new DevOs.DevOsBuilder();
        builder.osVer = this.osVer;
        builder.romVer = this.romVer;
        builder.anVer = this.anVer;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public Message.Builder<DevOs, DevOsBuilder> newBuilder() {
        return toBuilder();
    }

    public String toString() {
        // The leading ", " of the first present field is replaced by "DevOs{"; for example osVer
        // "12" alone prints "DevOs{osVer=12}", and with all three fields null the result is
        // "DevOs{}".
        StringBuilder builder = new StringBuilder();
        if (this.osVer != null) {
            builder.append(", osVer=");
            builder.append(this.osVer);
        }
        if (this.romVer != null) {
            builder.append(", romVer=");
            builder.append(this.romVer);
        }
        if (this.anVer != null) {
            builder.append(", anVer=");
            builder.append(this.anVer);
        }
        return builder.replace(0, 2, "DevOs{").append('}').toString();
    }

    public static final class DevOsBuilder extends Message.Builder<DevOs, DevOsBuilder> {
        public String osVer;

        public String romVer;

        public String anVer;

        public DevOs.DevOsBuilder setOsVer(String osVer) {
            this.osVer = osVer;
            return this;
        }

        public DevOs.DevOsBuilder setRomVer(String romVer) {
            this.romVer = romVer;
            return this;
        }

        public DevOs.DevOsBuilder setAnVer(String anVer) {
            this.anVer = anVer;
            return this;
        }

        public DevOs build() {
            return new DevOs(this.osVer, this.romVer, this.anVer, super.buildUnknownFields());
        }
    }

    private static final class DevOsAdapter extends ProtoAdapter<DevOs> {
        DevOsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DevOs.class);
        }

        /**
         * Example: osVer "12" alone costs a key byte, a length byte and two data bytes, 4 in
         * total, plus any unknown bytes; encode must write exactly this many bytes.
         */
        public int encodedSize(DevOs value) {
            return (value.osVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.osVer) : 0)
                    + (value.romVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.romVer) : 0)
                    + (value.anVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.anVer) : 0) + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 3 in order, each only when non-null, then appends the unknown bytes
         * unchanged.
         */
        public void encode(ProtoWriter writer, DevOs value) throws IOException {
            if (value.osVer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.osVer);
            }
            if (value.romVer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.romVer);
            }
            if (value.anVer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.anVer);
            }
            writer.writeBytes(value.unknownFields());
        }

        public DevOs decode(ProtoReader reader) throws IOException {
            DevOs.DevOsBuilder builder = new DevOs.DevOsBuilder();
            // beginMessage and endMessage bracket this message's bytes; unknown tags are decoded
            // by their wire type and kept, and a repeated tag keeps its last value.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOsVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setRomVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setAnVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps all three strings and drops only the unknown bytes.
         */
        public DevOs redact(DevOs value) {
            DevOs.DevOsBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
