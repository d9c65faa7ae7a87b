package com.zk.chameleon.channel.utils;

/**
 * Time as the game server takes it.
 */
public class TimeUtil {

    /**
     * The Unix time in seconds.
     */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
