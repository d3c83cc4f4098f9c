/*
 * Base type letting role records report their role ID and res1 version.
 */
package com.wx.desktop.core.httpapi.model;

/**
 * desc   : 角色详情基类
 */
public abstract class AbstractRoleDetail {

    public abstract int getRes1Version();

    public abstract int getRoleID();

}
