/*
 * Immutable holder for the user id, account name and access token of a login answer.
 * ChannelAPI.onLoginRsp receives it, and each value comes back unchanged through its getter.
 */
package com.zk.chameleon.channel;

/**
 * The user the game server answered for a login, handed to ChannelAPI.onLoginRsp.
 */
public class ZKChannelUserInfo {
    private final String userId;
    private final String userAccount;
    private final String accesstoken;

    public ZKChannelUserInfo(String userId, String userAccount, String accesstoken) {
        this.userId = userId;
        this.userAccount = userAccount;
        this.accesstoken = accesstoken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getAccesstoken() {
        return accesstoken;
    }
}
