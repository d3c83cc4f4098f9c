/*
 * Holds a mutable pair of strings, an enterId and a source, with getters, setters and a toString
 * that prints both values.
 */
package com.wx.desktop.common.track.bean;

public class DataSource {
    private String enterId;
    private String source;

    public DataSource(String enterId, String source) {
        this.enterId = enterId;
        this.source = source;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Values are printed in single quotes, so a null field shows as 'null'.
        return "DataSource{" +
                "enterId='" + enterId + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
