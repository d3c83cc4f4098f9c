/*
 * Defines an immutable protobuf message with four tagged fields that also keeps any unknown
 * fields, together with a mutable builder and a nested adapter that serializes it. Decoding feeds
 * each tag into a fresh builder and finishes with build(), which rejects payloads lacking tags 1
 * or 4. Encoding always writes code and deadLineTime and writes the other two fields only when
 * they are non-null. encodedSize makes the same choices, so the size it reports matches the bytes
 * written. toBuilder copies every field and the unknown fields, so a message can be changed and
 * rebuilt.
 */
package com.ixtavio.mobad.channel;

import com.heytap.nearx.protobuff.wire.FieldEncoding;
import com.heytap.nearx.protobuff.wire.Message;
import com.heytap.nearx.protobuff.wire.ProtoAdapter;
import com.heytap.nearx.protobuff.wire.ProtoReader;
import com.heytap.nearx.protobuff.wire.ProtoWriter;
import com.heytap.nearx.protobuff.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Protobuf response message: a result code, an optional message, optional response info
 * and a deadline time.
 */
public final class Response extends Message<Response, Response.ResponseBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Every instance passes this adapter to super(), so all Response values share one set of wire
     * rules.
     */
    public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();

    public static final Integer DEFAULT_CODE = 0;

    public static final Long DEFAULT_DEADLINE_TIME = 0L;


    public final Integer code;

    public final String msg;

    public final ResponseInfo responseInfo;

    public final Long deadLineTime;


    /**
     * This constructor does no null checks; the required-field rule is enforced only in
     * ResponseBuilder.build().
     */
    public Response(Integer code, String msg, ResponseInfo responseInfo, Long deadLineTime
            , ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.responseInfo = responseInfo;
        this.deadLineTime = deadLineTime;
    }

    /**
     * The builder gets the same responseInfo reference rather than a copy, while the unknown
     * fields carry over so a rebuilt message re-encodes them.
     */
    public ResponseBuilder toBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.code = code;
        builder.msg = msg;
        builder.responseInfo = responseInfo;
        builder.deadLineTime = deadLineTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public ResponseBuilder newBuilder() {
        return toBuilder();
    }


    /**
     * The fields are public and each setter returns this, so callers can either chain setters or
     * assign fields directly.
     */
    public static final class ResponseBuilder extends Message.Builder<Response, ResponseBuilder> {
        public Integer code;

        public String msg;

        public ResponseInfo responseInfo;

        public Long deadLineTime;


        public ResponseBuilder() {
        }

        public ResponseBuilder setResponseInfo(ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
            return this;
        }

        public ResponseBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }


        /**
         * The parameter is named datetime but fills deadLineTime, tag 4.
         */
        public ResponseBuilder setDeadLineTime(Long datetime) {
            this.deadLineTime = datetime;
            return this;
        }

        public ResponseBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Fields 1 and 4 are required, so this throws when code or deadLineTime is null. Decoding
         * also ends here, so a payload that lacks either field fails to decode instead of yielding
         * a partial Response.
         */
        @Override
        public Response build() {
            if (code == null
                    || deadLineTime == null
                    ) {
                // Values and names are passed in pairs so the exception can report which required
                // field is absent.
                throw Internal.missingRequiredFields(code, "code"
                        , deadLineTime, "deadLineTime"
                        );
            }
            // Includes the unknown fields collected through addUnknownField and addUnknownFields.
            return new Response(code, msg, responseInfo, deadLineTime, super.buildUnknownFields());
        }
    }

    private static final class ResponseAdapter extends ProtoAdapter<Response> {
        ResponseAdapter() {
            // The encoding is LENGTH_DELIMITED because a nested Response is written as a
            // length-prefixed blob.
            super(FieldEncoding.LENGTH_DELIMITED, Response.class);
        }

        @Override
        public int encodedSize(Response value) {
            // Example: code 0 costs 1 tag byte plus 1 varint byte, and deadLineTime 0 under tag 4
            // also costs 2. With no msg, responseInfo or unknown fields, the total is 4 bytes.
            return INT32.encodedSizeWithTag(1, value.code)
                    + (value.msg != null ? STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + (value.responseInfo != null ? ResponseInfo.ADAPTER.encodedSizeWithTag(3, value.responseInfo) : 0)
                    + INT64.encodedSizeWithTag(4, value.deadLineTime)
                    + value.unknownFields().size();
        }

        @Override
        public Response decode(ProtoReader reader) throws IOException {
            ResponseBuilder builder = new ResponseBuilder();
            // The token records the enclosing limit, and endMessage must receive it back before
            // the reader is used further.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up. If a tag repeats, the later
            // value overwrites the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setCode(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setMsg(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setResponseInfo(ResponseInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setDeadLineTime(INT64.decode(reader));
                        break;
                    default:
                        // Unknown tags are decoded raw with their wire encoding and stored, so
                        // encode writes them back rather than losing them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, Response value) throws IOException {
            // Known fields go out in tag order 1 to 4, followed by the saved unknown bytes.
            INT32.encodeWithTag(writer, 1, value.code);
            if (value.msg != null) {
                STRING.encodeWithTag(writer, 2, value.msg);
            }
            if (value.responseInfo != null) {
                ResponseInfo.ADAPTER.encodeWithTag(writer, 3, value.responseInfo);
            }
            INT64.encodeWithTag(writer, 4, value.deadLineTime);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Unknown fields are dropped and the nested responseInfo is redacted. Any built Response
         * already holds code and deadLineTime, so build() here does not throw.
         */
        @Override
        public Response redact(Response value) {
            ResponseBuilder builder = value.toBuilder();
            if (builder.responseInfo != null)
                builder.responseInfo = ResponseInfo.ADAPTER.redact(builder.responseInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", code=").append(code);
        if (msg != null) builder.append(", msg=").append(msg);
        if (responseInfo != null) builder.append(", responseInfo=").append(responseInfo);
        builder.append(", deadLineTime=").append(deadLineTime);
        // Code is always appended first, so the string always starts with ", ". For example, code
        // 0 and deadline 5 give "Response{code=0, deadLineTime=5}".
        return builder.replace(0, 2, "Response{").append('}').toString();
    }
}
