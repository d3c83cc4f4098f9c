/*
 * Parcelable event holder with a flag string, an arbitrary data object and a JSON string, of which
 * only the two strings cross a parcel.
 */
package com.wx.desktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EventActionBaen implements Parcelable {
    public String eventFlag;
    public Object eventData;
    public String jsonData;

    public EventActionBaen() {
    }

    @NonNull
    @Override
    public String toString() {
        return "EventActionBaen{" +
                "eventFlag='" + eventFlag + '\'' +
                ", eventData=" + eventData +
                ", jsonData='" + jsonData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // eventData is not written, so a copy read back from the parcel has eventData null.
        dest.writeString(eventFlag);
        dest.writeString(jsonData);
    }

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other swaps the
     * flag and the JSON.
     */
    protected EventActionBaen(Parcel in) {
        eventFlag = in.readString();
        jsonData = in.readString();
    }

    public static final Creator<EventActionBaen> CREATOR = new Creator<EventActionBaen>() {
        @Override
        public EventActionBaen createFromParcel(Parcel source) {
            return new EventActionBaen(source);
        }

        @Override
        public EventActionBaen[] newArray(int size) {
            return new EventActionBaen[size];
        }
    };
}
