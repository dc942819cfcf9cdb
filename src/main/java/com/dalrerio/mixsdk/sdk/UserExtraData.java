/*
 * Holds role data the game reports, filled through setters and read through getters. Types differ
 * between similar fields: roleLevel is a string while serverID and moneyNum are ints, and the time
 * and power fields are longs. Fields that are never set stay null or 0.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * Role data the game submits; dataType 3 is entering the game, 5 leaving it.
 */
public class UserExtraData {
    /**
     * Defaults to 0, which is neither of the two known codes until setDataType is called.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A string, unlike serverID, so callers that need a number must parse it themselves.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * The two times are longs whose unit the class doesn't fix; it stores and returns what it was
     * given.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    /**
     * An int code for the role's gender.
     */
    private int roleGender;
    private String professionID;
    private String professionName;
    private long power;
    /**
     * The four party fields are plain strings and stay null when the role has no party data set.
     */
    private String partyID;
    private String partyMasterID;
    private String partyName;
    private String partyMasterName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public long getPower() {
        return power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }
}
