/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * A load fails without a position id or when it comes too soon after the last (40217); otherwise
 * the ad is ready, and showing it plays the video through: show, reward, close.
 */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (!VivoAdManager.isValidId(params.posId)) {
            listener.onAdFailed(new VivoAdError(40218, "position id is empty"));
        } else if (!VivoAdManager.getInstance().takeLoad()) {
            listener.onAdFailed(new VivoAdError(40217, "ad requests too frequent"));
        } else {
            listener.onAdReady();
        }
    }

    public void showAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
        listener.onRewardVerify();
        listener.onAdClose();
    }

    /**
     * After this the ad neither loads nor shows.
     */
    public void destroy() {
        listener = null;
        mediaListener = null;
    }
}
