/*
 * Carries OS, ROM and Android version strings as a Wire protobuf message under tags 1, 2 and 3.
 * newBuilder copies an immutable DeviceOs into its Builder, setters edit it, and build or
 * buildDeviceOs rebuild it, with unknown-field bytes carried along each way. The private Adapter
 * writes only non-null strings and keeps unrecognised tags as unknown fields, so decoding and
 * re-encoding preserves them. A missing tag leaves its field null.
 */
package com.ixtavio.mobad.channel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DeviceOs extends Message<DeviceOs, DeviceOs.Builder> {
    public static final ProtoAdapter<DeviceOs> ADAPTER = new Adapter();

    private static final long serialVersionUID = 0L;

    /**
     * 操作系统版本。
     */
    public final String osVer;

    /**
     * ROM版本。
     */
    public final String romVer;

    /**
     * 安卓版本。
     */
    public final String anVer;

    /**
     * Stores the three strings as given; unknownFields holds raw bytes of unrecognised tags so
     * encode can write them back.
     */
    public DeviceOs(String osVer, String romVer, String anVer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.osVer = osVer;
        this.romVer = romVer;
        this.anVer = anVer;
    }

    /**
     * Copies the three strings and the unknown-field bytes, so build() reproduces this message
     * until a setter changes something.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.osVer = osVer;
        builder.romVer = romVer;
        builder.anVer = anVer;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Same scheme as the other messages: ", name=value" for each non-null field, then the leading
     * ", " is replaced with "DevOs{". osVer "12" alone gives "DevOs{osVer=12}", and all fields
     * null gives "DevOs{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (osVer != null) builder.append(", osVer=").append(osVer);
        if (romVer != null) builder.append(", romVer=").append(romVer);
        if (anVer != null) builder.append(", anVer=").append(anVer);
        return builder.replace(0, 2, "DevOs{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<DeviceOs> {

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceOs.class);
        }

        /**
         * Must match encode exactly, since it becomes the length prefix when this message is
         * nested. romVer "V1" costs 1 key byte, 1 length byte and 2 data bytes, so 4. Unknown
         * bytes add their own length.
         */
        @Override
        public int encodedSize(DeviceOs value) {
            return (value.osVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.osVer) : 0)
                    + (value.romVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.romVer) : 0)
                    + (value.anVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.anVer) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes in ascending tag order, then appends the unknown bytes unchanged.
         */
        @Override
        public void encode(ProtoWriter writer, DeviceOs value) throws IOException {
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

        /**
         * Loops until nextTag returns -1, bracketed by beginMessage and endMessage(token). A
         * repeated tag overwrites the earlier value.
         */
        @Override
        public DeviceOs decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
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
                    // An unrecognised tag is decoded by its peeked wire encoding and kept on the
                    // builder for re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.buildDeviceOs();
        }

        /**
         * Strips only the unknown-field bytes; all three version strings are kept.
         */
        @Override
        public DeviceOs redact(DeviceOs value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildDeviceOs();
        }
    }

    /**
     * Fields start as null, and the setters store values unchecked until buildDeviceOs copies
     * them.
     */
    public static final class Builder extends Message.Builder<DeviceOs, Builder> {

        public String osVer;
        public String romVer;
        public String anVer;

        public Builder setOsVer(String osVer) {
            this.osVer = osVer;
            return this;
        }

        /**
         * Combines the three strings with the unknown fields gathered on this builder.
         */
        public DeviceOs buildDeviceOs() {
            return new DeviceOs(osVer,
                    romVer,
                    anVer,
                    super.buildUnknownFields());
        }


        public Builder setRomVer(String romVer) {
            this.romVer = romVer;
            return this;
        }

        /**
         * Delegates to buildDeviceOs so both build paths give the same message.
         */
        @Override
        public DeviceOs build() {
            return buildDeviceOs();
        }

        public Builder setAnVer(String anVer) {
            this.anVer = anVer;
            return this;
        }
    }
}
