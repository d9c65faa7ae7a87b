package com.zk.chameleon.channel.ad;

/**
 * The game's listener for ZKAdManager's reward-video ads.
 */
public interface ZKAdListener {
    void onAdReady();

    void onAdLoadFailed(String msg);

    void onAdShow();

    void onAdShowError(String msg);

    void onAdClick();

    void onAdRewarded(double amount);

    void onAdClose();
}
