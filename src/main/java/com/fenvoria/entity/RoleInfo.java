package com.fenvoria.entity;

import com.fenvoria.utils.JSONObject;

/**
 * Role data reported by the game. It is cached and reported by User.setRole, and its name also
 * feeds crash reports.
 */
public class RoleInfo {
    private String uid;
    private String channelUid;
    private String appid;
    private String roleId;
    private String roleName;
    private Integer roleLevel;
    private Integer vipLevel;
    private String serverId;
    private String serverName;
    private String chapter;
    private String rolePower;
    private Integer rolePoint;
    private String balance;
    private String region;
    private String partName;
    private Integer careerId;

    private String type;
    private Integer time;
    private Integer roleCreateTime;

    public String guildId;
    public String guildName;

    /**
     * Reads every field from a JSON string and returns this. The first exception ends parsing
     * without notice. Fields read before it are updated, and later ones keep their previous
     * values, so the key order decides what survives a bad payload.
     */
    public RoleInfo update(String data){
        try{
            JSONObject object = new JSONObject(data);
            uid = object.getString("uid");
            channelUid = object.getString("channelUid");
            appid = object.getString("appid");
            roleId= object.getString("roleId");
            roleName = object.getString("roleName");
            roleLevel= object.getInt("roleLevel");
            vipLevel= object.getInt("vipLevel");
            // The key is "serverID" with capital ID, unlike the field name.
            serverId = object.getString("serverID");
            serverName = object.getString("serverName");
            chapter= object.getString("chapter");
            rolePower= object.getString("rolePower");
            rolePoint= object.getInt("rolePoint");
            balance = object.getString("balance");
            // The key is "partName"; getPartyName returns this field.
            partName= object.getString("partName");
            careerId= object.getInt("careerId");
            region= object.getString("region");
            type= object.getString("type");
            time = object.getInt("time");
            roleCreateTime= object.getInt("roleCreateTime");
            guildId= object.getString("guildId");
            guildName= object.getString("guildName");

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
        // Never returns null; an unset name reads as an empty string.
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
        // An unset balance reads as "0" rather than null.
        return balance == null ? "0" : balance;
    }

    public String getPartyName() {
        return partName == null ? "" : partName;
    }


}
