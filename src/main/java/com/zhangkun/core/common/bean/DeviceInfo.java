package com.zhangkun.core.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * The device and app facts that requests to the game server carry.
 */
public class DeviceInfo {
    private static final DeviceInfo sInstance = new DeviceInfo();
    private Context mContext;

    protected DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A fresh map each call, so a caller may add its own entries.
     */
    public HashMap<String, Object> getExtraData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("android_id", getAndroidId());
        return map;
    }

    public int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The IMEI where the system gives it, else the ANDROID_ID.
     */
    public String getIMEI() {
        String imei = null;
        try {
            imei = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            // No READ_PHONE_STATE, or not allowed on this Android version.
        }
        return imei == null || imei.isEmpty() ? getAndroidId() : imei;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
