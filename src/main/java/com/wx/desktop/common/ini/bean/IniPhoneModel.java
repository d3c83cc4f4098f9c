/*
 * Pairs an int model id with a model-names string. Unlike the null-to-empty setters in the
 * neighbouring beans, setModelNames stores null as given.
 */
package com.wx.desktop.common.ini.bean;

public class IniPhoneModel {
    /**
     * ID.
     */
    private int modelId;

    private String modelNames;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelNames() {
        return modelNames;
    }

    public void setModelNames(String modelNames) {
        this.modelNames = modelNames;
    }
}
