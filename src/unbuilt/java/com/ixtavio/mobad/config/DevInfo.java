/*
 * Bundles device identifier, OS version, screen and status sub-messages with model, ua, brand, two
 * mark strings and a tourist flag into one immutable protobuf message. Values are gathered in
 * DevInfoBuilder and frozen by build. The adapter writes tags 1 to 4 as nested messages through
 * each sub-message's own ADAPTER, tags 5 to 9 as strings and tag 10 as a bool. encodedSize, encode
 * and decode must cover the same tags in the same order, and decode keeps unknown tags so that
 * encode can write them back. redact goes into the four sub-messages before clearing the unknown
 * bytes at this level.
 */
package com.ixtavio.mobad.config;

import com.heytap.nearx.protobuff.wire.FieldEncoding;
import com.heytap.nearx.protobuff.wire.Message;
import com.heytap.nearx.protobuff.wire.ProtoAdapter;
import com.heytap.nearx.protobuff.wire.ProtoReader;
import com.heytap.nearx.protobuff.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DevInfo extends Message<DevInfo, DevInfo.DevInfoBuilder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<DevInfo> ADAPTER = new DevInfoAdapter();

    /**
     * Holds false as the declared default; build does not fall back to it, so an unset touristMode
     * stays null and is left off the wire.
     */
    public static final Boolean DEFAULT_TOURIST_MODE = false;

    /**
     * Tag 1, a nested message; devOs, devScreen and devStatus follow as tags 2 to 4. Null means
     * the whole sub-message is absent.
     */
    public final DevId devId;

    public final DevOs devOs;

    public final DevScreen devScreen;

    public final DevStatus devStatus;

    /**
     * Tag 5; model through updateMark are optional strings with tags 5 to 9 in declaration order,
     * and an empty string is still encoded.
     */
    public final String model;

    public final String ua;

    public final String brand;

    public final String bootMark;

    public final String updateMark;

    /**
     * Tag 10, boxed so that null (absent) differs from an explicit false, which is still encoded.
     */
    public final Boolean touristMode;

    /**
     * Stores the references as given and shares the sub-message objects; unknownFields carries the
     * bytes of tags outside 1 to 10.
     */
    public DevInfo(DevId devId, DevOs devOs, DevScreen devScreen, DevStatus devStatus, String model, String ua, String brand, String bootMark, String updateMark, Boolean touristMode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.devId = devId;
        this.devOs = devOs;
        this.devScreen = devScreen;
        this.devStatus = devStatus;
        this.model = model;
        this.ua = ua;
        this.brand = brand;
        this.bootMark = bootMark;
        this.updateMark = updateMark;
        this.touristMode = touristMode;
    }

    /**
     * Shallow copy: the builder points at the same sub-message objects, so changing a nested value
     * means building a new sub-message and setting it here.
     */
    public DevInfo.DevInfoBuilder toBuilder() {
        DevInfo.DevInfoBuilder builder = new DevInfo.DevInfoBuilder();
        builder.devId = this.devId;
        builder.devOs = this.devOs;
        builder.devScreen = this.devScreen;
        builder.devStatus = this.devStatus;
        builder.model = this.model;
        builder.ua = this.ua;
        builder.brand = this.brand;
        builder.bootMark = this.bootMark;
        builder.updateMark = this.updateMark;
        builder.touristMode = this.touristMode;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public Message.Builder<DevInfo, DevInfoBuilder> newBuilder() {
        return toBuilder();
    }

    public String toString() {
        // Nested messages are appended through their own toString, for example ",
        // devOs=DevOs{osVer=12}"; the first ", " is then replaced by "DevInfo{", and with every
        // field null the output is "DevInfo{}".
        StringBuilder builder = new StringBuilder();
        if (this.devId != null) {
            builder.append(", devId=");
            builder.append(this.devId);
        }
        if (this.devOs != null) {
            builder.append(", devOs=");
            builder.append(this.devOs);
        }
        if (this.devScreen != null) {
            builder.append(", devScreen=");
            builder.append(this.devScreen);
        }
        if (this.devStatus != null) {
            builder.append(", devStatus=");
            builder.append(this.devStatus);
        }
        if (this.model != null) {
            builder.append(", model=");
            builder.append(this.model);
        }
        if (this.ua != null) {
            builder.append(", ua=");
            builder.append(this.ua);
        }
        if (this.brand != null) {
            builder.append(", brand=");
            builder.append(this.brand);
        }
        if (this.bootMark != null) {
            builder.append(", bootMark=");
            builder.append(this.bootMark);
        }
        if (this.updateMark != null) {
            builder.append(", updateMark=");
            builder.append(this.updateMark);
        }
        if (this.touristMode != null) {
            builder.append(", touristMode=");
            builder.append(this.touristMode);
        }
        return builder.replace(0, 2, "DevInfo{").append('}').toString();
    }

    /**
     * Collects values before build; the public fields let toBuilder and redact assign them
     * directly, including replacing sub-messages.
     */
    public static final class DevInfoBuilder extends Message.Builder<DevInfo, DevInfoBuilder> {
        public DevId devId;

        public DevOs devOs;

        public DevScreen devScreen;

        public DevStatus devStatus;

        public String model;

        public String ua;

        public String brand;

        public String bootMark;

        public String updateMark;

        public Boolean touristMode;

        public DevInfo.DevInfoBuilder setDevId(DevId devId) {
            this.devId = devId;
            return this;
        }

        public DevInfo.DevInfoBuilder setDevOs(DevOs devOs) {
            this.devOs = devOs;
            return this;
        }

        public DevInfo.DevInfoBuilder setDevScreen(DevScreen devScreen) {
            this.devScreen = devScreen;
            return this;
        }

        public DevInfo.DevInfoBuilder setDevStatus(DevStatus devStatus) {
            this.devStatus = devStatus;
            return this;
        }

        public DevInfo.DevInfoBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public DevInfo.DevInfoBuilder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        public DevInfo.DevInfoBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public DevInfo.DevInfoBuilder setBootMark(String bootMark) {
            this.bootMark = bootMark;
            return this;
        }

        public DevInfo.DevInfoBuilder setUpdateMark(String updateMark) {
            this.updateMark = updateMark;
            return this;
        }

        public DevInfo.DevInfoBuilder setTouristMode(Boolean touristMode) {
            this.touristMode = touristMode;
            return this;
        }

        /**
         * Nothing is validated here, so any mix of null fields is accepted.
         */
        public DevInfo build() {
            return new DevInfo(this.devId, this.devOs, this.devScreen, this.devStatus, this.model, this.ua, this.brand, this.bootMark, this.updateMark, this.touristMode, super.buildUnknownFields());
        }
    }

    private static final class DevInfoAdapter extends ProtoAdapter<DevInfo> {
        DevInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DevInfo.class);
        }

        /**
         * Nested sizes come from each sub-message adapter's encodedSizeWithTag, which counts the
         * key, the length prefix and the body. Example: touristMode true adds 1 key byte and 1
         * varint byte, so 2, and a DevOs holding only osVer "12" adds 1 key byte, 1 length byte
         * and its 4 body bytes, so 6. The total must match what encode writes.
         */
        public int encodedSize(DevInfo value) {
            return (value.devId != null ? DevId.ADAPTER.encodedSizeWithTag(1, value.devId) : 0)
                    + (value.devOs != null ? DevOs.ADAPTER.encodedSizeWithTag(2, value.devOs) : 0)
                    + (value.devScreen != null ? DevScreen.ADAPTER.encodedSizeWithTag(3, value.devScreen) : 0)
                    + (value.devStatus != null ? DevStatus.ADAPTER.encodedSizeWithTag(4, value.devStatus) : 0)
                    + (value.model != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.model) : 0)
                    + (value.ua != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.ua) : 0)
                    + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.brand) : 0)
                    + (value.bootMark != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.bootMark) : 0)
                    + (value.updateMark != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.updateMark) : 0)
                    + (value.touristMode != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.touristMode) : 0) + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 10 in order, each only when non-null, then the stored unknown bytes; a
         * false touristMode is still written, since only null is skipped.
         */
        public void encode(ProtoWriter writer, DevInfo value) throws IOException {
            if (value.devId != null) {
                DevId.ADAPTER.encodeWithTag(writer, 1, value.devId);
            }
            if (value.devOs != null) {
                DevOs.ADAPTER.encodeWithTag(writer, 2, value.devOs);
            }
            if (value.devScreen != null) {
                DevScreen.ADAPTER.encodeWithTag(writer, 3, value.devScreen);
            }
            if (value.devStatus != null) {
                DevStatus.ADAPTER.encodeWithTag(writer, 4, value.devStatus);
            }
            if (value.model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
            }
            if (value.ua != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ua);
            }
            if (value.brand != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.brand);
            }
            if (value.bootMark != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.bootMark);
            }
            if (value.updateMark != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.updateMark);
            }
            if (value.touristMode != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.touristMode);
            }
            writer.writeBytes(value.unknownFields());
        }

        public DevInfo decode(ProtoReader reader) throws IOException {
            DevInfo.DevInfoBuilder builder = new DevInfo.DevInfoBuilder();
            // beginMessage sets this message's bounds, and its token must be returned to
            // endMessage; for a nested tag the same reader goes to that sub-message's decode,
            // which reads only its length-delimited body.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A repeated tag overwrites the earlier value, so for a nested message the last
                // occurrence replaces the earlier one entirely.
                switch (tag) {
                    case 1:
                        builder.setDevId(DevId.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setDevOs(DevOs.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setDevScreen(DevScreen.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setDevStatus(DevStatus.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setUa(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setBrand(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setBootMark(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setUpdateMark(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setTouristMode(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 10 are decoded by their wire type and kept as unknown
                        // fields, so they survive a re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redacts each present sub-message through its own adapter and then clears this level's
         * unknown bytes; the strings and touristMode are kept as they are.
         */
        public DevInfo redact(DevInfo value) {
            DevInfo.DevInfoBuilder builder = value.toBuilder();
            if (builder.devId != null) {
                builder.devId = DevId.ADAPTER.redact(builder.devId);
            }

            if (builder.devOs != null) {
                builder.devOs = DevOs.ADAPTER.redact(builder.devOs);
            }

            if (builder.devScreen != null) {
                builder.devScreen = DevScreen.ADAPTER.redact(builder.devScreen);
            }

            if (builder.devStatus != null) {
                builder.devStatus = DevStatus.ADAPTER.redact(builder.devStatus);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
