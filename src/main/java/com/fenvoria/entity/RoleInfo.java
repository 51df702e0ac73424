/*
 * Carries one game role's details, set one by one through setters or all at once by update from a
 * JSON string. User.setRole takes roleId and roleName from it for the crash report name and the
 * local cache, then hands it to the adapter and the server. Three getters replace null with a
 * default, while the others return the field as stored.
 */
package com.fenvoria.entity;

import com.fenvoria.utils.JSONObject;

public class RoleInfo {
    /**
     * uid, appid, balance and partyName have no setters, so update is the only way to fill them.
     */
    private String uid;
    private String channelUid;
    private String appid;
    private String roleId;
    private String roleName;
    /**
     * The numeric fields are boxed Integers, and they are null until update or a setter runs.
     * getRoleLevel and the other number getters return that null as is.
     */
    private Integer roleLevel;
    private Integer vipLevel;
    private String serverId;
    private String serverName;
    private String chapter;
    private String rolePower;
    private Integer rolePoint;
    private String balance;
    private String region;
    private String partyName;
    private Integer careerId;

    private String type;
    private Integer time;
    private Integer roleCreateTime;

    /**
     * guildId and guildName are public and have no accessors; update writes them like the private
     * fields.
     */
    public String guildId;
    public String guildName;

    /**
     * Reads every field from a JSON string and returns this. Each key is read on its own: a
     * missing key reads as "" or 0, and only JSON that does not parse leaves the fields as they were.
     */
    public RoleInfo update(String data){
        try{
            JSONObject object = new JSONObject(data);
            uid = object.optString("uid");
            channelUid = object.optString("channelUid");
            appid = object.optString("appid");
            roleId= object.optString("roleId");
            roleName = object.optString("roleName");
            roleLevel= object.optInt("roleLevel");
            vipLevel= object.optInt("vipLevel");
            // The key is "serverID", with an upper-case ID, unlike the field.
            serverId = object.optString("serverID");
            serverName = object.optString("serverName");
            chapter= object.optString("chapter");
            rolePower= object.optString("rolePower");
            rolePoint= object.optInt("rolePoint");
            balance = object.optString("balance");
            // The key is "partName", unlike the field name.
            partyName= object.optString("partName");
            careerId= object.optInt("careerId");
            region= object.optString("region");
            type= object.optString("type");
            time = object.optInt("time");
            roleCreateTime= object.optInt("roleCreateTime");
            guildId= object.optString("guildId");
            guildName= object.optString("guildName");

        }
        catch (Exception e){
        }
        return this;
    }

    public String getRegion() { return region; }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getCareerId() { return careerId; }

    public void setCareerId(Integer careerId) {
        this.careerId = careerId;
    }

    public String getChannelUid() { return channelUid; }

    public void setChannelUid(String channelUid) { this.channelUid = channelUid; }

    public String getType() { return type; }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTime() { return this.time; }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getRoleCreateTime() { return roleCreateTime; }

    public void setRoleCreateTime(Integer roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        // Never returns null: an unset name comes back as the empty string, so callers such as
        // User.setRole always get a string to cache.
        return roleName == null ? "" : roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public Integer getRolePoint() {
        return rolePoint;
    }

    public void setRolePoint(Integer rolePoint) {
        this.rolePoint = rolePoint;
    }

    public String getAppid() {
        return appid;
    }

    public String getUid() {
        return uid;
    }

    public String getBalance() {
        // balance is kept as a string, and an unset value comes back as "0".
        return balance == null ? "0" : balance;
    }

    public String getPartyName() {
        // Returns the empty string when unset; after update the value comes from the "partName"
        // key.
        return partyName == null ? "" : partyName;
    }


}
