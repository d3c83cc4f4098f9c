/*
 * Holds an immutable protobuf message with optional height, width and density, each null when
 * absent. The nested adapter writes only non-null fields under tags 1, 2 and 3, then appends
 * unknown fields as raw bytes. Decoding reads tags until the reader reports the end of the
 * message, sends known tags to the builder and keeps all other tags as unknown fields. The builder
 * collects fields and unknown fields before buildDevScreen creates the message. toBuilder copies a
 * message back into a builder, which redact uses to drop the unknown fields.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DevScreen extends Message<DevScreen, DevScreen.DevScreenBuilder> {
   public static final ProtoAdapter<DevScreen> ADAPTER = new DevScreenAdapter();
   /**
    * These defaults are the proto zero values; the constructor never substitutes them, so unset
    * fields stay null.
    */
   public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
   public static final Integer DEFAULT_WIDTH;
   public static final Float DEFAULT_DENSITY;
   private static final long serialVersionUID = 0L;
   public final Integer height;
   public final Integer width;
   public final Float density;

   /**
    * Stores the values as given, including nulls; the unknown-field bytes are kept so that encode
    * can write them back.
    */
   public DevScreen(Integer height, Integer width, Float density, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.height = height;
      this.width = width;
      this.density = density;
   }

   public DevScreen.DevScreenBuilder toBuilder() {
      DevScreen.DevScreenBuilder builder = new DevScreen.DevScreenBuilder();
      builder.height = this.height;
      builder.width = this.width;
      builder.density = this.density;
      // Copying the unknown fields means that building from this builder reproduces them
      // unchanged.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public Message.Builder newBuilder() {
      return this.toBuilder();
   }

   @Override
   public String toString() {
      // Each present field is prefixed with ", " and the first two characters are then replaced by
      // the opening text, so height=3 alone gives DevScreen{height=3}; with no fields set, the
      // result is DevScreen{}.
      StringBuilder builder = new StringBuilder();
      if(this.height != null) {
         builder.append(", height=");
         builder.append(this.height);
      }

      if(this.width != null) {
         builder.append(", width=");
         builder.append(this.width);
      }

      if(this.density != null) {
         builder.append(", density=");
         builder.append(this.density);
      }

      builder.replace(0, 2, "DevScreen{");
      builder.append('}');
      return builder.toString();
   }

   static {
      DEFAULT_WIDTH = DEFAULT_HEIGHT;
      DEFAULT_DENSITY = Float.valueOf(0.0F);
   }

   private static final class DevScreenAdapter extends ProtoAdapter<DevScreen> {
      DevScreenAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, DevScreen.class);
      }

      @Override
      public int encodedSize(DevScreen value) {
         // Sums the tag and value length of each present field; null fields add nothing, which
         // matches what encode writes.
         int heightSize;
         if(value.height != null) {
            heightSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.height);
         } else {
            heightSize = 0;
         }

         int widthSize;
         if(value.width != null) {
            widthSize = ProtoAdapter.INT32.encodedSizeWithTag(2, value.width);
         } else {
            widthSize = 0;
         }

         int densitySize;
         if(value.density != null) {
            densitySize = ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.density);
         } else {
            densitySize = 0;
         }

         return heightSize + widthSize + densitySize + value.unknownFields().size();
      }

      @Override
      public DevScreen decode(ProtoReader reader) throws IOException {
         DevScreen.DevScreenBuilder builder = new DevScreen.DevScreenBuilder();

         long token;
         // The token from beginMessage must be passed to endMessage once nextTag returns -1, which
         // marks the end of this message.
         for(token = reader.beginMessage(); true; ) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.buildDevScreen();
            }

            switch(tag) {
            case 1:
               builder.setHeight(ProtoAdapter.INT32.decode(reader));
               break;
            case 2:
               builder.setWidth(ProtoAdapter.INT32.decode(reader));
               break;
            case 3:
               builder.setDensity(ProtoAdapter.FLOAT.decode(reader));
               break;
            default:
               // Unrecognised tags are read with the raw adapter for their wire encoding and
               // stored, so a later encode writes them out again.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      @Override
      public void encode(ProtoWriter writer, DevScreen value) throws IOException {
         if(value.height != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
         }

         if(value.width != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
         }

         if(value.density != null) {
            ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.density);
         }

         // Unknown fields are written last, after all known tags.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public DevScreen redact(DevScreen value) {
         // Only the unknown fields are removed; the known fields pass through unchanged.
         DevScreen.DevScreenBuilder builder = value.toBuilder();
         builder.clearUnknownFields();
         return builder.buildDevScreen();
      }
   }

   public static final class DevScreenBuilder extends Message.Builder<DevScreen, DevScreen.DevScreenBuilder> {
      public Integer height;
      public Integer width;
      public Float density;

      public DevScreen.DevScreenBuilder setDensity(Float density) {
         this.density = density;
         return this;
      }

      public DevScreen.DevScreenBuilder setHeight(Integer height) {
         this.height = height;
         return this;
      }

      public DevScreen buildDevScreen() {
         // Builds without any checks, so any of the three fields may be null.
         return new DevScreen(this.height, this.width, this.density, super.buildUnknownFields());
      }

      public DevScreen.DevScreenBuilder setWidth(Integer width) {
         this.width = width;
         return this;
      }

      @Override
      public DevScreen build() {
         return this.buildDevScreen();
      }
   }
}
