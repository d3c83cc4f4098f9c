/*
 * Holds one auth-code record in plain mutable fields: the code, an enabled flag, the owning uid,
 * the package and capability names, an expiration, a permissions byte array and two timestamps.
 * Every field has a getter and a setter, and the constructor fills all of them except the id.
 */
package com.oplus.shield.authcode.dao;

public class AuthenticationDbBean {
    /**
     * The constructor does not set this, so it stays 0 until setId is called.
     */
    private int mId;
    private String mAuthCode;
    private boolean mIsEnable;
    private int mUid;
    private String mPackageName;
    private String mCapabilityName;
    private long mExpiration;
    /**
     * Stored by reference: the constructor and setPermissions keep the caller's array without
     * copying it.
     */
    private byte[] mPermissions;
    private long mLastUpdateTime;
    private long mCacheTime;

    /**
     * Arguments follow the field order from authCode to cacheTime, and none is checked, so nulls
     * and any numbers are kept as given.
     */
    public AuthenticationDbBean(String authCode, boolean isEnable, int uid,
            String packageName, String capabilityName, long expiration,
            byte[] permissions, long lastUpdateTime, long cacheTime) {
        this.mAuthCode = authCode;
        this.mIsEnable = isEnable;
        this.mUid = uid;
        this.mPackageName = packageName;
        this.mCapabilityName = capabilityName;
        this.mExpiration = expiration;
        this.mPermissions = permissions;
        this.mLastUpdateTime = lastUpdateTime;
        this.mCacheTime = cacheTime;
    }

    public int getId() {
        return mId;
    }

    /**
     * This is the only way to give the id a value after construction.
     */
    public void setId(int id) {
        mId = id;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getCapabilityName() {
        return mCapabilityName;
    }

    public void setCapabilityName(String capabilityName) {
        this.mCapabilityName = capabilityName;
    }

    public long getExpiration() {
        return mExpiration;
    }

    public void setExpiration(long expiration) {
        this.mExpiration = expiration;
    }

    /**
     * Returns the stored array itself, so writing to it changes this record's permissions.
     */
    public byte[] getPermissions() {
        return mPermissions;
    }

    public void setPermissions(byte[] permissions) {
        this.mPermissions = permissions;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.mLastUpdateTime = lastUpdateTime;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.mCacheTime = cacheTime;
    }
}
