/*
 * Holds five ints, four numbered stateID values and a stateListenID, each read and written through
 * its own getter and setter. Nothing is validated or derived, so every value reads 0 until set and
 * keeps whatever a caller stores, negatives included.
 */
package com.wx.desktop.common.ini.bean;

public final class IniState {
    private int stateID1;

    private int stateID2;

    private int stateID3;

    private int stateID4;

    private int stateListenID;

    public int getStateID1() {
        return this.stateID1;
    }

    public int getStateID2() {
        return this.stateID2;
    }

    public int getStateID3() {
        return this.stateID3;
    }

    public int getStateID4() {
        return this.stateID4;
    }

    public int getStateListenID() {
        return this.stateListenID;
    }

    public void setStateID1(int stateID1) {
        this.stateID1 = stateID1;
    }

    public void setStateID2(int stateID2) {
        this.stateID2 = stateID2;
    }

    public void setStateID3(int stateID3) {
        this.stateID3 = stateID3;
    }

    public void setStateID4(int stateID4) {
        this.stateID4 = stateID4;
    }

    public void setStateListenID(int stateListenID) {
        this.stateListenID = stateListenID;
    }
}
