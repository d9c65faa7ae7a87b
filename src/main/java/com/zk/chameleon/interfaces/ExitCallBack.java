package com.zk.chameleon.interfaces;

/**
 * Hears whether the player left the game or kept playing.
 */
public interface ExitCallBack {
    void onExitGame();

    void onContinueGame();
}
