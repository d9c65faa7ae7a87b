/*
 * Plain holder for one game role. RoleManager turns an instance into JSON with Gson, so each field
 * name becomes the key the server receives, and renaming a field changes that key. By default Gson
 * leaves out String fields that are still null and sends unset numeric fields as 0. The setters
 * store any value as given, without checks.
 */
package com.zhangkun.core.common.bean;

/**
 * A game role, as reported to the game server.
 */
public class RoleInfo {
    /**
     * Nothing in this class sets this field; it has only a getter, so a new object holds 0.
     */
    private long roleID;
    private String role_id_s;
    private String roleName;
    private int roleLevel;
    private long serverID;
    private String serverName;
    private String vipLevel;
    private String groupName;
    private String gameCoin;
    private long role_cts;
    private String server_zone;
    private int type;

    public long getRoleID() {
        return roleID;
    }

    public String getRole_id_s() {
        return role_id_s;
    }

    public void setRole_id_s(String role_id_s) {
        this.role_id_s = role_id_s;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setRole_cts(long role_cts) {
        this.role_cts = role_cts;
    }

    public void setServer_zone(String server_zone) {
        this.server_zone = server_zone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
