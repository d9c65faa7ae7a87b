package com.vivo.unionsdk.open;

/**
 * Test-only access to the vivo stand-in: switches payment to paid and login to cancelled, reads the app id it was
 * initialised with and the last role.
 */
public class VivoStandInAccess {

    public static String initAppId() {
        return VivoUnionSDK.sAppId;
    }

    public static void setPaid(boolean paid) {
        VivoUnionSDK.sPayResult = paid ? 0 : -1;
    }

    public static void setLoginCancelled(boolean cancelled) {
        VivoUnionSDK.sLoginCancelled = cancelled;
    }

    /**
     * roleId, roleLevel, roleName, serviceAreaId, serviceAreaName of the last role reported.
     */
    public static String[] lastRole() {
        VivoRoleInfo role = VivoUnionSDK.sLastRole;
        return new String[]{role.roleId, role.roleLevel, role.roleName, role.serviceAreaId, role.serviceAreaName};
    }
}
