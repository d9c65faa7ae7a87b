/*
 * Application entry point that adds plugin, device, SDK-info, channel and permission setup on top
 * of the inherited Vivo union SDK startup. Both lifecycle hooks call super first, so the parent's
 * setup runs before the plugin manager sees the context or the application.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.permission.ZKPermissionManager;
import com.zk.chameleon.plugin.ThirdPluginManager;
import com.zk.xg.vivo.UnionVivoApplication;

public class ChannelProxyApplication extends UnionVivoApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ThirdPluginManager.getInstance().appAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdPluginManager.getInstance().appCreate(this);

        DeviceInfo.getInstance().init(this);

        // A second DeviceInfo from another package, written fully qualified to avoid clashing with
        // the imported one, initialised from the same application.
        com.zhangkun.core.common.bean.DeviceInfo.getInstance().init(this);

        // SdkInfo was already initialised in the parent's onCreate; it runs again here before the
        // channel implementation is loaded.
        SdkInfo.getInstance().init(this);
		ZKChannelInterface.loadChannelImp(this);
        ZKPermissionManager.getSingleInstance().createPermission("application", this, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
