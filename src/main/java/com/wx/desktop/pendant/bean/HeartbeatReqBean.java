/*
 * Holds the four identifiers sent in a heartbeat request (account, role, user and machine), all
 * set by the single constructor and readable or replaceable through the getters and setters.
 */
package com.wx.desktop.pendant.bean;

public class HeartbeatReqBean {
    //角色ID
    private int roleID;
    //机器ID
    private String machineID;
    //账号ID
    private long accountID;
    //用户ID
    private String oppoID;

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public String getMachineID() {
        return machineID;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public String getOppoID() {
        return oppoID;
    }

    public void setOppoID(String oppoID) {
        this.oppoID = oppoID;
    }

    /**
     * The arguments run accountID, roleID, oppoID, machineID, not in field order. Because oppoID
     * and machineID are both String, passing them in the wrong order still compiles and silently
     * swaps the two values.
     */
    public HeartbeatReqBean(long accountID ,int roleID, String oppoID, String machineID) {
        this.accountID = accountID;
        this.roleID = roleID;
        this.oppoID = oppoID;
        this.machineID = machineID;

    }
}
