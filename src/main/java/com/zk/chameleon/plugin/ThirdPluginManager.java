package com.zk.chameleon.plugin;

import android.app.Application;
import android.content.Context;

import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the application's start to each third-party plugin class named, comma-separated, in the
 * meta-data ZK_third_plugins.
 */
public class ThirdPluginManager {
    private static final ThirdPluginManager sInstance = new ThirdPluginManager();
    private final List<Plugin> mPlugins = new ArrayList<>();

    /**
     * What a plugin class implements; it needs a public no-argument constructor.
     */
    public interface Plugin {
        void appAttachBaseContext(Context base);

        void appCreate(Application application);
    }

    private ThirdPluginManager() {
    }

    public static ThirdPluginManager getInstance() {
        return sInstance;
    }

    /**
     * Loads the plugins named in the meta-data and passes them the base context.
     */
    public void appAttachBaseContext(Context base) {
        mPlugins.clear();
        SdkInfo.getInstance().init(base);
        String names = SdkInfo.getInstance().getMetaData("ZK_third_plugins");
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            try {
                mPlugins.add((Plugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                LogUtil.e("ThirdPluginManager cannot load plugin " + name + ": " + e);
            }
        }
        for (Plugin plugin : mPlugins) {
            plugin.appAttachBaseContext(base);
        }
    }

    public void appCreate(Application application) {
        for (Plugin plugin : mPlugins) {
            plugin.appCreate(application);
        }
    }
}
