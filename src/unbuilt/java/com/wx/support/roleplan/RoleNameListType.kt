/*
 * Captures the generic List<RoleName> type so Gson can parse the stored role-name list in
 * RoleNameRepoImpl.
 */
package com.wx.support.roleplan

import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.app.data.model.RoleName

internal class RoleNameListType : TypeToken<List<RoleName>>() {}
