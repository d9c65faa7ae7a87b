/*
 * Stand-in for the vivo union SDK (sign-in and billing are not rebuilt here): this is a plain
 * replacement that lets the project run without the vendor library.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    final String roleId;
    final String roleLevel;
    final String roleName;
    final String serviceAreaId;
    final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }
}
