/*
 * Role switch entry from the server, holding a role ID and two resource versions that are set
 * through setters and read through the shared role getters plus getRes2Version.
 */
package com.wx.desktop.core.httpapi.model;

/**
 * @desc : 服务器提供角色切换对应信息
 */
public class RoleDetail  extends  AbstractRoleDetail {

    /**
     * All three fields start at 0 until a setter runs, so an unset entry reports role ID 0.
     */
    private int roleID;

    private int res1Version;

    private int res2Version;

    public int getRes2Version() {
        return res2Version;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRes1Version(int res1Version) {
        this.res1Version = res1Version;
    }

    public void setRes2Version(int res2Version) {
        this.res2Version = res2Version;
    }

    @Override
    public int getRes1Version() {
        return res1Version;
    }

    @Override
    public int getRoleID() {
        return roleID;
    }


    @Override
    public String toString() {
        return "RoleDetail{" +
                "roleID=" + roleID +
                ", res1Version=" + res1Version +
                ", res2Version=" + res2Version +
                '}';
    }
}
