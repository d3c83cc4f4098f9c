/*
 * Captures the generic List<RoleChangePlan> type so Gson can parse the stored plan list in
 * RoleChangePlanRepoImpl.
 */
package com.wx.support.roleplan

import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.httpapi.model.RoleChangePlan

internal class RoleChangePlanListType : TypeToken<List<RoleChangePlan>>()
