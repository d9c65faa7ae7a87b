/*
 * Singleton that caches the application's manifest meta-data on init and answers string lookups
 * for the SDK's ids and keys. init must run first: before it runs, or when the package cannot be
 * read, every getter returns null. ZKChannelInterface calls init before it reads the adapter name.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;

/**
 * The SDK's settings, read from the manifest meta-data.
 */
public class SdkInfo {
    private static final SdkInfo sInstance = new SdkInfo();
    private Bundle mMetaData;

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return sInstance;
    }

    /**
     * Calling init again rereads the meta-data and replaces the cache; if the read fails, the
     * earlier bundle stays.
     */
    public void init(Context context) {
        try {
            // A manifest with no meta-data leaves this null, and getMetaData then treats every key
            // as absent.
            mMetaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo init cannot read meta-data: " + e.getMessage());
        }
    }

    /**
     * The value as a String, or null when the key is absent.
     */
    public String getMetaData(String key) {
        Object value = mMetaData == null ? null : mMetaData.get(key);
        // String.valueOf keeps non-string meta-data usable; an integer value of 123 in the
        // manifest comes back as "123".
        return value == null ? null : String.valueOf(value);
    }

    public String getAppId() {
        return getMetaData("zk_app_id");
    }

    public String getUnionChannel() {
        return getMetaData("zk_union_channel");
    }

    public String getChannelAppId() {
        return getMetaData("vivo_app_id");
    }

    /**
     * The key that ServiceInfo signs requests with.
     */
    public String getAppKey() {
        return getMetaData("zk_app_key");
    }
}
