/*
 * Lists download failure reasons, each with a fixed integer code from getValue, running from
 * MD5_FAIL as 1 to MEMORY_NOT_ENOUGH_FAIL as 6.
 */
package com.wx.desktop.common.download;

/**
 * 下载失败原因
 */
public enum DownloadFailType {

    MD5_FAIL(1), SERVER_FAIL(2), CONN_TIME_OUT_FAIL(3), OTHER_FAIL(4), NET_WORK_FAIL(5), MEMORY_NOT_ENOUGH_FAIL(6);

    private final int value;

    DownloadFailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
