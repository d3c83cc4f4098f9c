/*
 * Holds one limit table row: iD, type, relationType, subType and typeParam1 as ints, and five
 * string parameters, param1 to param4 and typeParam2. Every string setter maps null to an empty
 * string and every int setter stores its argument as given, so the class carries the data without
 * interpreting it. typeParam1 is an int while typeParam2 is a string, so the two type parameters
 * are read through getters of different types.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Limit table
 */
public final class IniLimit {

    private int iD;
    private int type;
    private int relationType;
    private int subType;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    /**
     * typeParam1 is the only numeric parameter; the other five parameters are strings.
     */
    private int typeParam1;
    private String typeParam2;

    public int getID() {
        return iD;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public int getTypeParam1() {
        return typeParam1;
    }

    public String getTypeParam2() {
        return typeParam2;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    /**
     * All five string setters share this branch: null becomes an empty string, and any other
     * value, including an empty one, is kept as passed.
     */
    public void setParam1(String param1) {
        if (param1 == null) {
            this.param1 = "";
        } else {
            this.param1 = param1;
        }
    }

    public void setParam2(String param2) {
        if (param2 == null) {
            this.param2 = "";
        } else {
            this.param2 = param2;
        }
    }

    public void setParam3(String param3) {
        if (param3 == null) {
            this.param3 = "";
        } else {
            this.param3 = param3;
        }
    }

    public void setParam4(String param4) {
        if (param4 == null) {
            this.param4 = "";
        } else {
            this.param4 = param4;
        }
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeParam1(int typeParam1) {
        this.typeParam1 = typeParam1;
    }

    public void setTypeParam2(String typeParam2) {
        if (typeParam2 == null) {
            this.typeParam2 = "";
        } else {
            this.typeParam2 = typeParam2;
        }
    }
}
