/*
 * Writes one string into the SDK's private preferences file, zk_sdk; apply saves it in the
 * background and returns at once.
 */
package com.zhangkun.core.utils;

import android.content.Context;

/**
 * The SDK's own preferences.
 */
public class PreferenceUtil {
    private static final String NAME = "zk_sdk";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
