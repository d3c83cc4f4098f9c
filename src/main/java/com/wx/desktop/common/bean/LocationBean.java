/*
 * Holds one location result as a Parcelable: coordinates, accuracy, an address broken into parts,
 * indoor building and floor, GPS status, a time value and an error code with text. writeToParcel
 * writes every field in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in the identical sequence. The two lists must be kept in step, because a Parcel
 * carries no field names and a mismatch shifts every later value.
 */
package com.wx.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {
    /**
     * False unless set; it is parceled as one byte, 1 for true and 0 for false, and any nonzero
     * byte reads back as true.
     */
    public boolean isLocation = false;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 定位精度
     */
    public float accuracy;
    /**
     * 地址信息
     */
    public String address;
    /**
     * 国家信息
     */
    public String country;
    /**
     * 省份信息
     */
    public String province;
    /**
     * 城市信息
     */
    public String city;
    /**
     * 城区信息
     */
    public String district;
    /**
     * 街道信息
     */
    public String street;
    /**
     * 街道门牌号信息
     */
    public String streetNum;
    /**
     * 城市编码
     */
    public String cityCode;
    /**
     * 地区编码
     */
    public String adCode;
    /**
     * 当前定位点的AOI信息
     */
    public String aoiName;
    /**
     * 当前室内定位的建筑物Id
     */
    public String buildingId;
    /**
     * 当前室内定位的楼层
     */
    public String floor;
    /**
     * GPS的当前状态
     */
    public int gpsStatus;
    /**
     * 定位时间
     */
    public long time;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorInfo;

    /**
     * Leaves every field at its default (false, 0 or null), ready for direct assignment.
     */
    public LocationBean() {

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isLocation ? 1 : 0));
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.accuracy);
        // writeString accepts null, so any string field may be left unset and will read back as
        // null.
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeString(this.streetNum);
        dest.writeString(this.cityCode);
        dest.writeString(this.adCode);
        dest.writeString(this.aoiName);
        dest.writeString(this.buildingId);
        dest.writeString(this.floor);
        dest.writeInt(this.gpsStatus);
        dest.writeLong(this.time);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorInfo);
    }

    /**
     * Reads in the exact order writeToParcel writes: a boolean byte, two doubles, a float, twelve
     * strings, then int, long, int and a final string.
     */
    protected LocationBean(Parcel in) {
        this.isLocation = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.accuracy = in.readFloat();
        this.address = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.streetNum = in.readString();
        this.cityCode = in.readString();
        this.adCode = in.readString();
        this.aoiName = in.readString();
        this.buildingId = in.readString();
        this.floor = in.readString();
        this.gpsStatus = in.readInt();
        this.time = in.readLong();
        this.errorCode = in.readInt();
        this.errorInfo = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel; newArray
     * supplies typed arrays when lists of them are unparceled.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
