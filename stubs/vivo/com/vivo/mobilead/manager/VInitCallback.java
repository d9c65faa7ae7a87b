/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
