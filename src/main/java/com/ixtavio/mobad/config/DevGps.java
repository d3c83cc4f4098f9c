/*
 * Carries one location reading as an immutable Wire protobuf message, in tags 1 to 5: longitude
 * and latitude as doubles, a 64-bit timestamp, and the strings cryptLon and cryptLat. Every field
 * is optional, so any well-formed input decodes to a message, possibly with all fields null. The
 * nested adapter reads tags into a Builder and writes non-null fields back in tag order, followed
 * by unrecognised fields. toBuilder copies a message into a Builder for edits.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DevGps extends Message<DevGps, DevGps.Builder> {
    public static final ProtoAdapter<DevGps> ADAPTER = new DevGpsAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * These are zero defaults that no field is filled from, so an absent coordinate remains null.
     * DEFAULT_LATITUDE refers to the same boxed 0.0 object.
     */
    public static final Double DEFAULT_LONGITUDE = 0.0d;

    public static final Double DEFAULT_LATITUDE = DEFAULT_LONGITUDE;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Null means tag 1 was absent; otherwise the double is carried exactly as decoded.
     */
    public final Double longitude;

    public final Double latitude;

    public final Long timestamp;

    /**
     * cryptLon and cryptLat are stored and encoded as opaque strings; nothing in this class
     * relates them to longitude or latitude.
     */
    public final String cryptLon;

    public final String cryptLat;

    public DevGps(Double longitude, Double latitude, Long timestamp, String cryptLon, String cryptLat,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.cryptLon = cryptLon;
        this.cryptLat = cryptLat;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.longitude = longitude;
        builder.latitude = latitude;
        builder.timestamp = timestamp;
        builder.cryptLon = cryptLon;
        builder.cryptLat = cryptLat;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public Builder newBuilder() {
        return toBuilder();
    }

    @Override
    public String toString() {
        // No field is always appended here, so with everything null the buffer is empty. replace
        // then clamps its end to the length, and the result is DevGps{}. With only longitude 1.5
        // set, the result is DevGps{longitude=1.5}.
        StringBuilder builder = new StringBuilder();
        if (longitude != null) {
            builder.append(", longitude=");
            builder.append(longitude);
        }
        if (latitude != null) {
            builder.append(", latitude=");
            builder.append(latitude);
        }
        if (timestamp != null) {
            builder.append(", timestamp=");
            builder.append(timestamp);
        }
        if (cryptLon != null) {
            builder.append(", cryptLon=");
            builder.append(cryptLon);
        }
        if (cryptLat != null) {
            builder.append(", cryptLat=");
            builder.append(cryptLat);
        }
        // The leading ", " is replaced by the message name.
        return builder.replace(0, 2, "DevGps{").append('}').toString();
    }

    private static final class DevGpsAdapter extends ProtoAdapter<DevGps> {
        DevGpsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DevGps.class);
        }

        @Override
        public int encodedSize(DevGps value) {
            // Doubles use the fixed64 wire type, so each present coordinate costs 9 bytes: one tag
            // byte plus eight. For example, both coordinates plus timestamp 0 total 9 + 9 + 2 = 20
            // bytes before the strings and unknown fields.
            return (value.longitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.longitude) : 0)
                    + (value.latitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.latitude) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp) : 0)
                    + (value.cryptLon != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.cryptLon) : 0)
                    + (value.cryptLat != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.cryptLat) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DevGps value) throws IOException {
            if (value.longitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.longitude);
            if (value.latitude != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.latitude);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
            if (value.cryptLon != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptLon);
            if (value.cryptLat != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cryptLat);
            // Unknown-field bytes go last, so fields the adapter does not model are preserved.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DevGps decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Reads until this message's length limit is reached. A repeated tag keeps the last
            // value, since the setters just assign.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setLongitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 2: builder.setLatitude(ProtoAdapter.DOUBLE.decode(reader)); break;
                    case 3: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.setCryptLon(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setCryptLat(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags are kept, not dropped, so encode writes them back out.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.buildMessage();
        }

        @Override
        public DevGps redact(DevGps value) {
            Builder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.buildMessage();
        }
    }

    public static final class Builder extends Message.Builder<DevGps, Builder> {
        public Double longitude;

        public Double latitude;

        public Long timestamp;

        public String cryptLon;

        public String cryptLat;

        public Builder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setCryptLon(String cryptLon) {
            this.cryptLon = cryptLon;
            return this;
        }

        /**
         * There are no required fields, so this performs no checks; it only attaches the
         * accumulated unknown fields.
         */
        public DevGps buildMessage() {
            return new DevGps(longitude, latitude, timestamp, cryptLon, cryptLat, super.buildUnknownFields());
        }

        public Builder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setCryptLat(String cryptLat) {
            this.cryptLat = cryptLat;
            return this;
        }

        @Override
        public DevGps build() {
            return buildMessage();
        }
    }
}
