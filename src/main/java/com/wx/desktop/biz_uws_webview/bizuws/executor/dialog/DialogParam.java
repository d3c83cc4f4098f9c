/*
 * Carries a dialog request between components. Gson fills the fields from the page's JSON, the
 * object travels as a Parcelable in the fragment's arguments, and the dialog reads it back through
 * getters. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A native dialog a page asks for with vip.showDialog: the request's JSON, read by Gson (field
 * names = the request's keys), handed to the dialog fragment in its arguments.
 */
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    /**
     * Defaults to true, so a request without this key still lets the back key cancel; Gson keeps
     * the default because the no-argument constructor runs.
     */
    private boolean backCancel = true;
    private boolean outsideCancel = true;

    public DialogParam() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would put texts
     * into the wrong fields.
     */
    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        // Booleans travel as one byte, and any non-zero value means true.
        backCancel = in.readByte() != 0;
        outsideCancel = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object on the receiving side.
     */
    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (backCancel ? 1 : 0));
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public boolean isBackCancel() {
        return backCancel;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }
}
