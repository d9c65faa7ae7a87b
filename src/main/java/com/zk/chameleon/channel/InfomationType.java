package com.zk.chameleon.channel;

/**
 * The role events a game reports through ChannelAPI.logReport.
 */
public enum InfomationType {
    ENTER_LOGIN_SERVER,
    ROLE_CREATE,
    ENTER_GAME_SERVER,
    ROLE_LEVEL_UP
}
