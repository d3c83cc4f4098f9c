/*
 * Carries a set of device identifiers and two status flags as a Wire protobuf message, under tags
 * 1 to 9. Instances are immutable. To change one, newBuilder copies every field and the
 * unknown-field bytes into a mutable Builder, and build or buildDeviceId makes a new instance from
 * it. The private Adapter sizes, writes and reads the wire form. It skips null fields on output
 * and keeps unrecognised tags as unknown fields, so they survive a decode followed by an encode. A
 * null field means the tag is absent, and buildDeviceId passes nulls through unchanged.
 */
package com.ixtavio.mobad.channel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DeviceId extends Message<DeviceId, DeviceId.Builder> {
    /**
     * One shared adapter for the class; every instance hands it to the Message base class through
     * the constructor.
     */
    public static final ProtoAdapter<DeviceId> ADAPTER = new Adapter();

    private static final long serialVersionUID = 0L;

    /**
     * Published default for the status flags; decode and buildDeviceId leave a missing tag 7 or 8
     * as null rather than substituting this value.
     */
    public static final Boolean DEFAULT_STATUS = true;

    /**
     * Refers to the same Boolean as DEFAULT_STATUS, so both defaults are true.
     */
    public static final Boolean DEFAULT_APP_STATUS = DEFAULT_STATUS;

    /**
     * Imei.
     */
    public final String imei;

    /**
     * 设备id，即andriodId。
     */
    public final String anId;

    /**
     * 硬件地址
     */
    public final String mac;

    /**
     * Tag 4; like every field here, a null value means the tag is left out of the encoding.
     */
    public final String ouId;

    public final String duId;

    public final String guId;

    /**
     * Tag 7, written as a protobuf bool: one key byte plus one value byte when present.
     */
    public final Boolean ouIdOpenStatus;

    /**
     * Tag 8, a bool sized and written the same way as tag 7.
     */
    public final Boolean appOuidStatus;

    /**
     * Tag 9, the last known field written by the adapter.
     */
    public final String gaId;

    /**
     * Stores the values as given, with no checks; unknownFields holds raw bytes of unrecognised
     * tags and is passed to Message, which exposes it through unknownFields().
     */
    public DeviceId(String imei, String anId, String mac, String ouId, String duId, String guId, Boolean ouIdOpenStatus, Boolean appOuidStatus, String gaId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.imei = imei;
        this.anId = anId;
        this.mac = mac;
        this.ouId = ouId;
        this.duId = duId;
        this.guId = guId;
        this.ouIdOpenStatus = ouIdOpenStatus;
        this.appOuidStatus = appOuidStatus;
        this.gaId = gaId;
    }

    /**
     * Returns a mutable copy holding each known field plus the preserved unknown-field bytes, so
     * build() on an untouched builder gives a message with the same values and unknown bytes.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imei = imei;
        builder.anId = anId;
        builder.mac = mac;
        builder.ouId = ouId;
        builder.duId = duId;
        builder.guId = guId;
        builder.ouIdOpenStatus = ouIdOpenStatus;
        builder.appOuidStatus = appOuidStatus;
        builder.gaId = gaId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends ", name=value" only for non-null fields, then swaps the first two characters, the
     * leading ", ", for "DevId{". Example: imei "123" and mac "aa" give ", imei=123, mac=aa",
     * which becomes "DevId{imei=123, mac=aa}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (imei != null) builder.append(", imei=").append(imei);
        if (anId != null) builder.append(", anId=").append(anId);
        if (mac != null) builder.append(", mac=").append(mac);
        if (ouId != null) builder.append(", ouId=").append(ouId);
        if (duId != null) builder.append(", duId=").append(duId);
        if (guId != null) builder.append(", guId=").append(guId);
        if (ouIdOpenStatus != null) builder.append(", ouIdOpenStatus=").append(ouIdOpenStatus);
        if (appOuidStatus != null) builder.append(", appOuidStatus=").append(appOuidStatus);
        if (gaId != null) builder.append(", gaId=").append(gaId);
        // With every field null the buffer is empty; replace clamps its end to the length 0 and
        // the result is "DevId{}".
        return builder.replace(0, 2, "DevId{").append('}').toString();
    }

    /**
     * Converts DeviceId to and from protobuf bytes; LENGTH_DELIMITED because a nested message is
     * written as a length-prefixed block.
     */
    private static final class Adapter extends ProtoAdapter<DeviceId> {

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceId.class);
        }

        /**
         * Must agree byte for byte with encode, because this figure becomes the length prefix when
         * the message is nested. A present string adds key, length varint and UTF-8 bytes: imei
         * "12345" under tag 1 costs 1 + 1 + 5 = 7. A present bool adds 2. Unknown fields add their
         * raw byte count.
         */
        @Override
        public int encodedSize(DeviceId value) {
            return (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei) : 0)
                    + (value.anId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.anId) : 0)
                    + (value.mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.mac) : 0)
                    + (value.ouId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.ouId) : 0)
                    + (value.duId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.duId) : 0)
                    + (value.guId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.guId) : 0)
                    + (value.ouIdOpenStatus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.ouIdOpenStatus) : 0)
                    + (value.appOuidStatus != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.appOuidStatus) : 0)
                    + (value.gaId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.gaId) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes present fields in ascending tag order, then appends the unknown-field bytes
         * verbatim, so data from unrecognised tags passes through unchanged.
         */
        @Override
        public void encode(ProtoWriter writer, DeviceId value) throws IOException {
            if (value.imei != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
            }
            if (value.anId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anId);
            }
            if (value.mac != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mac);
            }
            if (value.ouId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ouId);
            }
            if (value.duId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.duId);
            }
            if (value.guId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.guId);
            }
            if (value.ouIdOpenStatus != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.ouIdOpenStatus);
            }
            if (value.appOuidStatus != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.appOuidStatus);
            }
            if (value.gaId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.gaId);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of this message. beginMessage and
         * endMessage(token) must bracket the loop so the reader can track nested bounds. If a tag
         * repeats, its setter overwrites the earlier value, so the last one wins.
         */
        @Override
        public DeviceId decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setImei(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setAnId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setMac(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setOuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setDuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setGuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setOuIdOpenStatus(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 8:
                        builder.setAppOuidStatus(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 9:
                        builder.setGaId(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unrecognised tag: its wire encoding is peeked, the value decoded raw and
                    // stored on the builder, so encode later re-emits it.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.buildDeviceId();
        }

        /**
         * Keeps every known field as it is, identifiers included, and drops only the unknown-field
         * bytes.
         */
        @Override
        public DeviceId redact(DeviceId value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildDeviceId();
        }
    }

    /**
     * Mutable staging area; the public fields and fluent setters accept any value including null,
     * and nothing is checked when buildDeviceId copies them into a message.
     */
    public static final class Builder extends Message.Builder<DeviceId, Builder> {

        public String imei;

        public String anId;

        public String mac;

        public String ouId;

        public String duId;

        public String guId;

        public Boolean ouIdOpenStatus;

        public Boolean appOuidStatus;

        public String gaId;

        public Builder setOuIdOpenStatus(Boolean ouIdOpenStatus) {
            this.ouIdOpenStatus = ouIdOpenStatus;
            return this;
        }


        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        /**
         * Builds from the current field values plus the unknown fields gathered through
         * addUnknownField or addUnknownFields.
         */
        public DeviceId buildDeviceId() {
            return new DeviceId(imei,
                    anId,
                    mac,
                    ouId,
                    duId,
                    guId,
                    ouIdOpenStatus,
                    appOuidStatus,
                    gaId,
                    super.buildUnknownFields());
        }

        public Builder setAppOuidStatus(Boolean appOuidStatus) {
            this.appOuidStatus = appOuidStatus;
            return this;
        }


        public Builder setAnId(String anId) {
            this.anId = anId;
            return this;
        }

        /**
         * Delegates to buildDeviceId so the generic Message.Builder entry point and the typed one
         * produce the same result.
         */
        @Override
        public DeviceId build() {
            return buildDeviceId();
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setOuId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public Builder setDuId(String duId) {
            this.duId = duId;
            return this;
        }


        public Builder setGuId(String guId) {
            this.guId = guId;
            return this;
        }

        public Builder setGaId(String gaId) {
            this.gaId = gaId;
            return this;
        }
    }
}
