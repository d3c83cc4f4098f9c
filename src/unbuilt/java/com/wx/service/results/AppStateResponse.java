/*
 * Response carrying an AppState snapshot; the code goes to SdkResponse with an empty message, so
 * it is remapped there and toast stays null.
 */
package com.wx.service.results;

import com.wx.desktop.core.app.data.model.AppState;

public final class AppStateResponse extends SdkResponse {
    private final AppState data;

    public AppStateResponse(int code, AppState data) {
        super(code, "");
        this.data = data;
    }

    public final AppState getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SdkApi AppStatusResponse: data=" + data + ", " + super.toString();
    }
}
