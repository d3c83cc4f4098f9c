/*
 * Decodes a feature-setting request from JSON with Gson. It adds to the inherited account fields
 * an all-features flag, int settings for lock screen, desktop, wallpaper, pendant and call
 * display, a role id and version, a source path and an sct string. Gson fills the fields directly,
 * so the getters and setters serve code that builds or reads the object. parse here hides
 * SdkRequest.parse and returns this subclass.
 */
package com.wx.service.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public final class SetFeatureRequest extends SdkRequest {
    /**
     * Hides SdkRequest.Companion; the two Companion objects are distinct and parse to different
     * types.
     */
    public static final Companion Companion = new Companion();
    /**
     * Each of these stays at its default, false or 0, when the JSON omits it.
     */
    private boolean allFeature;
    private int lockWallpaper;
    private int desktopWallpaper;
    private int wallpaper;
    private int pendant;
    private int callShow;
    /**
     * Read from the JSON key "roleId", not "roleID".
     */
    @SerializedName("roleId")
    private int roleID;
    private int roleVersion;

    /**
     * Both strings stay null when absent from the JSON.
     */
    private String sourcePath;
    private String sct;

    public final boolean getAllFeature() {
        return allFeature;
    }

    public final int getCallShow() {
        return callShow;
    }

    public final int getDesktopWallpaper() {
        return desktopWallpaper;
    }

    public final int getLockWallpaper() {
        return lockWallpaper;
    }

    public final int getPendant() {
        return pendant;
    }

    public final int getRoleID() {
        return roleID;
    }

    public final int getRoleVersion() {
        return roleVersion;
    }

    public final String getSct() {
        return sct;
    }

    public final String getSourcePath() {
        return sourcePath;
    }

    public final int getWallpaper() {
        return wallpaper;
    }

    public final void setAllFeature(boolean allFeature) {
        this.allFeature = allFeature;
    }

    public final void setCallShow(int callShow) {
        this.callShow = callShow;
    }

    public final void setDesktopWallpaper(int desktopWallpaper) {
        this.desktopWallpaper = desktopWallpaper;
    }

    public final void setLockWallpaper(int lockWallpaper) {
        this.lockWallpaper = lockWallpaper;
    }

    public final void setPendant(int pendant) {
        this.pendant = pendant;
    }

    public final void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public final void setRoleVersion(int roleVersion) {
        this.roleVersion = roleVersion;
    }

    public final void setSct(String sct) {
        this.sct = sct;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public final void setWallpaper(int wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public String toString() {
        // sct and the inherited account fields are not printed, and the parent's toString is not
        // called.
        return "SetFeatureRequest(allFeature=" + allFeature + ", " +
                "lockWallpaper=" + lockWallpaper + ", " +
                "desktopWallpaper=" + desktopWallpaper + ", " +
                "wallpaper=" + wallpaper + ", " +
                "pendant=" + pendant + ", " +
                "callShow=" + callShow + ", " +
                "roleID=" + roleID + ", " +
                "roleVersion=" + roleVersion + ", " +
                "sourcePath=" + sourcePath + ')';
    }

    public static SetFeatureRequest parse(String json) throws JsonSyntaxException {
        return Companion.parse(json);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Because the target class is this subclass, Gson also fills the parent's accountID, read
         * from "accountId", and openId.
         */
        public SetFeatureRequest parse(String json) throws JsonSyntaxException {
            return new Gson().fromJson(json, SetFeatureRequest.class);
        }
    }
}
