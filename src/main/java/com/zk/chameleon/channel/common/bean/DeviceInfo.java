package com.zk.chameleon.channel.common.bean;

/**
 * The channel layer's own DeviceInfo, initialised apart from the core one.
 */
public class DeviceInfo extends com.zhangkun.core.common.bean.DeviceInfo {
    private static final DeviceInfo sInstance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return sInstance;
    }
}
