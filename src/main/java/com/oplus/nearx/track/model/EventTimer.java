/*
 * Holds the start and end time of one timed event. The start is fixed when the timer is built and
 * the end is set later. Equality and the hash use both values.
 */
package com.oplus.nearx.track.model;

public final class EventTimer {
    private long endTime;
    private long startTime;

    /**
     * Leaves both times at 0.
     */
    public EventTimer() {
    }

    public EventTimer(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object other) {
        // Two timers are equal when they are the same object, or when their start and end times
        // both match.
        if (this != other) {
            if (other instanceof EventTimer) {
                EventTimer timer = (EventTimer) other;
                if (this.startTime == timer.startTime) {
                    if (this.endTime == timer.endTime) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the two times, for example start 1 and end 2 gives 1 * 31 + 2 = 33.
        int result = Long.hashCode(startTime);
        result = result * 31 + Long.hashCode(endTime);
        return result;
    }

    @Override
    public String toString() {
        return "EventTimer(startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }
}
