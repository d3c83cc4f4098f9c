/*
 * Exposes string constants that ByteEncoder.decode produces once, during class initialization, and
 * stores in static final fields. Callers read them through getters on the single shared instance,
 * because the constructor is private. The decoded values never change after loading.
 */
package com.oplus.nearx.track.internal.common;

import com.oplus.nearx.track.extensions.ByteEncoder;

public final class TrackConstants {
    /**
     * Assigned before the static block runs, which is harmless because the constructor is empty
     * and the getters only read fields that are filled before any caller outside initialization
     * can run.
     */
    public static final TrackConstants instance = new TrackConstants();
    private static final String valueA;
    private static final String valueB;
    private static final String valueC;
    private static final String valueD;
    private static final String valueE;
    private static final String valueF;
    private static final String valueG;
    private static final String valueH;
    private static final String valueI;
    private static final String valueJ;
    private static final String valueK;
    private static final String valueL;
    private static final String valueM;
    private static final String valueN;
    private static final String valueO;

    private TrackConstants() {
    }

    public final String getValueA() {
        return valueA;
    }

    public final String getValueB() {
        return valueB;
    }


    public final String getValueC() {
        return valueC;
    }


    public final String getValueN() {
        return valueN;
    }

    public final String getValueJ() {
        return valueJ;
    }

    public final String getValueH() {
        return valueH;
    }

    public final String getValueI() {
        return valueI;
    }

    public final String getValueM() {
        return valueM;
    }

    public final String getValueL() {
        return valueL;
    }

    public final String getValueK() {
        return valueK;
    }

    public final String getValueD() {
        return valueD;
    }

    public final String getValueE() {
        return valueE;
    }


    static {
        // Each field is decoded exactly once, at class load. If decode throws here, class
        // initialization fails with ExceptionInInitializerError, and any later use of
        // TrackConstants raises NoClassDefFoundError.
        valueA = ByteEncoder.decode("");
        valueB = ByteEncoder.decode("");
        valueC = ByteEncoder.decode("");
        valueD = ByteEncoder.decode("");
        valueE = ByteEncoder.decode("");
        valueF = ByteEncoder.decode("");
        valueG = ByteEncoder.decode("");
        valueH = ByteEncoder.decode("");
        valueI = ByteEncoder.decode("");
        valueJ = ByteEncoder.decode("");
        valueK = ByteEncoder.decode("");
        valueL = ByteEncoder.decode("");
        valueM = ByteEncoder.decode("");
        valueN = ByteEncoder.decode("");
        valueO = ByteEncoder.decode("");
    }

}
