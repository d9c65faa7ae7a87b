package com.zk.chameleon.channel.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag unless a tag is given.
 */
public class LogUtil {
    private static final String TAG = "ZKSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
