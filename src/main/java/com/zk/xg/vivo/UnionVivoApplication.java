/*
 * Base application that starts the Vivo union SDK when the process is created, using the channel
 * app id from SdkInfo. SdkInfo is initialised first because the app id is read from it, and the
 * privacy pass flag is set to false before the SDK is initialised.
 */
package com.zk.xg.vivo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

public class UnionVivoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkInfo.getInstance().init(this);
        VivoConfigInfo sdkConfig = new VivoConfigInfo();
        sdkConfig.setPassPrivacy(false);
        VivoUnionSDK.initSdk(this, SdkInfo.getInstance().getChannelAppId(), false, sdkConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Returns null when the package lookup fails or the app has no meta-data. A missing key yields
     * the string "null" from String.valueOf, not a null reference.
     */
    private String getMetaData(String key) {
        ApplicationInfo appInfo;
        try {
            PackageManager pm = getPackageManager();
            appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:"
                    + e.getMessage());
            e.printStackTrace();
            return null;
        }
        if (appInfo.metaData != null) {
            return String.valueOf(appInfo.metaData.get(key));
        }
        LogUtil.w("sdkinfo metaData is null");
        return null;
    }
}
