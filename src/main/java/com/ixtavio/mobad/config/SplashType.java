/*
 * Protobuf enum for how a splash is delivered, with wire numbers 0, 1 and 2. ADAPTER writes
 * getValue, and fromValue reverses it.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 开屏下发类型
 **/
public enum SplashType implements WireEnum {
    UNKNOWN(0),
    SPLASH(1),
    HOT_SPLASH(2);

    public static final ProtoAdapter<SplashType> ADAPTER = ProtoAdapter.newEnumAdapter(SplashType.class);

    private final int value;

    SplashType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 2; 0 maps to UNKNOWN rather than null.
     */
    public static SplashType fromValue(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return SPLASH;
            case 2:
                return HOT_SPLASH;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
