/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRewardVerify();
}
