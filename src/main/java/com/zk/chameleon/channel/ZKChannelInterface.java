/*
 * Builds the channel adapter named by the manifest meta-data and keeps it in a static field for
 * the game. loadChannelImp must run first; getChannelAPI returns null before that, and also after
 * a failed load.
 */
package com.zk.chameleon.channel;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

/**
 * Loads the channel adapter named by the meta-data ZK_channel_api and hands it to the game.
 */
public class ZKChannelInterface {
    private static ChannelAPI sChannelAPI;

    public static void loadChannelImp(Context context) {
        SdkInfo.getInstance().init(context);
        String className = SdkInfo.getInstance().getMetaData("ZK_channel_api");
        // Cleared before loading, so a failed reload leaves null rather than the previous adapter.
        sChannelAPI = null;
        try {
            // A missing meta-data key gives a null name, and Class.forName throws on it. That, a
            // missing class, a class that does not extend ChannelAPI or a constructor that needs
            // arguments each end in the catch and are only logged.
            sChannelAPI = (ChannelAPI) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.e("loadChannelImp cannot load channel api " + className + ": " + e);
        }
    }

    public static ChannelAPI getChannelAPI() {
        return sChannelAPI;
    }
}
