/*
 * Holds an installed flag and two version strings as a Wire protobuf message: tag 1 is a bool,
 * tags 2 and 3 are strings. Instances are immutable. newBuilder copies one into a Builder, and
 * build or buildInstantInfo creates a new instance from it. The private Adapter skips null fields
 * when sizing and writing. On read it stores each known tag through a setter, and unrecognised
 * tags become unknown fields that encode writes back out.
 */
package com.ixtavio.mobad.channel;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
    public static final ProtoAdapter<InstantInfo> ADAPTER = new Adapter();

    private static final long serialVersionUID = 0L;

    /**
     * Default for installed; decode and buildInstantInfo leave a missing tag 1 as null rather than
     * substituting it, so null, false and true stay three distinct states.
     */
    public static final Boolean DEFAULT_INSTALLED = false;

    /**
     * 是否已安装快应用
     */
    public final Boolean installed;

    /**
     * 快应用版本
     */
    public final String version;

    /**
     * 快应用SDK版本
     */
    public final String sdkVersion;

    /**
     * Stores the values as given; unknownFields keeps raw bytes of unrecognised tags for
     * re-encoding.
     */
    public InstantInfo(Boolean installed, String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.installed = installed;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Copies all three fields and the unknown-field bytes, so an untouched builder rebuilds the
     * same values.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.installed = installed;
        builder.version = version;
        builder.sdkVersion = sdkVersion;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Appends ", name=value" for each non-null field, then replaces the leading ", " with
     * "InstantInfo{". installed false with version "1.0" gives "InstantInfo{installed=false,
     * version=1.0}"; all null gives "InstantInfo{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (installed != null) builder.append(", installed=").append(installed);
        if (version != null) builder.append(", version=").append(version);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        return builder.replace(0, 2, "InstantInfo{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<InstantInfo> {

        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class);
        }

        /**
         * Must equal the bytes encode writes, since it is used as the length prefix when nested. A
         * non-null installed costs 2 bytes whether true or false. version "1.0" costs 1 + 1 + 3 =
         * 5.
         */
        @Override
        public int encodedSize(InstantInfo value) {
            return (value.installed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.installed) : 0)
                    + (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.version) : 0)
                    + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkVersion) : 0)
                    + value.unknownFields().size();
        }

        /**
         * installed is written whenever it is non-null, including false, so a receiver can tell
         * false apart from absent. Unknown bytes are appended last.
         */
        @Override
        public void encode(ProtoWriter writer, InstantInfo value) throws IOException {
            if (value.installed != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.installed);
            }
            if (value.version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version);
            }
            if (value.sdkVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkVersion);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads until nextTag returns -1, with beginMessage and endMessage(token) bracketing the
         * loop. Repeated tags overwrite, so the last value wins.
         */
        @Override
        public InstantInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setInstalled(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.setVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSdkVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag is decoded by its peeked wire encoding and kept so encode can
                    // re-emit it.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.buildInstantInfo();
        }

        /**
         * Leaves installed and both versions intact and removes only the unknown-field bytes.
         */
        @Override
        public InstantInfo redact(InstantInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.buildInstantInfo();
        }
    }

    /**
     * Mutable staging area whose public fields start as null; setters store values unchecked.
     */
    public static final class Builder extends Message.Builder<InstantInfo, Builder> {

        public Boolean installed;

        public String version;

        public String sdkVersion;

        public Builder setInstalled(Boolean installed) {
            this.installed = installed;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Combines current field values with the unknown fields collected on this builder.
         */
        public InstantInfo buildInstantInfo() {
            return new InstantInfo(installed,
                    version,
                    sdkVersion,
                    super.buildUnknownFields());
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Delegates to buildInstantInfo so both build paths agree.
         */
        @Override
        public InstantInfo build() {
            return buildInstantInfo();
        }
    }
}
