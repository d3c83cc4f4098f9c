/*
 * Holds eleven optional string identifiers as an immutable protobuf message and converts it to and
 * from the wire format through the static ADAPTER. Values are collected in the mutable
 * DevIdBuilder, frozen into a DevId by build, and copied back out by toBuilder when a changed copy
 * is needed. DevIdAdapter's encodedSize and encode both walk the fields in tag order 1 to 11 and
 * skip nulls, and they must stay in step because the computed size becomes the length prefix when
 * a DevId is nested. decode fills a fresh builder tag by tag and keeps tags it does not know as
 * unknown fields, which encode writes back after the known ones.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DevId extends Message<DevId, DevId.DevIdBuilder> {
    /**
     * Fixed at 0; changing it breaks Java deserialization of instances that were serialized under
     * the old value.
     */
    private static final long serialVersionUID = 0;

    /**
     * A single codec shared by every instance and passed to each super constructor; it is created
     * during class initialization, before any constructor can run.
     */
    public static final ProtoAdapter<DevId> ADAPTER = new DevIdAdapter();

    /**
     * Tag 1. Every string field here is optional: null keeps it off the wire and out of toString,
     * while an empty string is still encoded. The remaining fields follow with tags 2 to 11 in
     * declaration order.
     */
    public final String imei;

    public final String anId;

    public final String mac;

    public final String oaId;

    public final String vaId;

    public final String udId;

    public final String ouId;

    public final String duId;

    public final String guId;

    public final String mkDuId;

    public final String serialId;

    /**
     * Stores the references as given, with no null checks; unknownFields carries the bytes of tags
     * this class does not define, so they survive a decode and re-encode.
     */
    public DevId(String imei, String anId, String mac, String oaId, String vaId, String udId, String ouId, String duId, String guId, String mkDuId, String serialId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.imei = imei;
        this.anId = anId;
        this.mac = mac;
        this.oaId = oaId;
        this.vaId = vaId;
        this.udId = udId;
        this.ouId = ouId;
        this.duId = duId;
        this.guId = guId;
        this.mkDuId = mkDuId;
        this.serialId = serialId;
    }

    /**
     * Copies every field and the unknown bytes into a new builder; edits on that builder never
     * reach this instance, whose fields are final.
     */
    public DevId.DevIdBuilder toBuilder() {
        DevId.DevIdBuilder builder = new DevId.DevIdBuilder();
        builder.imei = this.imei;
        builder.anId = this.anId;
        builder.mac = this.mac;
        builder.oaId = this.oaId;
        builder.vaId = this.vaId;
        builder.udId = this.udId;
        builder.ouId = this.ouId;
        builder.duId = this.duId;
        builder.guId = this.guId;
        builder.mkDuId = this.mkDuId;
        builder.serialId = this.serialId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Gives the same copy as toBuilder, typed as the generic builder that library code expects.
     */
    public Message.Builder<DevId, DevIdBuilder> newBuilder() {
        return toBuilder();
    }

    public String toString() {
        // Each present field is appended with a leading ", " separator, and the final replace
        // swaps the first two characters for the class prefix. Example: imei "A" and mac "M" give
        // ", imei=A, mac=M", which becomes "DevId{imei=A, mac=M}". With every field null the
        // buffer is empty, replace clamps its end to length 0, and the result is "DevId{}".
        StringBuilder builder = new StringBuilder();
        if (this.imei != null) {
            builder.append(", imei=");
            builder.append(this.imei);
        }
        if (this.anId != null) {
            builder.append(", anId=");
            builder.append(this.anId);
        }
        if (this.mac != null) {
            builder.append(", mac=");
            builder.append(this.mac);
        }
        if (this.oaId != null) {
            builder.append(", oaId=");
            builder.append(this.oaId);
        }
        if (this.vaId != null) {
            builder.append(", vaId=");
            builder.append(this.vaId);
        }
        if (this.udId != null) {
            builder.append(", udId=");
            builder.append(this.udId);
        }
        if (this.ouId != null) {
            builder.append(", ouId=");
            builder.append(this.ouId);
        }
        if (this.duId != null) {
            builder.append(", duId=");
            builder.append(this.duId);
        }
        if (this.guId != null) {
            builder.append(", guId=");
            builder.append(this.guId);
        }
        if (this.mkDuId != null) {
            builder.append(", mkDuId=");
            builder.append(this.mkDuId);
        }
        if (this.serialId != null) {
            builder.append(", serialId=");
            builder.append(this.serialId);
        }
        return builder.replace(0, 2, "DevId{").append('}').toString();
    }

    /**
     * Collects field values before build; the fields are public, so they can be assigned directly
     * as toBuilder does, and any left unset stay null.
     */
    public static final class DevIdBuilder extends Message.Builder<DevId, DevIdBuilder> {
        public String imei;

        public String anId;

        public String mac;

        public String oaId;

        public String vaId;

        public String udId;

        public String ouId;

        public String duId;

        public String guId;

        public String mkDuId;

        public String serialId;

        /**
         * Each setter assigns one field, accepts null to clear it, and returns this so calls can
         * be chained.
         */
        public DevId.DevIdBuilder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public DevId.DevIdBuilder setAnId(String anId) {
            this.anId = anId;
            return this;
        }

        public DevId.DevIdBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public DevId.DevIdBuilder setOaId(String oaId) {
            this.oaId = oaId;
            return this;
        }

        public DevId.DevIdBuilder setVaId(String vaId) {
            this.vaId = vaId;
            return this;
        }

        public DevId.DevIdBuilder setUdId(String udId) {
            this.udId = udId;
            return this;
        }

        public DevId.DevIdBuilder setOuId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public DevId.DevIdBuilder setDuId(String duId) {
            this.duId = duId;
            return this;
        }

        public DevId.DevIdBuilder setGuId(String guId) {
            this.guId = guId;
            return this;
        }

        public DevId.DevIdBuilder setMkDuId(String mkDuId) {
            this.mkDuId = mkDuId;
            return this;
        }

        public DevId.DevIdBuilder setSerialId(String serialId) {
            this.serialId = serialId;
            return this;
        }

        /**
         * Creates the immutable message from the current values plus any unknown-field bytes added
         * through addUnknownFields or addUnknownField; nothing is validated, so every field may be
         * null.
         */
        public DevId build() {
            return new DevId(this.imei, this.anId, this.mac, this.oaId, this.vaId, this.udId, this.ouId, this.duId, this.guId, this.mkDuId, this.serialId, super.buildUnknownFields());
        }
    }

    /**
     * Length-delimited encoding means a DevId nested in another message is written as its tag, its
     * byte length and then these field bytes.
     */
    private static final class DevIdAdapter extends ProtoAdapter<DevId> {
        DevIdAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DevId.class);
        }

        /**
         * For each non-null field this adds the key, the length prefix and the UTF-8 bytes, then
         * adds the raw unknown bytes. Example: imei "12345" alone costs 1 key byte, 1 length byte
         * and 5 data bytes, so 7. The total must match exactly what encode writes, or the length
         * prefix of an enclosing message would be wrong.
         */
        public int encodedSize(DevId value) {
            return (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei) : 0)
                    + (value.anId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.anId) : 0)
                    + (value.mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.mac) : 0)
                    + (value.oaId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.oaId) : 0)
                    + (value.vaId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.vaId) : 0)
                    + (value.udId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.udId) : 0)
                    + (value.ouId != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.ouId) : 0)
                    + (value.duId != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.duId) : 0)
                    + (value.guId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.guId) : 0)
                    + (value.mkDuId != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.mkDuId) : 0)
                    + (value.serialId != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.serialId) : 0) + value.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order and then appends the stored unknown
         * bytes verbatim, so foreign tags read by decode are kept on re-encode.
         */
        public void encode(ProtoWriter writer, DevId value) throws IOException {
            if (value.imei != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
            }
            if (value.anId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anId);
            }
            if (value.mac != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mac);
            }
            if (value.oaId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.oaId);
            }
            if (value.vaId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.vaId);
            }
            if (value.udId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.udId);
            }
            if (value.ouId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ouId);
            }
            if (value.duId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.duId);
            }
            if (value.guId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.guId);
            }
            if (value.mkDuId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.mkDuId);
            }
            if (value.serialId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.serialId);
            }
            writer.writeBytes(value.unknownFields());
        }

        public DevId decode(ProtoReader reader) throws IOException {
            DevId.DevIdBuilder builder = new DevId.DevIdBuilder();
            // The token from beginMessage must be passed back to endMessage so the reader returns
            // to the enclosing message's limit; nextTag yields -1 once this message's bytes are
            // used up.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // If a tag appears twice, the setter overwrites it and the last value wins.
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
                        builder.setOaId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setVaId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setUdId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setOuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setDuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setGuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setMkDuId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.setSerialId(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the decoder its wire type selects and stored
                        // as an unknown field instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * No field is marked for redaction, so every known value is kept and only the unknown
         * bytes are removed.
         */
        public DevId redact(DevId value) {
            DevId.DevIdBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
