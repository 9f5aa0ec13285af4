/*
 * Holds one role's server, name, level, fighting capacity and id as plain strings, set field by
 * field and passed whole to IPlatformSdk.commitGameRole. Nothing is checked or converted here:
 * level and fighting capacity stay text, and an unset field is null.
 */
package com.melvenor.game.sdk.data.bean;

/**
 * The player's role, as the game reports it.
 */
public class GameRoleInfo {
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleLevel;
    /**
     * KWGameSdkImplTest expects the kw adapter to upload 222 in place of an empty value.
     */
    private String fightingCapacity;
    private String roleId;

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

    public String getFightingCapacity() {
        return fightingCapacity;
    }

    public void setFightingCapacity(String fightingCapacity) {
        this.fightingCapacity = fightingCapacity;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
