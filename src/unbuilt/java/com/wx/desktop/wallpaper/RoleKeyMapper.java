/*
 * An RxJava mapping step that passes each key response to WallpaperUtils.applySecKey with the
 * stored action and role id, then emits the same response unchanged.
 */
package com.wx.desktop.wallpaper;

import com.wx.desktop.core.httpapi.response.SecKeyResponse;

import io.reactivex.functions.Function;

public final class RoleKeyMapper implements Function<SecKeyResponse, SecKeyResponse> {
    public final int roleId;
    public final String action;

    public RoleKeyMapper(String action, int roleId) {
        this.action = action;
        this.roleId = roleId;
    }

    @Override
    public final SecKeyResponse apply(SecKeyResponse response) throws Exception {
        WallpaperUtils.applySecKey(action, roleId, response);
        return response;
    }
}
