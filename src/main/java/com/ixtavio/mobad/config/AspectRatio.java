/*
 * Maps the two aspect-ratio constants to their protobuf integer values and back, and exposes a
 * Wire enum adapter for encoding and decoding them.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AspectRatio implements WireEnum {
   TYPE_16_8(1),
   TYPE_16_9(2);

   public static final ProtoAdapter<AspectRatio> ADAPTER = ProtoAdapter.newEnumAdapter(AspectRatio.class);
   private final int value;

   private AspectRatio(int value) {
      this.value = value;
   }

   /**
    * Returns null for any number other than 1 or 2; for example, 3 gives null.
    */
   public static AspectRatio fromValue(int value) {
      if(value != 1) {
         if(value != 2) {
            return null;
         } else {
            return TYPE_16_9;
         }
      } else {
         return TYPE_16_8;
      }
   }

   @Override
   public int getValue() {
      return this.value;
   }
}
