package com.usertrace.cdo.usertrace.domain.dto;

/**
 * Stand-in for the vendor user-trace config: which log window to upload (read from a push message
 * with Gson).
 */
public class UserTraceConfigDto {
    private long traceId;
    private long beginTime;
    private long endTime;
    private int force;

    public long getTraceId() {
        return traceId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getForce() {
        return force;
    }

    @Override
    public String toString() {
        return "UserTraceConfigDto{traceId=" + traceId + ", beginTime=" + beginTime + ", endTime=" + endTime
                + ", force=" + force + "}";
    }
}
