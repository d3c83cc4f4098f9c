/*
 * Carries a wallpaper name and an integer kind between Android components as a Parcelable, rebuilt
 * through CREATOR.
 */
package com.wx.desktop.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperModel implements Parcelable {

    public String name;

    public int kind;

    /**
     * Reads name and then kind, the same order writeToParcel writes them, so changing one side
     * without the other misreads the parcel.
     */
    protected WallpaperModel(Parcel parcel) {
        name = parcel.readString();
        kind = parcel.readInt();
    }

    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel parcel) {
            return new WallpaperModel(parcel);
        }

        @Override
        public WallpaperModel[] newArray(int i) {
            return new WallpaperModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(kind);
    }
}
