/*
 * Plain mutable holder that pairs a module's system id with its version, with getters, setters and
 * a readable toString.
 */
package com.heytap.msp.sdk.common.statics;

public class StatisticsInfo {
    private String moduleSystemId;
    private String moduleVersion;

    public String getModuleSystemId() {
        return this.moduleSystemId;
    }

    public String getModuleVersion() {
        return this.moduleVersion;
    }

    public void setModuleSystemId(String moduleSystemId) {
        this.moduleSystemId = moduleSystemId;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text null inside the quotes, so the result is never
        // itself null.
        StringBuilder sb = new StringBuilder();
        sb.append("StatisticsInfo{moduleSystemId='");
        sb.append(this.moduleSystemId);
        sb.append('\'');
        sb.append(", moduleVersion='");
        sb.append(this.moduleVersion);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
