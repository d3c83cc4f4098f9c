/*
 * Event carrier with a flag, an untyped payload and a JSON string, passable through an Android
 * Parcel. Only eventFlag and jsonData are written and read, so eventData is null on any copy
 * rebuilt from a Parcel, and payloads that must cross that boundary belong in jsonData.
 */
package com.wx.desktop.pendantwallpapercommon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class EventActionBaen implements Parcelable {

    public String eventFlag;

    /**
     * Not parceled, so it is lost when the object is rebuilt from a Parcel.
     */
    public Object eventData;

    public String jsonData;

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
        // The Parcel constructor reads these two strings back in this exact order; both sides must
        // change together.
        dest.writeString(this.eventFlag);
        dest.writeString(this.jsonData);
    }

    public EventActionBaen() {
    }

    protected EventActionBaen(Parcel in) {
        this.eventFlag = in.readString();
        this.jsonData = in.readString();
    }

    public static final Parcelable.Creator<EventActionBaen> CREATOR = new Parcelable.Creator<EventActionBaen>() {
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
