package com.fenrenia.oaps.api.download;

/**
 * Stand-in for the app-market (OAPS) SDK's download state of one app: status (-1 unknown to the
 * market, 0 downloading, 1 preparing, 2 paused, 3 downloaded, 4 installing, 5 installed, 8 failed),
 * progress and error code (0 = none).
 */
public class DownloadInfo {
    private final String pkgName;
    private final int status;
    private final float percent;
    private final long totalLength;
    private final long speed;
    private final int errorCode;

    public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode) {
        this.pkgName = pkgName;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLength;
        this.speed = speed;
        this.errorCode = errorCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getStatus() {
        return status;
    }

    public float getPercent() {
        return percent;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getSpeed() {
        return speed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + pkgName + ", status=" + status + ", percent=" + percent + ", error=" + errorCode + "}";
    }
}
