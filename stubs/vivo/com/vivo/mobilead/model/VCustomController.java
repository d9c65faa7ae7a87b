/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseImsi();

    public abstract boolean isCanUseApplist();
}
