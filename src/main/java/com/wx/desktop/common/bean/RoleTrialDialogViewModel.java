/*
 * Carries what the role-trial dialog shows and needs: title and text lines, two int button values,
 * a countdown, role ID, price, trial type, an expiry flag, an alert range and whether to show the
 * dialog again after a payment is cancelled. The constructor fills the six values every instance
 * needs, and the rest are assigned directly afterward. As a Parcelable it is flattened by
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor, which must read the
 * fourteen fields in exactly the order they were written.
 */
package com.wx.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoleTrialDialogViewModel implements Parcelable {
    /**
     * Must be non-null when built through the public constructor; together with textLine1 it is
     * always written to the parcel first.
     */
    @NonNull
    public String title;
    @NonNull
    public String textLine1;

    /**
     * Button values are ints, not text; they are parceled and printed as plain numbers.
     */
    public int mainBtnText;
    public int subBtnText;

    public int countDown;

    public int roleId;
    public int price;

    public int tryType;

    public boolean isRoleTrailExpired;

    /**
     * The two ends of the alert range are independent ints; nothing here checks that from is not
     * above to.
     */
    public int alertRangeFrom;
    public int alertRangeTo;

    /**
     * Optional extra lines; null is allowed and survives parceling as null.
     */
    @Nullable
    public String textLine2;
    @Nullable
    public String textLine3;

    public boolean showDialogOnPaymentCancel;

    // role trial dialog value object
    public RoleTrialDialogViewModel(@NonNull String title,
                                    @NonNull String textLine1,
                                    int mainBtnText,
                                    int roleId,
                                    int price,
                                    int tryType) {
        // Only these six fields are set here; subBtnText, countDown, the expiry flag, the alert
        // range, textLine2, textLine3 and showDialogOnPaymentCancel keep 0, false or null until
        // assigned.
        this.title = title;
        this.textLine1 = textLine1;
        this.mainBtnText = mainBtnText;
        this.roleId = roleId;
        this.price = price;
        this.tryType = tryType;
    }

    /**
     * Prints the button fields under the shorter labels mainBtn and subBtn.
     */
    @Override
    public String toString() {
        return "RoleTrialDialogViewModel{" +
                "title='" + title + '\'' +
                ", textLine1='" + textLine1 + '\'' +
                ", mainBtn=" + mainBtnText +
                ", subBtn=" + subBtnText +
                ", countDown=" + countDown +
                ", roleId=" + roleId +
                ", price=" + price +
                ", tryType=" + tryType +
                ", isRoleTrailExpired=" + isRoleTrailExpired +
                ", textLine2='" + textLine2 + '\'' +
                ", textLine3='" + textLine3 + '\'' +
                ", showDialogOnPaymentCancel=" + showDialogOnPaymentCancel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: two strings, six ints, a boolean byte, two ints, two
        // strings, a boolean byte; any change must be mirrored in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.textLine1);
        dest.writeInt(this.mainBtnText);
        dest.writeInt(this.subBtnText);
        dest.writeInt(this.countDown);
        dest.writeInt(this.roleId);
        dest.writeInt(this.price);
        dest.writeInt(this.tryType);
        // Booleans go out as one byte each, 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte(this.isRoleTrailExpired ? (byte) 1 : (byte) 0);
        dest.writeInt(this.alertRangeFrom);
        dest.writeInt(this.alertRangeTo);
        dest.writeString(this.textLine2);
        dest.writeString(this.textLine3);
        dest.writeByte(this.showDialogOnPaymentCancel ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; a reordered or missing read
     * would shift every later value.
     */
    protected RoleTrialDialogViewModel(Parcel in) {
        this.title = in.readString();
        this.textLine1 = in.readString();
        this.mainBtnText = in.readInt();
        this.subBtnText = in.readInt();
        this.countDown = in.readInt();
        this.roleId = in.readInt();
        this.price = in.readInt();
        this.tryType = in.readInt();
        this.isRoleTrailExpired = in.readByte() != 0;
        this.alertRangeFrom = in.readInt();
        this.alertRangeTo = in.readInt();
        this.textLine2 = in.readString();
        this.textLine3 = in.readString();
        this.showDialogOnPaymentCancel = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to recreate the object from a Parcel; newArray
     * provides typed arrays for parceled lists.
     */
    public static final Parcelable.Creator<RoleTrialDialogViewModel> CREATOR = new Parcelable.Creator<RoleTrialDialogViewModel>() {
        @Override
        public RoleTrialDialogViewModel createFromParcel(Parcel source) {
            return new RoleTrialDialogViewModel(source);
        }

        @Override
        public RoleTrialDialogViewModel[] newArray(int size) {
            return new RoleTrialDialogViewModel[size];
        }
    };
}
