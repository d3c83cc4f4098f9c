/*
 * Protobuf enum with the two wire numbers 1 and 2; ADAPTER writes each constant by getValue, and
 * fromValue maps a read number back to its constant.
 */
package com.ixtavio.mobad.config;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Mode implements WireEnum {
    MODE_ONE(1),
    MODE_TWO(2);

    public static final ProtoAdapter<Mode> ADAPTER = ProtoAdapter.newEnumAdapter(Mode.class);

    private final int value;

    Mode(int value) {
        this.value = value;
    }

    /**
     * Any number other than 1 or 2, 0 included, gives null rather than an exception.
     */
    public static Mode fromValue(int value) {
        switch (value) {
            case 1:
                return MODE_ONE;
            case 2:
                return MODE_TWO;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
