package com.zk.chameleon.channel;

/**
 * Tells the game that the channel account was logged out.
 */
public interface IAccountActionListener {
    void onAccountLogout();
}
